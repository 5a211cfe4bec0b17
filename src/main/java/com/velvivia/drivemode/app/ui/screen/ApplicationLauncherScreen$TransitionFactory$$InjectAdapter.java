/*
 * Supplies ApplicationLauncherScreen.TransitionFactory to the object graph. attach() must resolve
 * the NoAnimationTransition binding before get() builds a factory from it. The factory has no
 * injected fields, so get() does no members injection.
 */
package com.velvivia.drivemode.app.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code ApplicationLauncherScreen.TransitionFactory} that calls its injectable
 * constructor.
 */
public final class ApplicationLauncherScreen$TransitionFactory$$InjectAdapter extends Binding<ApplicationLauncherScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> noAnimationTransition;

  public ApplicationLauncherScreen$TransitionFactory$$InjectAdapter() {
    // false marks the binding as not a singleton, so every get() builds a new factory.
    super("com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen$TransitionFactory", "members/com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen$TransitionFactory", false, ApplicationLauncherScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", ApplicationLauncherScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing the binding lets the graph check that it can be satisfied before get() is called.
    getBindings.add(noAnimationTransition);
  }

  @Override
  public ApplicationLauncherScreen.TransitionFactory get() {
    return new ApplicationLauncherScreen.TransitionFactory(noAnimationTransition.get());
  }

}
