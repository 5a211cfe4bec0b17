/*
 * Builds LocationShareTutorialScreen.Presenter for Dagger's object graph. attach looks up one
 * binding per constructor argument plus one for the ViewPresenter superclass members. get then
 * constructs the presenter from the three resolved values and runs the superclass members
 * injection on it. getDependencies reports these same bindings so the linker can check them.
 */
package com.velvivia.drivemode.tutorial.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class LocationShareTutorialScreen$Presenter$$InjectAdapter
extends Binding<LocationShareTutorialScreen.Presenter> {
  private  Binding<Activity> activity;
  private  Binding<DrivemodeConfig> config;
  private  Binding<AnalyticsManager> analytics;
  private  Binding<ViewPresenter> supertype;

  public LocationShareTutorialScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.tutorial.ui.screen.LocationShareTutorialScreen$Presenter", "members/com.velvivia.drivemode.tutorial.ui.screen.LocationShareTutorialScreen$Presenter", false, LocationShareTutorialScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of a constructor parameter, and the Presenter
    // class is passed as the type that requires it, for error reporting.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", LocationShareTutorialScreen.Presenter.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", LocationShareTutorialScreen.Presenter.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", LocationShareTutorialScreen.Presenter.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection into the ViewPresenter superclass. The
    // trailing flags let this binding stand even when ViewPresenter has nothing to inject.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", LocationShareTutorialScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public LocationShareTutorialScreen.Presenter get() {
    // attach must have run first, or these bindings are still null. The argument order has to
    // match the Presenter constructor: activity, config, analytics.
    LocationShareTutorialScreen.Presenter result = new LocationShareTutorialScreen.Presenter(activity.get(), config.get(), analytics.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activity);
    getBindings.add(config);
    getBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LocationShareTutorialScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
