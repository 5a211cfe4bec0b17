/*
 * Builds MessageNotificationReplyAskingScreen.Presenter instances for Dagger, resolving its ten
 * constructor dependencies and the members of its ViewPresenter supertype. The Linker first calls
 * attach, which looks up one binding per dependency by its string key. getDependencies then
 * reports those bindings so the graph can link and validate them. Only after linking does get()
 * build a Presenter from the resolved values and hand it to the supertype's members injection.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A binding from the members map to a {@link MessageNotificationReplyAskingScreen.Presenter}.
 */
public final class MessageNotificationReplyAskingScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationReplyAskingScreen.Presenter> {
  /* constructor parameters and supertype members */
  private Binding<MessageNotificationHelper> notificationHelper;
  /**
   * Each field is null until attach runs, so getDependencies and get must not be called before
   * linking.
   */
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<VoiceCommandDictionary> voiceCommandDictionary;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<Payments> payments;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<ActionCloseSystemDialogsWatcher> actionCloseSystemDialogsWatcher;
  private Binding<ViewPresenter> supertype;

  @SuppressWarnings("unchecked")
  public MessageNotificationReplyAskingScreen$Presenter$$InjectAdapter() {
    // NOT_SINGLETON means every get() builds a fresh Presenter. The second key, with the members/
    // prefix, is used when only field injection is requested.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyAskingScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyAskingScreen$Presenter", NOT_SINGLETON, MessageNotificationReplyAskingScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request passes the Presenter class as the requester, so a missing binding is reported
    // against it. The adapter's own class loader is used to find the bound classes.
    notificationHelper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    voiceCommandDictionary = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    actionCloseSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    // The supertype is requested by its members key with mustHaveInjections false, so the lookup
    // succeeds even when ViewPresenter declares no injected members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into the first set. The supertype goes into the second because
    // it is only used for members injection.
    getBindings.add(notificationHelper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(speechRecognizer);
    getBindings.add(voiceCommandDictionary);
    getBindings.add(apiActionsManager);
    getBindings.add(payments);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(actionCloseSystemDialogsWatcher);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a newly-created {@link MessageNotificationReplyAskingScreen.Presenter} based on the fulfilled bindings.
   */
  @Override
  public MessageNotificationReplyAskingScreen.Presenter get() {
    // The argument order must match the Presenter constructor's parameter order exactly. Two of
    // the parameters share no type, so swapping any pair would fail to compile rather than pass
    // the wrong object.
    MessageNotificationReplyAskingScreen.Presenter result = new MessageNotificationReplyAskingScreen.Presenter(notificationHelper.get(), phoneStateHelper.get(), speechSynthesizer.get(), speechRecognizer.get(), voiceCommandDictionary.get(), apiActionsManager.get(), payments.get(), analyticsManager.get(), notificationGroup.get(), actionCloseSystemDialogsWatcher.get());
    // Runs after construction so supertype fields are filled on the finished instance.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of the {@link ViewPresenter} supertype.
   */
  @Override
  public void injectMembers(MessageNotificationReplyAskingScreen.Presenter object) {
    // The Presenter declares no injected fields of its own, so members injection only reaches the
    // ViewPresenter supertype.
    supertype.injectMembers(object);
  }

}
