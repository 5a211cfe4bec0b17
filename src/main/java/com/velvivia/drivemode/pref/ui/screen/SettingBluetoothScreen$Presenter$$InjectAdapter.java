/*
 * Creates and injects SettingBluetoothScreen.Presenter for Dagger. attach resolves
 * AnalyticsManager and FeedbackManager for the constructor, plus the members binding of
 * ActivityLifecycleViewPresenter. create builds the presenter from the first two, then
 * injectFields lets the superclass binding fill the inherited members. attach must run before any
 * get or inject call.
 */
package com.velvivia.drivemode.pref.ui.screen;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingBluetoothScreen$Presenter$$InjectAdapter extends Binding {
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<ActivityLifecycleViewPresenter> superBinding;

  public SettingBluetoothScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.pref.ui.screen.SettingBluetoothScreen$Presenter", "members/com.velvivia.drivemode.pref.ui.screen.SettingBluetoothScreen$Presenter", false, SettingBluetoothScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", SettingBluetoothScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingBluetoothScreen.Presenter.class, getClass().getClassLoader());
    // Requests the superclass members binding with mustHaveInjections false and library true, so a
    // superclass with no injectable members still links.
    superBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", SettingBluetoothScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(analyticsManagerBinding);
    getBindings.add(feedbackManagerBinding);
    // The superclass binding goes into the members set because it injects fields rather than
    // supplying a value.
    injectMembersBindings.add(superBinding);
  }

  @Override
  public Object get() {
    return create();
  }

  @Override
  public void injectMembers(Object object) {
    injectFields((SettingBluetoothScreen.Presenter) object);
  }

  public SettingBluetoothScreen.Presenter create() {
    SettingBluetoothScreen.Presenter result = new SettingBluetoothScreen.Presenter(analyticsManagerBinding.get(), feedbackManagerBinding.get());
    injectFields(result);
    return result;
  }

  public void injectFields(SettingBluetoothScreen.Presenter object) {
    // Only inherited members are injected here; the presenter's own dependencies come in through
    // the constructor.
    superBinding.injectMembers(object);
  }

}
