/*
 * Lets Dagger build the single MessageSpeechFormatter. attach looks up a binding for each of the
 * three formatter types by key, getDependencies reports these bindings as constructor
 * dependencies, and get builds the formatter from the instances they supply. attach must run
 * before get, since the three fields stay null until then.
 */
package com.velvivia.drivemode.message.model;

import com.velvivia.drivemode.message.model.formatter.AbbreviationFormatter;
import com.velvivia.drivemode.message.model.formatter.EliminateContinuingUnderscoresFormatter;
import com.velvivia.drivemode.message.model.formatter.SmileyFormatter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that builds MessageSpeechFormatter from its three formatters.
 */
public final class MessageSpeechFormatter$$InjectAdapter extends Binding<MessageSpeechFormatter> {
  private Binding<EliminateContinuingUnderscoresFormatter> underscoresFormatter;
  private Binding<SmileyFormatter> smileyFormatter;
  private Binding<AbbreviationFormatter> abbreviationFormatter;

  public MessageSpeechFormatter$$InjectAdapter() {
    // true marks the binding as singleton, matching @Singleton on the class.
    super("com.velvivia.drivemode.message.model.MessageSpeechFormatter", "members/com.velvivia.drivemode.message.model.MessageSpeechFormatter", true, MessageSpeechFormatter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a formatter's fully qualified class name, and MessageSpeechFormatter.class is
    // passed as the class that asks for it.
    underscoresFormatter = (Binding<EliminateContinuingUnderscoresFormatter>) linker.requestBinding("com.velvivia.drivemode.message.model.formatter.EliminateContinuingUnderscoresFormatter", MessageSpeechFormatter.class, getClass().getClassLoader());
    smileyFormatter = (Binding<SmileyFormatter>) linker.requestBinding("com.velvivia.drivemode.message.model.formatter.SmileyFormatter", MessageSpeechFormatter.class, getClass().getClassLoader());
    abbreviationFormatter = (Binding<AbbreviationFormatter>) linker.requestBinding("com.velvivia.drivemode.message.model.formatter.AbbreviationFormatter", MessageSpeechFormatter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These bindings go into getBindings, not injectMembersBindings, because they are constructor
    // arguments and this adapter injects no fields of the formatter.
    getBindings.add(underscoresFormatter);
    getBindings.add(smileyFormatter);
    getBindings.add(abbreviationFormatter);
  }

  @Override
  public MessageSpeechFormatter get() {
    // The argument order follows the constructor signature.
    return new MessageSpeechFormatter(underscoresFormatter.get(), smileyFormatter.get(), abbreviationFormatter.get());
  }
}
