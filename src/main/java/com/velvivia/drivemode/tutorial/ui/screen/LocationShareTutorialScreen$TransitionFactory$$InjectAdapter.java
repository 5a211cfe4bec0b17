/*
 * Gives Dagger a way to build LocationShareTutorialScreen.TransitionFactory. attach looks up the
 * NoAnimationTransition binding, and get passes its value to the factory's injected constructor.
 * The factory has no injected fields, so no members step follows construction.
 */
package com.velvivia.drivemode.tutorial.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocationShareTutorialScreen$TransitionFactory$$InjectAdapter
extends Binding<LocationShareTutorialScreen.TransitionFactory> {
  private  Binding<NoAnimationTransition> transition;

  public LocationShareTutorialScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.tutorial.ui.screen.LocationShareTutorialScreen$TransitionFactory", "members/com.velvivia.drivemode.tutorial.ui.screen.LocationShareTutorialScreen$TransitionFactory", false, LocationShareTutorialScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key is the transition's fully qualified class name, matching the single parameter of the
    // @Inject constructor.
    transition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", LocationShareTutorialScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public LocationShareTutorialScreen.TransitionFactory get() {
    // Each call builds a new factory, because the binding is created with its singleton flag set
    // to false.
    LocationShareTutorialScreen.TransitionFactory result = new LocationShareTutorialScreen.TransitionFactory(transition.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor argument is reported, because this adapter has no members bindings.
    getBindings.add(transition);
  }

}
