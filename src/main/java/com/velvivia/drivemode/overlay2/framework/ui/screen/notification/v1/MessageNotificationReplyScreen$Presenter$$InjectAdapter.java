/*
 * Builds MessageNotificationReplyScreen.Presenter for Dagger by constructor injection. attach must
 * run first: it asks the Linker for a binding for each of the nine constructor dependencies, plus
 * a members binding for mortar.ViewPresenter. getDependencies then reports the nine as
 * get-bindings and the ViewPresenter binding as a members-injection binding, so the graph can
 * check and link them. get() reads each dependency in constructor order, builds a new presenter
 * and lets the ViewPresenter binding inject superclass members.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class MessageNotificationReplyScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationReplyScreen.Presenter> {
  /**
   * Each field stays null until attach runs, so get() before linking fails with a
   * NullPointerException.
   */
  private Binding<MessageNotificationHelper> messageHelper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<Payments> payments;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  private Binding<ViewPresenter> supertype;

  public MessageNotificationReplyScreen$Presenter$$InjectAdapter() {
    // The first key names the presenter type and the second its members. The false argument means
    // no singleton caching, so each get() creates a new presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyScreen$Presenter", false, MessageNotificationReplyScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name that must match the key under which some module or
    // adapter registers that type. The presenter class is passed as the class that requires the
    // binding.
    messageHelper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags let the ViewPresenter members binding exist without any injectable
    // members and treat it as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in the first set and superclass members in the second, matching
    // how get() and injectMembers use them.
    getBindings.add(messageHelper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(speechRecognizer);
    getBindings.add(apiActionsManager);
    getBindings.add(payments);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(closeSystemDialogsWatcher);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MessageNotificationReplyScreen.Presenter get() {
    // Argument order must match the Presenter constructor's parameter order exactly, because
    // several parameters could not be told apart by position alone if the signature changed.
    MessageNotificationReplyScreen.Presenter result = new MessageNotificationReplyScreen.Presenter(messageHelper.get(), phoneStateHelper.get(), speechSynthesizer.get(), speechRecognizer.get(), apiActionsManager.get(), payments.get(), analyticsManager.get(), notificationGroup.get(), closeSystemDialogsWatcher.get());
    // Runs after construction so superclass fields are injected into a fully built object before
    // it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageNotificationReplyScreen.Presenter object) {
    // Only the superclass members are injected, because the presenter receives all its own
    // dependencies through the constructor.
    supertype.injectMembers(object);
  }
}
