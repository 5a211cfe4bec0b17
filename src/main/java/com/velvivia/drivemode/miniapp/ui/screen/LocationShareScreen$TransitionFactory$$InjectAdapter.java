/*
 * Supplies LocationShareScreen.TransitionFactory instances to the injection graph. attach looks up
 * the NoAnimationTransition binding, getDependencies reports it, and get passes its value to the
 * factory's constructor. There are no members to inject, so get returns the new object directly.
 */
package com.velvivia.drivemode.miniapp.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation that returns injected instances of
 * {@code TransitionFactory}.
 */
public final class LocationShareScreen$TransitionFactory$$InjectAdapter extends Binding<LocationShareScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> transitionBinding;

  public LocationShareScreen$TransitionFactory$$InjectAdapter() {
    // The binding is not a singleton, so each get() builds a new factory around the current
    // transition value.
    super("com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen$TransitionFactory", "members/com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen$TransitionFactory", false, LocationShareScreen.TransitionFactory.class);
  }

  @Override public void attach(Linker linker) {
    transitionBinding = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", LocationShareScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(transitionBinding);
  }

  @Override public LocationShareScreen.TransitionFactory get() {
    return new LocationShareScreen.TransitionFactory(transitionBinding.get());
  }

}
