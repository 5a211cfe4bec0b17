/*
 * Dagger binding for NavigationPoiToTabAnimationDummyTransition. attach resolves the Activity
 * binding and getDependencies reports it to the graph. get then delegates to create, which passes
 * the resolved Activity into the constructor.
 */
package com.velvivia.drivemode.location.ui.transition;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavigationPoiToTabAnimationDummyTransition$$InjectAdapter extends Binding<NavigationPoiToTabAnimationDummyTransition> {
  private Binding<Activity> activityBinding;

  public NavigationPoiToTabAnimationDummyTransition$$InjectAdapter() {
    // The false flag means this binding is not a singleton, so every get call builds a new
    // transition.
    super("com.velvivia.drivemode.location.ui.transition.NavigationPoiToTabAnimationDummyTransition", "members/com.velvivia.drivemode.location.ui.transition.NavigationPoiToTabAnimationDummyTransition", false, NavigationPoiToTabAnimationDummyTransition.class);
  }

  public NavigationPoiToTabAnimationDummyTransition create() {
    // attach must run first, because until then activityBinding is null.
    return new NavigationPoiToTabAnimationDummyTransition(activityBinding.get());
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The Activity is looked up by its fully qualified key, with this transition class named as
    // the requester.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", NavigationPoiToTabAnimationDummyTransition.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
  }

  @Override
  public NavigationPoiToTabAnimationDummyTransition get() {
    return create();
  }

}
