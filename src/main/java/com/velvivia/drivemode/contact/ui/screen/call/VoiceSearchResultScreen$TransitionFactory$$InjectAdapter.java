/*
 * Lets Dagger construct VoiceSearchResultScreen.TransitionFactory. attach looks up bindings for
 * the two transitions the constructor takes, and getDependencies reports both so the graph can
 * validate them. get then calls the constructor with their current values. attach must run first,
 * because get reads the fields it sets. No supertype members are injected, so the constructor
 * arguments are the whole job.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen.TransitionFactory;
import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates a {@code VoiceSearchResultScreen.TransitionFactory}.
 */
public final class VoiceSearchResultScreen$TransitionFactory$$InjectAdapter extends Binding<TransitionFactory> {
  private Binding<NoAnimationTransition> noAnimationTransition;
  private Binding<ActionToContactsTransition> actionToContactsTransition;

  public VoiceSearchResultScreen$TransitionFactory$$InjectAdapter() {
    // NOT_SINGLETON: every get() builds a new factory with its own lookup map.
    super("com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen$TransitionFactory", NOT_SINGLETON, TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Both keys are unqualified class names, so any binding of these transition types satisfies
    // them.
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", TransitionFactory.class, getClass().getClassLoader());
    actionToContactsTransition = (Binding<ActionToContactsTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition", TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(noAnimationTransition);
    getBindings.add(actionToContactsTransition);
  }

  /**
   * Returns a new {@code TransitionFactory} instance.
   */
  @Override
  public TransitionFactory get() {
    // Order matters: the first argument becomes the transition for arriving from
    // VoiceSearchScreen, and the second for arriving from ActionScreen.
    TransitionFactory result = new TransitionFactory(noAnimationTransition.get(), actionToContactsTransition.get());
    return result;
  }
}
