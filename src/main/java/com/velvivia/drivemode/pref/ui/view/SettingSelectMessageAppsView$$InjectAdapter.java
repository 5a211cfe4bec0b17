/*
 * Wires the dependencies of SettingSelectMessageAppsView for Dagger 1 at run time. attach looks up
 * one binding per injected field by its string key, and getDependencies reports those bindings to
 * the graph. injectMembers then copies each binding's current value into the view's
 * package-private fields. attach must run before injectMembers, because the binding fields stay
 * null until it does.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.pref.ui.screen.SettingSelectMessageAppsScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for {@link com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView}:
 */
public final class SettingSelectMessageAppsView$$InjectAdapter extends Binding<com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView> implements MembersInjector<com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView> {
  /**
   * Each field holds the graph's binding for one injected field of the view, not the value itself;
   * the value is fetched through get() at each injection.
   */
  private Binding<android.app.Activity> activity;
  private Binding<SettingSelectMessageAppsScreen.Presenter> presenter;
  private Binding<SettingSelectMessageAppsScreen.WearAppInstallerPopupPresenter> wearAppInstallerPresenter;
  private Binding<android.os.Handler> handler;

  public SettingSelectMessageAppsView$$InjectAdapter() {
    // A null provide key means this adapter only injects members and cannot create the view. The
    // members key names the view, and false marks the binding as not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView", false, com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names, with a dollar sign for nested presenter types; the
    // view class is passed as the requester so that a failed lookup can name it.
    activity = (Binding<android.app.Activity>) linker.requestBinding("android.app.Activity", com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView.class, getClass().getClassLoader());
    presenter = (Binding<SettingSelectMessageAppsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSelectMessageAppsScreen$Presenter", com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView.class, getClass().getClassLoader());
    wearAppInstallerPresenter = (Binding<SettingSelectMessageAppsScreen.WearAppInstallerPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSelectMessageAppsScreen$WearAppInstallerPopupPresenter", com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView.class, getClass().getClassLoader());
    handler = (Binding<android.os.Handler>) linker.requestBinding("android.os.Handler", com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go in the members set and none in the get set, because the view is built
    // by its own constructor and only its fields are injected.
    injectMembersBindings.add(activity);
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(wearAppInstallerPresenter);
    injectMembersBindings.add(handler);
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView object) {
    // Each get() is called at injection time, so the view receives whatever the graph supplies at
    // that moment.
    object.activity = activity.get();
    object.presenter = presenter.get();
    object.wearAppInstallerPresenter = wearAppInstallerPresenter.get();
    object.handler = handler.get();
  }

}
