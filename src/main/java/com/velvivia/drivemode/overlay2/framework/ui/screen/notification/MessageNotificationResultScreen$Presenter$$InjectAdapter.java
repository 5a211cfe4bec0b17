/*
 * Builds MessageNotificationResultScreen.Presenter for the Dagger 1 graph. attach must run first:
 * it asks the linker for one binding per constructor argument, looked up by key, plus the members
 * binding of mortar's ViewPresenter. get then pulls one value from each binding in constructor
 * order, creates the presenter and passes it to injectMembers, which only forwards to that
 * ViewPresenter binding. getDependencies reports the same bindings so the linker can check the
 * graph.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for MessageNotificationResultScreen.Presenter.
 */
public final class MessageNotificationResultScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationResultScreen.Presenter> {
  private Binding<MessageNotificationHelper> helper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<String> resultText;
  private Binding<Handler> handler;
  private Binding<ActionCloseSystemDialogsWatcher> closeDialogsWatcher;
  /**
   * Members-injection binding for the ViewPresenter superclass; the presenter's own fields arrive
   * through its constructor, so injectMembers delegates only to this.
   */
  private Binding<ViewPresenter> supertype;

  public MessageNotificationResultScreen$Presenter$$InjectAdapter() {
    // The first key names the provision binding and the members/ key names field injection;
    // NOT_SINGLETON means every get() creates a new presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationResultScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationResultScreen$Presenter", NOT_SINGLETON, MessageNotificationResultScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are plain type names with no qualifier, so the String and Handler arguments take
    // whatever unqualified String and Handler the graph binds, such as the result text from the
    // screen's module.
    helper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    resultText = (Binding<String>) linker.requestBinding("java.lang.String", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    closeDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    // The two trailing flags mark this request as not requiring injectable members and as a
    // library binding, so a ViewPresenter with nothing to inject does not fail the graph check.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public MessageNotificationResultScreen.Presenter get() {
    // Argument order follows the Presenter constructor's parameter list; a new constructor
    // parameter needs a field, a request in attach, an argument here and an entry in
    // getDependencies.
    MessageNotificationResultScreen.Presenter result = new MessageNotificationResultScreen.Presenter(helper.get(), phoneStateHelper.get(), speechSynthesizer.get(), speechRecognizer.get(), apiActionsManager.get(), analyticsManager.get(), notificationGroup.get(), resultText.get(), handler.get(), closeDialogsWatcher.get());
    // Members injection runs after construction, so inherited injected members are set before the
    // presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageNotificationResultScreen.Presenter object) {
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The ten constructor bindings are reported as needed by get, while the superclass binding is
    // reported only as a members-injection dependency.
    getBindings.add(helper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(speechRecognizer);
    getBindings.add(apiActionsManager);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(resultText);
    getBindings.add(handler);
    getBindings.add(closeDialogsWatcher);
    injectMembersBindings.add(supertype);
  }

}
