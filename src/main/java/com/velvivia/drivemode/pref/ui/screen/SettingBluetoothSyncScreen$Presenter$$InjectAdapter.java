/*
 * Creates and injects SettingBluetoothSyncScreen.Presenter for Dagger. attach resolves four
 * constructor dependencies, FeedbackManager, DrivemodeConfig, SpeechSynthesizer and
 * BluetoothAudioRouter, plus the members binding of ActivityLifecycleViewPresenter. create passes
 * the four to the constructor in that order, then injectFields hands the instance to the
 * superclass binding for its inherited members. getDependencies reports the four as get bindings
 * and the superclass as a members binding, so the graph can check them. attach must run first,
 * because every other method reads the binding fields it sets.
 */
package com.velvivia.drivemode.pref.ui.screen;

import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingBluetoothSyncScreen$Presenter$$InjectAdapter extends Binding {
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;
  private Binding<BluetoothAudioRouter> audioRouterBinding;
  private Binding<ActivityLifecycleViewPresenter> superBinding;

  public SettingBluetoothSyncScreen$Presenter$$InjectAdapter() {
    // Passes false for a non-singleton binding, so each get builds a new presenter.
    super("com.velvivia.drivemode.pref.ui.screen.SettingBluetoothSyncScreen$Presenter", "members/com.velvivia.drivemode.pref.ui.screen.SettingBluetoothSyncScreen$Presenter", false, SettingBluetoothSyncScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingBluetoothSyncScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", SettingBluetoothSyncScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", SettingBluetoothSyncScreen.Presenter.class, getClass().getClassLoader());
    audioRouterBinding = (Binding<BluetoothAudioRouter>) linker.requestBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", SettingBluetoothSyncScreen.Presenter.class, getClass().getClassLoader());
    // mustHaveInjections false and library true let the superclass link even if it declares no
    // injectable members.
    superBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", SettingBluetoothSyncScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(feedbackManagerBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(speechSynthesizerBinding);
    getBindings.add(audioRouterBinding);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public Object get() {
    return create();
  }

  @Override
  public void injectMembers(Object object) {
    injectFields((SettingBluetoothSyncScreen.Presenter) object);
  }

  public SettingBluetoothSyncScreen.Presenter create() {
    // The argument order must match the constructor's parameter order. All four types differ, so a
    // mismatch fails to compile instead of silently swapping values.
    SettingBluetoothSyncScreen.Presenter result = new SettingBluetoothSyncScreen.Presenter(feedbackManagerBinding.get(), drivemodeConfigBinding.get(), speechSynthesizerBinding.get(), audioRouterBinding.get());
    injectFields(result);
    return result;
  }

  public void injectFields(SettingBluetoothSyncScreen.Presenter object) {
    superBinding.injectMembers(object);
  }

}
