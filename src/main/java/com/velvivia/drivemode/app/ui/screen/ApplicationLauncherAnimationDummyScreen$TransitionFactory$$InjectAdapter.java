/*
 * Builds ApplicationLauncherAnimationDummyScreen.TransitionFactory by constructor injection from
 * the ApplicationLauncherToTabAnimationDummyTransition binding. attach resolves that single
 * binding, getDependencies reports it as a get-dependency, and get passes it to the constructor.
 * With no members or supertype binding, nothing is injected after construction.
 */
package com.velvivia.drivemode.app.ui.screen;

import com.velvivia.drivemode.app.ui.transition.ApplicationLauncherToTabAnimationDummyTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ApplicationLauncherAnimationDummyScreen$TransitionFactory$$InjectAdapter extends Binding<ApplicationLauncherAnimationDummyScreen.TransitionFactory> {
  private Binding<ApplicationLauncherToTabAnimationDummyTransition> transition;

  public ApplicationLauncherAnimationDummyScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen$TransitionFactory", false, ApplicationLauncherAnimationDummyScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    transition = (Binding<ApplicationLauncherToTabAnimationDummyTransition>) linker.requestBinding("com.velvivia.drivemode.app.ui.transition.ApplicationLauncherToTabAnimationDummyTransition", ApplicationLauncherAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(transition);
  }

  @Override
  public ApplicationLauncherAnimationDummyScreen.TransitionFactory get() {
    // Each call builds a new factory with its own map, since the binding is not a singleton; the
    // transition inside is whatever its own binding returns.
    return new ApplicationLauncherAnimationDummyScreen.TransitionFactory(transition.get());
  }

}
