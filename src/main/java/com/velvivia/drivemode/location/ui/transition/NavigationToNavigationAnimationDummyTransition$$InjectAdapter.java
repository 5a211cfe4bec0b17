/*
 * Dagger binding that builds NavigationToNavigationAnimationDummyTransition by constructor
 * injection. attach looks up the Activity binding through the Linker, getDependencies reports it,
 * and get or create passes the resolved Activity to the constructor. attach must run before
 * create, because activityBinding is null until then.
 */
package com.velvivia.drivemode.location.ui.transition;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.velvivia.drivemode.location.ui.transition.NavigationToNavigationAnimationDummyTransition}.
 */
public final class NavigationToNavigationAnimationDummyTransition$$InjectAdapter extends Binding<NavigationToNavigationAnimationDummyTransition>
    implements Provider<NavigationToNavigationAnimationDummyTransition> {

  /**
   * Filled by attach. It supplies the Activity that create hands to the constructor.
   */
  private Binding<Activity> activityBinding;

  @Override
  public NavigationToNavigationAnimationDummyTransition get() {
    return create();
  }

  /**
   * The false flag leaves the binding unscoped, so every get() builds a new transition.
   */
  public NavigationToNavigationAnimationDummyTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.location.ui.transition.NavigationToNavigationAnimationDummyTransition", "members/com.velvivia.drivemode.location.ui.transition.NavigationToNavigationAnimationDummyTransition", false, NavigationToNavigationAnimationDummyTransition.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", NavigationToNavigationAnimationDummyTransition.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
  }

  public NavigationToNavigationAnimationDummyTransition create() {
    return new NavigationToNavigationAnimationDummyTransition(activityBinding.get());
  }

}
