/*
 * Supplies VoiceSearchResultScreen.TransitionFactory to Dagger 1. attach looks up the two
 * transition bindings, getDependencies reports them, and get passes them to the @Inject
 * constructor. The false flag in the constructor leaves it unscoped, so each get() builds a new
 * factory.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VoiceSearchResultScreen$TransitionFactory$$InjectAdapter extends Binding<VoiceSearchResultScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> noAnimationTransition;
  private Binding<ActionToContactsTransition> actionToContactsTransition;

  public VoiceSearchResultScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen$TransitionFactory", false, VoiceSearchResultScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Both keys must be provided elsewhere in the graph; this adapter declares no provider of its
    // own.
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", VoiceSearchResultScreen.TransitionFactory.class, getClass().getClassLoader());
    actionToContactsTransition = (Binding<ActionToContactsTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition", VoiceSearchResultScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(noAnimationTransition);
    getBindings.add(actionToContactsTransition);
  }

  @Override
  public VoiceSearchResultScreen.TransitionFactory get() {
    // The argument order matches the constructor: the no-animation transition first, then the
    // action-to-contacts transition.
    return new VoiceSearchResultScreen.TransitionFactory(noAnimationTransition.get(), actionToContactsTransition.get());
  }

}
