/*
 * Builds VoiceSearchResultScreen.TransitionFactory for Dagger's graph from two transition
 * bindings. attach resolves the NoAnimationTransition and ActionToContactsTransition bindings by
 * class-name key, and get passes their values to the factory constructor in that order. No member
 * injection is needed, so getDependencies fills only the constructor set.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VoiceSearchResultScreen$TransitionFactory$$InjectAdapter extends Binding<VoiceSearchResultScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> noAnimationTransition;
  private Binding<ActionToContactsTransition> actionToContactsTransition;

  public VoiceSearchResultScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen$TransitionFactory", false, VoiceSearchResultScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names. Both fields stay null until attach runs, so get and
    // getDependencies depend on attach having been called first.
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", VoiceSearchResultScreen.TransitionFactory.class, getClass().getClassLoader());
    actionToContactsTransition = (Binding<ActionToContactsTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition", VoiceSearchResultScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public VoiceSearchResultScreen.TransitionFactory get() {
    // Builds a new factory on every call, each holding the transitions returned by the two
    // bindings at that moment.
    return new VoiceSearchResultScreen.TransitionFactory(noAnimationTransition.get(), actionToContactsTransition.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(noAnimationTransition);
    getBindings.add(actionToContactsTransition);
  }

}
