/*
 * Builds and injects the Presenter of the playback-asking screen for the injection graph. attach()
 * must run first: it resolves twelve constructor bindings into fields, plus one members binding
 * for the ViewPresenter superclass. get() then reads those fields, so calling get() before
 * attach() would dereference null. getDependencies() reports the twelve as construction
 * dependencies and the superclass binding as a members-injection dependency, so the graph can
 * check and link them. The binding is not singleton, so each get() produces a new Presenter.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@link Binding} implementation which creates and injects {@link
 * MessageNotificationPlaybackAskingScreen.Presenter}.
 */
public final class MessageNotificationPlaybackAskingScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationPlaybackAskingScreen.Presenter> {
  /**
   * Each field holds the resolved binding for one constructor argument, declared in the same order
   * as the Presenter constructor's parameters.
   */
  private Binding<MessageNotificationHelper> messageNotificationHelper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<IncomingMessagePlayer> incomingMessagePlayer;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<Payments> payments;
  private Binding<VoiceCommandDictionary> voiceCommandDictionary;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<AnalyticsManager> analyticsManager;
  /**
   * Resolves through the key that the screen module's adapter contributes, so this is the group
   * carried by the screen itself.
   */
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  /**
   * Binding for the injectable members declared by the ViewPresenter superclass. It is applied
   * after construction rather than passed to the constructor.
   */
  private Binding<ViewPresenter> viewPresenter;

  /**
   * Creates a new binding to {@code
   * com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$Presenter}.
   */
  public MessageNotificationPlaybackAskingScreen$Presenter$$InjectAdapter() {
    // The second key, prefixed with members/, lets the same binding serve members injection of an
    // existing Presenter. The false makes the binding non-singleton.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$Presenter", false, MessageNotificationPlaybackAskingScreen.Presenter.class);
  }

  /**
   * Links {@code
   * com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$Presenter}
   * 's dependencies.
   */
  @Override public void attach(Linker linker) {
    // Every request names the Presenter as the requiring class, so a linking failure points at it.
    // The keys are fully qualified type names.
    messageNotificationHelper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    incomingMessagePlayer = (Binding<IncomingMessagePlayer>) linker.requestBinding("com.velvivia.drivemode.message.model.IncomingMessagePlayer", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    voiceCommandDictionary = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    // Requested under a members key with two extra flags, unlike the constructor dependencies. It
    // is reported separately in getDependencies and used only in injectMembers.
    viewPresenter = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds {@code
   * com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$Presenter}
   * 's dependencies to the specified sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(messageNotificationHelper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechRecognizer);
    getBindings.add(speechSynthesizer);
    getBindings.add(incomingMessagePlayer);
    getBindings.add(apiActionsManager);
    getBindings.add(payments);
    getBindings.add(voiceCommandDictionary);
    getBindings.add(drivemodeConfig);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(closeSystemDialogsWatcher);
    // Kept apart from getBindings because it is applied to an already built object, not used to
    // build one.
    injectMembersBindings.add(viewPresenter);
  }

  /**
   * Returns a fully injected instance of {@code
   * com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$Presenter}.
   */
  @Override public MessageNotificationPlaybackAskingScreen.Presenter get() {
    // Argument order follows the Presenter constructor: helper, phone state, recognizer,
    // synthesizer, player, actions, payments, dictionary, config, analytics, group, dialogs
    // watcher. Each get() here may itself build or return a value.
    MessageNotificationPlaybackAskingScreen.Presenter result = new MessageNotificationPlaybackAskingScreen.Presenter(messageNotificationHelper.get(), phoneStateHelper.get(), speechRecognizer.get(), speechSynthesizer.get(), incomingMessagePlayer.get(), apiActionsManager.get(), payments.get(), voiceCommandDictionary.get(), drivemodeConfig.get(), analyticsManager.get(), notificationGroup.get(), closeSystemDialogsWatcher.get());
    // Superclass members are injected only after the constructor returns, so the constructor
    // cannot rely on them.
    injectMembers(result);
    return result;
  }

  /**
   * Injects {@code object}'s dependencies.
   */
  @Override public void injectMembers(MessageNotificationPlaybackAskingScreen.Presenter object) {
    // Delegates entirely to the superclass binding; the Presenter declares no injected fields of
    // its own.
    viewPresenter.injectMembers(object);
  }
}
