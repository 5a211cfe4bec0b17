/*
 * Tells Dagger 1 how to build the screen's Presenter by constructor injection. attach must run
 * first: it asks the Linker for one binding per constructor parameter, plus a members binding for
 * the ViewPresenter supertype. getDependencies reports these bindings so the graph can link and
 * validate them. get() then resolves each binding in constructor order, constructs a new Presenter
 * and hands it to injectMembers, which forwards to the supertype binding.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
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
 * A {@code javax.inject.Provider} implementation for {@link MessageNotificationNavigationScreen.Presenter}.
 */
public final class MessageNotificationNavigationScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationNavigationScreen.Presenter> {
  /**
   * Each field is filled by attach and stays null until then, so get() and getDependencies need
   * attach to have run.
   */
  private Binding<MessageNotificationHelper> messageHelper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<VoiceCommandDictionary> voiceCommandDictionary;
  private Binding<ApplicationController> applicationController;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<Payments> payments;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<String> address;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  private Binding<ViewPresenter> supertype;

  public MessageNotificationNavigationScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key (with the "members/" prefix), singleton =
    // false and the class that requires them. Each get() therefore builds a new Presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationNavigationScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationNavigationScreen$Presenter", false, MessageNotificationNavigationScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The requiredBy argument names the Presenter, so linking errors point at it. The adapter's
    // own class loader is used to find the dependency's adapter.
    messageHelper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    voiceCommandDictionary = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    // In this graph the plain String key is satisfied by the screen module's provideAddress
    // binding, so the presenter receives the screen's address.
    address = (Binding<String>) linker.requestBinding("java.lang.String", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    // The trailing arguments are mustHaveInjections = false and library = true, so linking
    // succeeds even when ViewPresenter declares no injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into the first set and the supertype's members binding into the
    // second. This lets the graph tell values needed for construction apart from values needed for
    // field injection.
    getBindings.add(messageHelper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(speechRecognizer);
    getBindings.add(voiceCommandDictionary);
    getBindings.add(applicationController);
    getBindings.add(feedbackManager);
    getBindings.add(analyticsManager);
    getBindings.add(apiActionsManager);
    getBindings.add(payments);
    getBindings.add(notificationGroup);
    getBindings.add(address);
    getBindings.add(closeSystemDialogsWatcher);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MessageNotificationNavigationScreen.Presenter get() {
    // Values are resolved in the exact order of the Presenter constructor's parameters, and each
    // call resolves its dependency again.
    MessageNotificationNavigationScreen.Presenter result = new MessageNotificationNavigationScreen.Presenter(messageHelper.get(), phoneStateHelper.get(), speechSynthesizer.get(), speechRecognizer.get(), voiceCommandDictionary.get(), applicationController.get(), feedbackManager.get(), analyticsManager.get(), apiActionsManager.get(), payments.get(), notificationGroup.get(), address.get(), closeSystemDialogsWatcher.get());
    // Members injection runs only after the constructor returns, so supertype fields are not yet
    // set while the constructor executes.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageNotificationNavigationScreen.Presenter object) {
    // The Presenter's only injectable members come from ViewPresenter, so this step delegates
    // entirely to that binding.
    supertype.injectMembers(object);
  }

}
