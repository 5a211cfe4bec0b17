/*
 * Dagger 1 members-injection binding for LaunchCloseSettingsView. It fills four fields: the screen
 * presenter, the feedback manager, the Bluetooth popup presenter and the config. attach resolves
 * each binding by its string key, getDependencies reports all four so the graph can link them, and
 * injectMembers copies their values into the view. The order of calls is attach, then
 * getDependencies, then injectMembers, because the binding fields are null until attach runs.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.screen.SettingLaunchCloseScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LaunchCloseSettingsView$$InjectAdapter extends Binding<LaunchCloseSettingsView> {
  private Binding<SettingLaunchCloseScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<SettingLaunchCloseScreen.BluetoothPopupPresenter> bluetoothPopupPresenter;
  private Binding<DrivemodeConfig> drivemodeConfig;

  public LaunchCloseSettingsView$$InjectAdapter() {
    // A null provide key together with the "members/" key means this adapter only injects fields
    // into an existing view and never constructs one; false means it is not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.LaunchCloseSettingsView", false, LaunchCloseSettingsView.class);
  }

  /**
   * Requests the bindings for the injected fields from the linker.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<SettingLaunchCloseScreen.Presenter>)linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingLaunchCloseScreen$Presenter", LaunchCloseSettingsView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", LaunchCloseSettingsView.class, getClass().getClassLoader());
    // A nested class is named with '$' in its key, matching its binary class name, as in
    // SettingLaunchCloseScreen$BluetoothPopupPresenter.
    bluetoothPopupPresenter = (Binding<SettingLaunchCloseScreen.BluetoothPopupPresenter>)linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingLaunchCloseScreen$BluetoothPopupPresenter", LaunchCloseSettingsView.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>)linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", LaunchCloseSettingsView.class, getClass().getClassLoader());
  }

  /**
   * Adds the field bindings to the members-injection dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go into the members-injection set rather than getBindings, because they feed fields
    // and not constructor arguments.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(bluetoothPopupPresenter);
    injectMembersBindings.add(drivemodeConfig);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(LaunchCloseSettingsView object) {
    // Each field gets the value its binding returns at this call, so the view holds whatever
    // instances the graph supplies now.
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
    object.bluetoothPopupPresenter = bluetoothPopupPresenter.get();
    object.drivemodeConfig = drivemodeConfig.get();
  }
}
