/*
 * Dagger 1 binding that builds ApplicationLauncherToTabAnimationDummyTransition through its
 * constructor. attach must run first: it asks the Linker for the Activity binding, and get then
 * resolves that binding and passes the Activity into the constructor. getDependencies reports the
 * Activity binding as a get-time dependency. Because the binding is NOT_SINGLETON, each get call
 * creates a new transition.
 */
package com.velvivia.drivemode.app.ui.transition;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} to inject {@link ApplicationLauncherToTabAnimationDummyTransition}.
 */
public final class ApplicationLauncherToTabAnimationDummyTransition$$InjectAdapter extends Binding<ApplicationLauncherToTabAnimationDummyTransition> {

  private Binding<Activity> activityBinding;

  public ApplicationLauncherToTabAnimationDummyTransition$$InjectAdapter() {
    // Registers both a provide key and a members key, so direct requests for the transition can be
    // served as well as members injection.
    super("com.velvivia.drivemode.app.ui.transition.ApplicationLauncherToTabAnimationDummyTransition", "members/com.velvivia.drivemode.app.ui.transition.ApplicationLauncherToTabAnimationDummyTransition", NOT_SINGLETON, ApplicationLauncherToTabAnimationDummyTransition.class);
  }

  @Override
  @SuppressWarnings("deprecation")
  public ApplicationLauncherToTabAnimationDummyTransition get() {
    ApplicationLauncherToTabAnimationDummyTransition result = new ApplicationLauncherToTabAnimationDummyTransition(activityBinding.get());
    return result;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ApplicationLauncherToTabAnimationDummyTransition.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
  }

}
