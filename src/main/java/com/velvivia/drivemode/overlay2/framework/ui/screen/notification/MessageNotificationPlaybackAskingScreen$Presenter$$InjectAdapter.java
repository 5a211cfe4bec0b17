/*
 * Builds MessageNotificationPlaybackAskingScreen.Presenter instances for Dagger's graph. attach
 * resolves twelve constructor dependencies and one ViewPresenter member binding by string key.
 * get() pulls each dependency in the constructor's parameter order, builds the presenter and then
 * runs member injection. getDependencies reports the same bindings for graph checks. attach must
 * run before get() or getDependencies, because every binding field stays null until then.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Binder} for {@link MessageNotificationPlaybackAskingScreen.Presenter}.
 */
public final class MessageNotificationPlaybackAskingScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationPlaybackAskingScreen.Presenter> {
  /**
   * Each field holds the linked binding for one constructor parameter and is filled only by
   * attach.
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
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  /**
   * Used only for member injection of the ViewPresenter superclass, never to construct anything.
   */
  private Binding<ViewPresenter> supertype;

  public MessageNotificationPlaybackAskingScreen$Presenter$$InjectAdapter() {
    // The first key is the provides key used when a Presenter is injected, and the second is the
    // members key. NOT_SINGLETON means every get() builds a new Presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen$Presenter", NOT_SINGLETON, MessageNotificationPlaybackAskingScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request passes the Presenter class as the requiring type and this adapter's class
    // loader, so the linker can resolve the key within the same loader.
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
    // Within the screen's graph, this key resolves to the Module's provides binding. That gives
    // the Presenter the same group the screen was built with.
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags relax the lookup for the superclass members binding, so ViewPresenter may
    // have no injectable members without linking failing.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationPlaybackAskingScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a fully injected instance of {@link MessageNotificationPlaybackAskingScreen.Presenter}.
   */
  @Override public MessageNotificationPlaybackAskingScreen.Presenter get() {
    // The arguments follow the Presenter constructor's parameter order exactly. Any change to that
    // constructor needs a matching change here and in attach.
    MessageNotificationPlaybackAskingScreen.Presenter result = new MessageNotificationPlaybackAskingScreen.Presenter(messageNotificationHelper.get(), phoneStateHelper.get(), speechRecognizer.get(), speechSynthesizer.get(), incomingMessagePlayer.get(), apiActionsManager.get(), payments.get(), voiceCommandDictionary.get(), drivemodeConfig.get(), analyticsManager.get(), notificationGroup.get(), closeSystemDialogsWatcher.get());
    // Member injection runs after construction so superclass fields are filled before the instance
    // is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code javax.inject.Inject} annotated fields in the given instance,
   * as well as any supertype fields.
   */
  @Override public void injectMembers(MessageNotificationPlaybackAskingScreen.Presenter object) {
    // Only the superclass binding is applied, since every Presenter field shown is final and
    // constructor-set.
    supertype.injectMembers(object);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings. The superclass binding goes into
    // injectMembersBindings because it is used only for member injection.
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
    injectMembersBindings.add(supertype);
  }

}
