/*
 * Builds GDPRKilledNotificationScreen.Presenter instances for the Dagger runtime. attach must run
 * first. It resolves bindings for the Activity and AnalyticsManager constructor arguments and for
 * the members of the ViewPresenter superclass. get then calls the constructor with the provided
 * values and passes the new object to injectMembers, which hands it to the superclass members
 * binding. getDependencies reports the same three bindings, split into constructor and member
 * dependencies, so the graph can link and check them.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link GDPRKilledNotificationScreen.Presenter}.
 */
public final class GDPRKilledNotificationScreen$Presenter$$InjectAdapter extends Binding<GDPRKilledNotificationScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public GDPRKilledNotificationScreen$Presenter$$InjectAdapter() {
    // Both the provider key and the members key are registered, so the presenter can be created
    // outright or only have its members injected into an existing instance.
    super("com.velvivia.drivemode.home.ui.screen.GDPRKilledNotificationScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.GDPRKilledNotificationScreen$Presenter", false, GDPRKilledNotificationScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", GDPRKilledNotificationScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", GDPRKilledNotificationScreen.Presenter.class, getClass().getClassLoader());
    // The presenter's own dependencies arrive through its constructor, so the only members binding
    // requested covers the ViewPresenter superclass.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", GDPRKilledNotificationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(analyticsManagerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public GDPRKilledNotificationScreen.Presenter get() {
    // The constructor runs first and member injection second, so the superclass binding always
    // works on a fully constructed object.
    GDPRKilledNotificationScreen.Presenter result = new GDPRKilledNotificationScreen.Presenter(activityBinding.get(), analyticsManagerBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GDPRKilledNotificationScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }

}
