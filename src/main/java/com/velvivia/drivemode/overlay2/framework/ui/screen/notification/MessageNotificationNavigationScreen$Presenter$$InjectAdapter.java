/*
 * Builds MessageNotificationNavigationScreen.Presenter for Dagger. attach asks the linker for one
 * binding per constructor argument and one members binding for the ViewPresenter superclass.
 * getDependencies reports those bindings for graph checks, and get resolves each argument, calls
 * the constructor, then injects the superclass members. attach must run before get or
 * injectMembers, because until then every binding field is null. The thirteen argument bindings
 * follow the Presenter constructor's parameter order, and get passes them by position, so a change
 * to that constructor has to be mirrored here.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * Dagger binding that constructs {@link MessageNotificationNavigationScreen.Presenter}
 * and injects the members of its {@link ViewPresenter} supertype.
 */
public final class MessageNotificationNavigationScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationNavigationScreen.Presenter> {
  private Binding<MessageNotificationHelper> messageNotificationHelper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<VoiceCommandDictionary> voiceCommandDictionary;
  private Binding<ApplicationController> applicationController;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<Payments> payments;
  private Binding<OverlayNotificationGroup> overlayNotificationGroup;
  private Binding<String> address;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  /**
   * Used only to fill fields declared in the mortar ViewPresenter superclass, never to construct
   * anything.
   */
  private Binding<ViewPresenter> supertype;

  public MessageNotificationNavigationScreen$Presenter$$InjectAdapter() {
    // The first key is the provide key, with $ before the nested class name, and the second is the
    // members key. The false marks the binding as not singleton, so each get builds a new
    // Presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationNavigationScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationNavigationScreen$Presenter", false, MessageNotificationNavigationScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request names Presenter as the class that needs the binding and uses this adapter's
    // class loader to locate the target binding.
    messageNotificationHelper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    voiceCommandDictionary = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    overlayNotificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    // The address is requested by the bare String key, so it resolves to whatever unqualified
    // String the linked graph supplies; the screen's module supplies one through provideAddress.
    address = (Binding<String>) linker.requestBinding("java.lang.String", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags let this request succeed even if ViewPresenter declares no injectable
    // members of its own.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationNavigationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings, while the superclass binding goes into
    // injectMembersBindings at the end, because it is used only for field injection after
    // construction.
    getBindings.add(messageNotificationHelper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(speechRecognizer);
    getBindings.add(voiceCommandDictionary);
    getBindings.add(applicationController);
    getBindings.add(feedbackManager);
    getBindings.add(analyticsManager);
    getBindings.add(apiActionsManager);
    getBindings.add(payments);
    getBindings.add(overlayNotificationGroup);
    getBindings.add(address);
    getBindings.add(closeSystemDialogsWatcher);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MessageNotificationNavigationScreen.Presenter get() {
    // Arguments are evaluated left to right in parameter order. Whether each one is a new or
    // shared instance depends on that argument's own binding.
    MessageNotificationNavigationScreen.Presenter result = new MessageNotificationNavigationScreen.Presenter(messageNotificationHelper.get(), phoneStateHelper.get(), speechSynthesizer.get(), speechRecognizer.get(), voiceCommandDictionary.get(), applicationController.get(), feedbackManager.get(), analyticsManager.get(), apiActionsManager.get(), payments.get(), overlayNotificationGroup.get(), address.get(), closeSystemDialogsWatcher.get());
    // Superclass fields are filled only after the constructor returns, so the Presenter
    // constructor cannot rely on anything ViewPresenter has injected.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageNotificationNavigationScreen.Presenter object) {
    // Only superclass members need injecting here, because the Presenter receives all of its own
    // dependencies through its constructor.
    supertype.injectMembers(object);
  }

}
