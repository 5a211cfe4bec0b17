/*
 * Builds WidgetScreen.TransitionFactory for Dagger 1 by constructor injection. attach resolves the
 * FadeAnimationTransition binding, getDependencies reports it as a get-dependency, and get()
 * creates a new factory from it on every call. attach must run before get(), because the
 * transition field is null until then.
 */
package com.velvivia.drivemode.home.ui.screen;

import com.dravero.presenters.ui.transition.FadeAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for { @link com.velvivia.drivemode.home.ui.screen.WidgetScreen.TransitionFactory}'s constructor.
 */
public final class WidgetScreen$TransitionFactory$$InjectAdapter extends Binding<WidgetScreen.TransitionFactory>  {
  private Binding<FadeAnimationTransition> transition;

  public WidgetScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.screen.WidgetScreen$TransitionFactory", "members/com.velvivia.drivemode.home.ui.screen.WidgetScreen$TransitionFactory", false, com.velvivia.drivemode.home.ui.screen.WidgetScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    // TransitionFactory is passed as the requiring class, so resolution errors name it.
    transition = (Binding<FadeAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.FadeAnimationTransition", com.velvivia.drivemode.home.ui.screen.WidgetScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(transition);
  }

  @Override
  public WidgetScreen.TransitionFactory get() {
    return new WidgetScreen.TransitionFactory(transition.get());
  }
}
