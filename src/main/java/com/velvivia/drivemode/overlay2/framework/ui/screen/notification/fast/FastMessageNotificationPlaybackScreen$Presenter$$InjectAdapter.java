/*
 * Builds and injects the screen's Presenter for a Dagger 1 graph. The calls must come in order:
 * attach runs first and asks the Linker for one binding per constructor parameter, plus a
 * member-injection binding for the ViewPresenter supertype. getDependencies then reports the
 * thirteen constructor bindings as provision dependencies and the supertype as a member-injection
 * dependency, so the graph can link and check them. get pulls one value from each binding,
 * constructs the Presenter and runs injectMembers. injectMembers only forwards to the supertype
 * binding.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class FastMessageNotificationPlaybackScreen$Presenter$$InjectAdapter extends Binding<FastMessageNotificationPlaybackScreen.Presenter> {
  /**
   * All binding fields stay null until attach assigns them, so getDependencies and get fail if
   * called before linking.
   */
  private Binding<IncomingMessagePlayer> messagePlayer;
  private Binding<FastMessageNotificationHelper> messageHelper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<ActionCloseSystemDialogsWatcher> closeDialogsWatcher;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<StatusBarNotificationManager> statusBarManager;
  private Binding<Handler> handler;
  private Binding<SpeechRecognizer> speechRecognizer;
  /**
   * This binding is used only for member injection of the ViewPresenter superclass, never to
   * provide a value.
   */
  private Binding<ViewPresenter> supertype;

  public FastMessageNotificationPlaybackScreen$Presenter$$InjectAdapter() {
    // Arguments: the provide key uses "$" for the nested class, the members key carries the
    // "members/" prefix, false marks the binding as not a singleton, and the class is passed as
    // the requester. As a result, each get builds a fresh Presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen$Presenter", false, com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request passes Presenter.class as the requester, which the linker can name when a key
    // cannot be resolved. This adapter's class loader is used to load the key's class.
    messagePlayer = (Binding<IncomingMessagePlayer>) linker.requestBinding("com.velvivia.drivemode.message.model.IncomingMessagePlayer", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    messageHelper = (Binding<FastMessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationHelper", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    // This key is the same one the screen's Module adapter contributes, so the Presenter receives
    // the group held by its own screen.
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    closeDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    statusBarManager = (Binding<StatusBarNotificationManager>) linker.requestBinding("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags are false for mustHaveInjections, so ViewPresenter need not declare injected
    // members, and true for library, so the graph does not report this binding if it goes unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go into a Set, so their order does not matter. All thirteen must be present for the
    // graph to link every constructor argument.
    getBindings.add(messagePlayer);
    getBindings.add(messageHelper);
    getBindings.add(phoneStateHelper);
    getBindings.add(drivemodeConfig);
    getBindings.add(apiActionsManager);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(speechSynthesizer);
    getBindings.add(closeDialogsWatcher);
    getBindings.add(feedbackManager);
    getBindings.add(statusBarManager);
    getBindings.add(handler);
    getBindings.add(speechRecognizer);
    // The supertype is listed only as a member-injection dependency, matching how injectMembers
    // uses it.
    injectMembersBindings.add(supertype);
  }

  @Override
  public FastMessageNotificationPlaybackScreen.Presenter get() {
    // Values are read in the constructor's parameter order. Every dependency is resolved at the
    // moment the Presenter is built, not when attach runs.
    FastMessageNotificationPlaybackScreen.Presenter result = new FastMessageNotificationPlaybackScreen.Presenter(messagePlayer.get(), messageHelper.get(), phoneStateHelper.get(), drivemodeConfig.get(), apiActionsManager.get(), analyticsManager.get(), notificationGroup.get(), speechSynthesizer.get(), closeDialogsWatcher.get(), feedbackManager.get(), statusBarManager.get(), handler.get(), speechRecognizer.get());
    // Members are injected after construction, so the superclass fields are filled before the
    // caller receives the Presenter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FastMessageNotificationPlaybackScreen.Presenter object) {
    // The Presenter's own code declares no injected fields, so only the superclass members need
    // injecting.
    supertype.injectMembers(object);
  }
}
