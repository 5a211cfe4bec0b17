/*
 * Tells Dagger how to build MessageNotificationPlaybackScreen.Presenter. The linker first calls
 * attach, which resolves one binding for each constructor parameter plus a members-only binding
 * for the ViewPresenter superclass. getDependencies reports these two groups separately so the
 * graph can be checked. get then reads an instance from each binding in constructor order, calls
 * the constructor and runs superclass member injection on the result. attach must run before get
 * or injectMembers, because until then every binding field here is null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * Dagger binding that constructs {@link MessageNotificationPlaybackScreen.Presenter}
 * and injects the members of its {@link ViewPresenter} supertype.
 */
public final class MessageNotificationPlaybackScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationPlaybackScreen.Presenter> {
  private Binding<IncomingMessagePlayer> messagePlayer;
  private Binding<MessageNotificationHelper> notificationHelper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<ActionCloseSystemDialogsWatcher> closeDialogsWatcher;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<Handler> handler;
  /**
   * Members-only binding for ViewPresenter: it injects the superclass's fields into an existing
   * presenter and is never asked to construct one.
   */
  private Binding<ViewPresenter> supertype;

  public MessageNotificationPlaybackScreen$Presenter$$InjectAdapter() {
    // The first key is the provision key used when something depends on a Presenter, and the
    // second is the members key. NOT_SINGLETON means every get() builds a fresh presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackScreen$Presenter", NOT_SINGLETON, MessageNotificationPlaybackScreen.Presenter.class);
  }

  /**
   * Requests the bindings for the constructor parameters and the supertype members.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name, and Presenter is passed as the requiring type so
    // the linker can report which class needed a binding it could not find.
    messagePlayer = (Binding<IncomingMessagePlayer>) linker.requestBinding("com.velvivia.drivemode.message.model.IncomingMessagePlayer", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    notificationHelper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    // In this screen's graph the group is supplied by the module's provider, which returns the
    // group held by the screen.
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    closeDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    // The members/ prefix makes this a request for field injection into the superclass, not for a
    // constructor binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the constructor bindings and the member-injection bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go into getBindings and the superclass injector into
    // injectMembersBindings, which separates what must exist before construction from what is
    // applied afterwards.
    getBindings.add(messagePlayer);
    getBindings.add(notificationHelper);
    getBindings.add(phoneStateHelper);
    getBindings.add(drivemodeConfig);
    getBindings.add(apiActionsManager);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(speechSynthesizer);
    getBindings.add(closeDialogsWatcher);
    getBindings.add(feedbackManager);
    getBindings.add(handler);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates the presenter and injects its supertype members.
   */
  @Override
  public MessageNotificationPlaybackScreen.Presenter get() {
    // Arguments are read in the same order as the Presenter constructor's parameters, with handler
    // last as it is there. Each Binding.get() may build a new object, depending on how that
    // dependency is scoped.
    MessageNotificationPlaybackScreen.Presenter result = new MessageNotificationPlaybackScreen.Presenter(messagePlayer.get(), notificationHelper.get(), phoneStateHelper.get(), drivemodeConfig.get(), apiActionsManager.get(), analyticsManager.get(), notificationGroup.get(), speechSynthesizer.get(), closeDialogsWatcher.get(), feedbackManager.get(), handler.get());
    // Member injection runs after construction, so superclass fields are not yet set inside the
    // Presenter constructor.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageNotificationPlaybackScreen.Presenter object) {
    // Delegates entirely to the ViewPresenter binding, because this adapter requests no field
    // bindings for Presenter itself.
    supertype.injectMembers(object);
  }
}
