/*
 * Builds InviteRequestScreen.Presenter for the graph. attach resolves bindings for Activity,
 * DrivemodeConfig and AnalyticsManager, which the constructor takes, and for ViewPresenter's
 * members. get reads the three constructor values, calls the constructor and then injects the
 * superclass members. getDependencies puts the three constructor bindings in the get set and the
 * superclass binding in the members set.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link InviteRequestScreen.Presenter}.
 */
public final class InviteRequestScreen$Presenter$$InjectAdapter extends Binding<InviteRequestScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<DrivemodeConfig> configBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public InviteRequestScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.suggestion.ui.screen.InviteRequestScreen$Presenter", "members/com.velvivia.drivemode.suggestion.ui.screen.InviteRequestScreen$Presenter", false, InviteRequestScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // All four fields are null until the linker calls attach, so get and injectMembers can only
    // run after it.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", InviteRequestScreen.Presenter.class, getClass().getClassLoader());
    configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", InviteRequestScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", InviteRequestScreen.Presenter.class, getClass().getClassLoader());
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", InviteRequestScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(configBinding);
    getBindings.add(analyticsManagerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public InviteRequestScreen.Presenter get() {
    // Arguments follow the constructor's order: Activity, DrivemodeConfig, AnalyticsManager. If
    // the constructor is reordered, this call, attach and getDependencies must follow.
    InviteRequestScreen.Presenter result = new InviteRequestScreen.Presenter(activityBinding.get(), configBinding.get(), analyticsManagerBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InviteRequestScreen.Presenter object) {
    // Only ViewPresenter's members are filled; the presenter's own fields are set by its
    // constructor.
    viewPresenterBinding.injectMembers(object);
  }

}
