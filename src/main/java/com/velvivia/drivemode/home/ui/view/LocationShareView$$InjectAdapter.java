/*
 * Dagger 1 members-injection binding for LocationShareView that fills four fields: the presenter,
 * the Activity, the DrivemodeConfig and the Handler. attach looks each binding up by its key
 * string, and getDependencies reports all four as injected-members dependencies. inject reads each
 * binding's current value into the view. attach must run before inject, since every binding field
 * is null until then.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.os.Handler;

import com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocationShareView$$InjectAdapter extends Binding {
  private Binding<LocationShareScreen.Presenter> presenter;

  private Binding<Activity> activity;

  private Binding<DrivemodeConfig> config;

  private Binding<Handler> handler;

  public LocationShareView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.home.ui.view.LocationShareView", false, LocationShareView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The nested presenter type is keyed with a dollar sign, as LocationShareScreen$Presenter,
    // which is the class's binary name.
    presenter = (Binding<LocationShareScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen$Presenter", LocationShareView.class, getClass().getClassLoader());
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", LocationShareView.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", LocationShareView.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", LocationShareView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(activity);
    injectMembersBindings.add(config);
    injectMembersBindings.add(handler);
  }

  /**
   * Fields are set in the same order that attach requests them, and none of the values is checked
   * for null.
   */
  public void inject(LocationShareView object) {
    object.presenter = presenter.get();
    object.activity = activity.get();
    object.config = config.get();
    object.handler = handler.get();
  }

  @Override
  public void injectMembers(Object object) {
    inject((LocationShareView) object);
  }

}
