/*
 * Dagger binding that creates KilledNotificationScreen.Presenter. attach resolves the Activity and
 * AnalyticsManager bindings plus the ViewPresenter superclass members binding. getDependencies
 * reports the first two as constructor dependencies and the third as a members dependency, and get
 * constructs a Presenter and then injects its members. The Presenter has no injected fields of its
 * own, so injectMembers only delegates to the superclass. attach must run before get, because each
 * binding field is null until then.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class KilledNotificationScreen$Presenter$$InjectAdapter extends Binding<KilledNotificationScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ViewPresenter> supertype;

  public KilledNotificationScreen$Presenter$$InjectAdapter() {
    // false marks the binding as non-singleton, so each get builds a new Presenter.
    super("com.velvivia.drivemode.home.ui.screen.KilledNotificationScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.KilledNotificationScreen$Presenter", false, KilledNotificationScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", KilledNotificationScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", KilledNotificationScreen.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", KilledNotificationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activity);
    getBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public KilledNotificationScreen.Presenter get() {
    KilledNotificationScreen.Presenter result = new KilledNotificationScreen.Presenter(activity.get(), analyticsManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(KilledNotificationScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
