/*
 * Builds NavigationScreen.TransitionFactory for the injector by resolving its two constructor
 * arguments, a no-animation transition and the POI-to-navigation transition. attach() fills both
 * bindings, getDependencies() reports them as construction dependencies, and get() passes them to
 * the constructor. The factory has no members to inject, so no superclass binding is involved.
 */
package com.velvivia.drivemode.location.ui.screen;

import com.velvivia.drivemode.location.ui.transition.PoiToNavigationTransition;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code NavigationScreen.TransitionFactory} that calls its injectable constructor.
 */
public final class NavigationScreen$TransitionFactory$$InjectAdapter extends Binding<NavigationScreen.TransitionFactory>  {
  private Binding<NoAnimationTransition> noAnimationTransition;

  private Binding<PoiToNavigationTransition> poiToNavigationTransition;

  public NavigationScreen$TransitionFactory$$InjectAdapter() {
    // false means this binding is not a singleton, so every get() builds a new factory with
    // freshly resolved transitions.
    super("com.velvivia.drivemode.location.ui.screen.NavigationScreen$TransitionFactory", "members/com.velvivia.drivemode.location.ui.screen.NavigationScreen$TransitionFactory", false, NavigationScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", NavigationScreen.TransitionFactory.class, getClass().getClassLoader());
    poiToNavigationTransition = (Binding<PoiToNavigationTransition>) linker.requestBinding("com.velvivia.drivemode.location.ui.transition.PoiToNavigationTransition", NavigationScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(noAnimationTransition);
    getBindings.add(poiToNavigationTransition);
  }

  @Override
  public NavigationScreen.TransitionFactory get() {
    // No injectMembers step follows, because the factory is complete once its constructor returns.
    NavigationScreen.TransitionFactory result = new NavigationScreen.TransitionFactory(noAnimationTransition.get(), poiToNavigationTransition.get());
    return result;
  }

}
