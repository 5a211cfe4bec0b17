/*
 * Lets Dagger create VoiceSearchScreen.TransitionFactory. attach resolves the
 * NoAnimationTransition binding, getDependencies reports it, and get passes its value to the
 * factory's constructor.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VoiceSearchScreen$TransitionFactory$$InjectAdapter extends Binding<VoiceSearchScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> noAnimationTransition;

  public VoiceSearchScreen$TransitionFactory$$InjectAdapter() {
    // The binding is not singleton, so each get call builds a new factory with its own transition
    // map.
    super("com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen$TransitionFactory", false, com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    // The factory class is passed as the requiredBy argument, so a missing NoAnimationTransition
    // binding is reported against it.
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(noAnimationTransition);
  }

  @Override
  public VoiceSearchScreen.TransitionFactory get() {
    // No member injection follows, unlike in the presenter's adapter, because the factory receives
    // its only dependency through the constructor.
    com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.TransitionFactory result = new com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen.TransitionFactory(noAnimationTransition.get());
    return result;
  }

}
