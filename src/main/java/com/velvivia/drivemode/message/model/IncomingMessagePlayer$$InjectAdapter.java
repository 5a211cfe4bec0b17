/*
 * Supplies IncomingMessagePlayer instances to the Dagger 1 object graph. attach looks up a binding
 * for each of the three constructor arguments. getDependencies reports them so the linker resolves
 * them first. get then calls the constructor with their current values. attach must run before
 * get, since the binding fields are null until then.
 */
package com.velvivia.drivemode.message.model;

import android.content.Context;

import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class IncomingMessagePlayer$$InjectAdapter extends Binding<IncomingMessagePlayer> {
  private Binding<Context> contextBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;
  private Binding<MessageSpeechFormatter> messageSpeechFormatterBinding;

  public IncomingMessagePlayer$$InjectAdapter() {
    // The first key is the provides key and the second the members-injection key; true marks the
    // binding as a singleton, matching the class's @Singleton.
    super("com.velvivia.drivemode.message.model.IncomingMessagePlayer", "members/com.velvivia.drivemode.message.model.IncomingMessagePlayer", true, IncomingMessagePlayer.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", IncomingMessagePlayer.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", IncomingMessagePlayer.class, getClass().getClassLoader());
    messageSpeechFormatterBinding = (Binding<MessageSpeechFormatter>) linker.requestBinding("com.velvivia.drivemode.message.model.MessageSpeechFormatter", IncomingMessagePlayer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only get bindings are reported; injectMembersBindings stays empty because the player is
    // built purely through its constructor, with no injected fields.
    getBindings.add(contextBinding);
    getBindings.add(speechSynthesizerBinding);
    getBindings.add(messageSpeechFormatterBinding);
  }

  @Override
  public IncomingMessagePlayer get() {
    IncomingMessagePlayer result = new IncomingMessagePlayer(contextBinding.get(), speechSynthesizerBinding.get(), messageSpeechFormatterBinding.get());
    return result;
  }

}
