/*
 * Builds MessageNotificationReplyScreen.Presenter instances for Dagger 1. attach asks the Linker
 * for one binding per constructor dependency (twelve in all), plus a members binding for the
 * ViewPresenter supertype. getDependencies reports those same bindings so the graph can be
 * checked. get() calls each dependency binding's get() in constructor order, constructs the
 * presenter and then runs members injection. attach must run before get() or injectMembers,
 * because the binding fields stay null until it does.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class MessageNotificationReplyScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationReplyScreen.Presenter> {
  /**
   * One field per constructor parameter, each holding the binding that attach resolves; all of
   * them are null before attach.
   */
  private Binding<MessageNotificationHelper> helper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<Payments> payments;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  private Binding<SharedLocationManager> sharedLocationManager;
  private Binding<ShortenUrlGateway> shortenUrlGateway;
  private Binding<MessengerContainer> messengerContainer;
  /**
   * Binding for the injectable members of the ViewPresenter superclass; it is used only for
   * members injection, never for construction.
   */
  private Binding<ViewPresenter> supertype;

  public MessageNotificationReplyScreen$Presenter$$InjectAdapter() {
    // Arguments: the provide key (plain name, with "$" for the nested class), the members key with
    // the "members/" prefix, NOT_SINGLETON so each get() builds a new Presenter, and the class
    // itself.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyScreen$Presenter", NOT_SINGLETON, MessageNotificationReplyScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request is keyed by the dependency's class name and names Presenter as the requester;
    // getClass().getClassLoader() is the loader used to find the binding.
    helper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    // Resolved through the screen Module's provides binding, which is registered under this same
    // class-name key.
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    sharedLocationManager = (Binding<SharedLocationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.SharedLocationManager", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    shortenUrlGateway = (Binding<ShortenUrlGateway>) linker.requestBinding("com.dravero.datasource.google.gateway.ShortenUrlGateway", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    messengerContainer = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags tell the Linker that ViewPresenter need not have injectable members
    // (false) and that the binding counts as a library binding (true), so it is not reported if
    // unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings, in the same order as in attach.
    getBindings.add(helper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(speechRecognizer);
    getBindings.add(apiActionsManager);
    getBindings.add(payments);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(closeSystemDialogsWatcher);
    getBindings.add(sharedLocationManager);
    getBindings.add(shortenUrlGateway);
    getBindings.add(messengerContainer);
    // The supertype goes into injectMembersBindings instead, because it only fills fields on an
    // object that already exists.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of T.
   */
  @Override
  public MessageNotificationReplyScreen.Presenter get() {
    // Arguments follow the Presenter constructor's parameter order; for example,
    // notificationGroup.get() ends up calling the screen Module's
    // provideOverlayNotificationGroup().
    MessageNotificationReplyScreen.Presenter result = new MessageNotificationReplyScreen.Presenter(helper.get(), phoneStateHelper.get(), speechSynthesizer.get(), speechRecognizer.get(), apiActionsManager.get(), payments.get(), analyticsManager.get(), notificationGroup.get(), closeSystemDialogsWatcher.get(), sharedLocationManager.get(), shortenUrlGateway.get(), messengerContainer.get());
    // Construction comes first and members injection second, so the superclass fields are filled
    // on the finished object before it is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code T}.
   */
  @Override
  public void injectMembers(MessageNotificationReplyScreen.Presenter object) {
    // The Presenter receives its own dependencies through its constructor, so only the superclass
    // members remain to be injected here.
    supertype.injectMembers(object);
  }
}
