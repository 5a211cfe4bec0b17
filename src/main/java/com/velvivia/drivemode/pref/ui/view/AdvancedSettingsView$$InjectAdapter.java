/*
 * Supplies the eight injected fields of AdvancedSettingsView from a Dagger 1 object graph. attach
 * resolves each dependency by its string key through the Linker and keeps the returned binding.
 * getDependencies reports those bindings as members-injection dependencies. injectMembers then
 * copies each binding's value into the matching field of the view. attach must run before the
 * other two methods, because every binding field is null until it does.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.data.prefs.BooleanPreference;
import com.velvivia.drivemode.data.prefs.StringSetPreference;
import com.velvivia.drivemode.pref.ui.screen.AdvancedSettingsScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import rx.Observable;

public final class AdvancedSettingsView$$InjectAdapter extends Binding<AdvancedSettingsView> implements MembersInjector<AdvancedSettingsView> {
  /**
   * Each field holds the binding the Linker returned for one view field; it stays null until
   * attach has run.
   */
  private Binding<AdvancedSettingsScreen.Presenter> presenter;
  private Binding<AdvancedSettingsScreen.BluetoothPopupPresenter> bluetoothPopupPresenter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<Observable<Boolean>> alwaysOnNotificationObservable;
  private Binding<BooleanPreference> alwaysOnNotificationPreference;
  private Binding<Observable<Boolean>> bluetoothDetectionObservable;
  private Binding<BooleanPreference> bluetoothDetectionPreference;
  private Binding<StringSetPreference> bluetoothDetectionDevicesPreference;

  public AdvancedSettingsView$$InjectAdapter() {
    // No provide key is passed, so this binding only fills in the members of an existing view and
    // never constructs one. The members key names the view class, the binding is not a singleton,
    // and the view class is recorded as what requires it.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.AdvancedSettingsView", false, AdvancedSettingsView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Nested types use "$" in their key. AdvancedSettingsView.class is passed as the requirer, and
    // this adapter's class loader is used to resolve the key.
    presenter = (Binding<AdvancedSettingsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.AdvancedSettingsScreen$Presenter", AdvancedSettingsView.class, getClass().getClassLoader());
    bluetoothPopupPresenter = (Binding<AdvancedSettingsScreen.BluetoothPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.AdvancedSettingsScreen$BluetoothPopupPresenter", AdvancedSettingsView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", AdvancedSettingsView.class, getClass().getClassLoader());
    // A qualifier prefix of the form "@Qualifier()/type" makes this key distinct from the
    // BluetoothDetection observable below, even though both are Observable<Boolean>.
    alwaysOnNotificationObservable = (Binding<Observable<Boolean>>) linker.requestBinding("@com.velvivia.drivemode.data.AlwaysStayOnNotification()/rx.Observable<java.lang.Boolean>", AdvancedSettingsView.class, getClass().getClassLoader());
    alwaysOnNotificationPreference = (Binding<BooleanPreference>) linker.requestBinding("@com.velvivia.drivemode.data.AlwaysStayOnNotification()/com.velvivia.drivemode.data.prefs.BooleanPreference", AdvancedSettingsView.class, getClass().getClassLoader());
    bluetoothDetectionObservable = (Binding<Observable<Boolean>>) linker.requestBinding("@com.velvivia.drivemode.data.BluetoothDetection()/rx.Observable<java.lang.Boolean>", AdvancedSettingsView.class, getClass().getClassLoader());
    bluetoothDetectionPreference = (Binding<BooleanPreference>) linker.requestBinding("@com.velvivia.drivemode.data.BluetoothDetection()/com.velvivia.drivemode.data.prefs.BooleanPreference", AdvancedSettingsView.class, getClass().getClassLoader());
    bluetoothDetectionDevicesPreference = (Binding<StringSetPreference>) linker.requestBinding("@com.velvivia.drivemode.data.BluetoothDetectionDevices()/com.velvivia.drivemode.data.prefs.StringSetPreference", AdvancedSettingsView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings go into injectMembersBindings and none into getBindings, matching an
    // adapter that injects an existing object rather than providing one.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(bluetoothPopupPresenter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(alwaysOnNotificationObservable);
    injectMembersBindings.add(alwaysOnNotificationPreference);
    injectMembersBindings.add(bluetoothDetectionObservable);
    injectMembersBindings.add(bluetoothDetectionPreference);
    injectMembersBindings.add(bluetoothDetectionDevicesPreference);
  }

  @Override
  public void injectMembers(AdvancedSettingsView object) {
    // Each get() returns the value its resolved binding provides. The assignments write straight
    // into the view's fields, so those fields must stay reachable from this package.
    object.presenter = presenter.get();
    object.bluetoothPopupPresenter = bluetoothPopupPresenter.get();
    object.feedbackManager = feedbackManager.get();
    object.alwaysOnNotificationObservable = alwaysOnNotificationObservable.get();
    object.alwaysOnNotificationPreference = alwaysOnNotificationPreference.get();
    object.bluetoothDetectionObservable = bluetoothDetectionObservable.get();
    object.bluetoothDetectionPreference = bluetoothDetectionPreference.get();
    object.bluetoothDetectionDevicesPreference = bluetoothDetectionDevicesPreference.get();
  }
}
