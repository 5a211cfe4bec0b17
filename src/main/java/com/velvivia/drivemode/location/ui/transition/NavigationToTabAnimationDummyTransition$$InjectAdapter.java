/*
 * Dagger binding for NavigationToTabAnimationDummyTransition. attach resolves the Activity binding
 * and getDependencies exposes it to the graph. get calls create, which passes the resolved
 * Activity into the constructor.
 */
package com.velvivia.drivemode.location.ui.transition;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavigationToTabAnimationDummyTransition$$InjectAdapter extends Binding<NavigationToTabAnimationDummyTransition> {
  private Binding<Activity> activityBinding;

  public NavigationToTabAnimationDummyTransition$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get builds a new transition.
    super("com.velvivia.drivemode.location.ui.transition.NavigationToTabAnimationDummyTransition", "members/com.velvivia.drivemode.location.ui.transition.NavigationToTabAnimationDummyTransition", false, NavigationToTabAnimationDummyTransition.class);
  }

  public NavigationToTabAnimationDummyTransition create() {
    // Needs attach to have run; before that activityBinding is null.
    return new NavigationToTabAnimationDummyTransition(activityBinding.get());
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The Activity is requested by its fully qualified key, with this transition class recorded as
    // the one needing it.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", NavigationToTabAnimationDummyTransition.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
  }

  @Override
  public NavigationToTabAnimationDummyTransition get() {
    return create();
  }

}
