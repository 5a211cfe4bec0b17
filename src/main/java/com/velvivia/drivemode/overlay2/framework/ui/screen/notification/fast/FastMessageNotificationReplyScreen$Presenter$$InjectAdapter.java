/*
 * Builds the reply screen's Presenter for the Dagger object graph through its constructor. attach
 * looks up one binding for each of the nine constructor arguments by key, plus a members-injection
 * binding for the ViewPresenter supertype. getDependencies reports the nine bindings as
 * provisioning needs and the supertype as a members-injection need. get resolves each argument in
 * constructor order, builds the Presenter, then injects inherited members through the supertype
 * binding. attach must run before get or injectMembers, because every field is null until it does,
 * and NOT_SINGLETON makes each get call build a new Presenter.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link FastMessageNotificationReplyScreen.Presenter}.
 */
public final class FastMessageNotificationReplyScreen$Presenter$$InjectAdapter extends Binding<FastMessageNotificationReplyScreen.Presenter> {
  /**
   * Each of these fields holds the linked binding for one Presenter constructor parameter and is
   * filled in by attach; get reads them in the same order the constructor declares its parameters.
   */
  private Binding<FastMessageNotificationHelper> helper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<ActionCloseSystemDialogsWatcher> closeDialogsWatcher;
  private Binding<FeedbackManager> feedbackManager;
  /**
   * This binding is used only for members injection into the inherited ViewPresenter part; it
   * plays no part in constructing the object.
   */
  private Binding<ViewPresenter> supertype;

  public FastMessageNotificationReplyScreen$Presenter$$InjectAdapter() {
    // The provide key is the nested class name with '$', and the members key is the same name
    // prefixed with "members/"; the class object is passed as the type this binding produces.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationReplyScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationReplyScreen$Presenter", NOT_SINGLETON, FastMessageNotificationReplyScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    helper = (Binding<FastMessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationHelper", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    closeDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader());
    // Unlike the other requests, this one asks for a "members/" key, which yields an injector for
    // the superclass rather than a provider of an instance, and it passes two extra flags, false
    // and true.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FastMessageNotificationReplyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the object graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(helper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(speechRecognizer);
    getBindings.add(apiActionsManager);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(closeDialogsWatcher);
    getBindings.add(feedbackManager);
    // The supertype is registered as a members-injection dependency because it is only used inside
    // injectMembers, never to construct the Presenter.
    injectMembersBindings.add(supertype);
  }

  @Override public FastMessageNotificationReplyScreen.Presenter get() {
    // Every dependency is resolved again on each call, so the Presenter gets whatever instances
    // the linked bindings hand out at that moment. All nine parameter types differ, so an argument
    // in the wrong place fails to compile.
    FastMessageNotificationReplyScreen.Presenter result = new FastMessageNotificationReplyScreen.Presenter(helper.get(), phoneStateHelper.get(), speechSynthesizer.get(), speechRecognizer.get(), apiActionsManager.get(), analyticsManager.get(), notificationGroup.get(), closeDialogsWatcher.get(), feedbackManager.get());
    // Members injection runs after construction so the inherited fields are filled before the
    // caller gets the instance.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FastMessageNotificationReplyScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
