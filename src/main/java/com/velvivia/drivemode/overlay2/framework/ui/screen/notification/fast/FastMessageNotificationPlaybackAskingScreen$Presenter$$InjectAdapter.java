/*
 * Lets the Dagger graph build the screen's Presenter. attach must run first: it asks the linker
 * for one binding per constructor argument and for a members binding for the ViewPresenter
 * superclass. getDependencies reports these so the graph can check and link them. get then
 * resolves each argument in constructor order, calls the constructor and runs superclass member
 * injection on the result; calling get before attach would dereference unset binding fields.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class FastMessageNotificationPlaybackAskingScreen$Presenter$$InjectAdapter extends Binding<FastMessageNotificationPlaybackAskingScreen.Presenter> {
  private Binding<FastMessageNotificationHelper> helper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<DrivemodeConfig> config;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<ActionCloseSystemDialogsWatcher> closeDialogsWatcher;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<SpeechRecognizer> speechRecognizer;
  /**
   * Members-injection binding for the superclass, used only to fill fields after construction and
   * never as a constructor argument.
   */
  private Binding<ViewPresenter> supertype;

  public FastMessageNotificationPlaybackAskingScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen$Presenter", false, FastMessageNotificationPlaybackAskingScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    helper = (Binding<FastMessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationHelper", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    closeDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    // The two trailing flags request the superclass binding without requiring it to have
    // injectable members and as a library binding, so linking succeeds even when ViewPresenter
    // declares nothing to inject.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FastMessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get-bindings set, while the superclass binding goes only
    // into the members set, matching how get and injectMembers use them.
    getBindings.add(helper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(apiActionsManager);
    getBindings.add(config);
    getBindings.add(notificationGroup);
    getBindings.add(closeDialogsWatcher);
    getBindings.add(analyticsManager);
    getBindings.add(speechRecognizer);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FastMessageNotificationPlaybackAskingScreen.Presenter get() {
    // Argument order must match the Presenter constructor signature: helper, phone state,
    // synthesizer, API actions, config, notification group, dialog watcher, analytics, recognizer.
    FastMessageNotificationPlaybackAskingScreen.Presenter result = new FastMessageNotificationPlaybackAskingScreen.Presenter(helper.get(), phoneStateHelper.get(), speechSynthesizer.get(), apiActionsManager.get(), config.get(), notificationGroup.get(), closeDialogsWatcher.get(), analyticsManager.get(), speechRecognizer.get());
    // Member injection runs only after the constructor has returned, so superclass fields are
    // filled on an already constructed presenter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FastMessageNotificationPlaybackAskingScreen.Presenter object) {
    // Delegates entirely to the superclass binding; the Presenter receives its own dependencies
    // through the constructor in get.
    supertype.injectMembers(object);
  }

}
