/*
 * Builds PlayerScreen.Presenter for the dependency graph. attach asks the Linker for one binding
 * per constructor parameter, plus a members-only binding for the ViewPresenter superclass. get
 * resolves every binding, calls the constructor and then runs superclass member injection.
 * getDependencies reports the same bindings back so the graph can check them. attach must run
 * before get or injectMembers, because every Binding field stays null until then.
 */
package com.velvivia.drivemode.music2.ui.screen;

import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class PlayerScreen$Presenter$$InjectAdapter extends Binding<PlayerScreen.Presenter> {
  private Binding<ApplicationFacade> applicationFacade;
  private Binding<DrivemodeConfig> config;
  private Binding<MediaSessionProxy> mediaSession;
  private Binding<MediaStreamManager> mediaStreamManager;
  private Binding<OverlayNotificationManager> notificationManager;
  private Binding<AnalyticsManager> analytics;
  private Binding<TutorialFlowHistory> tutorialFlowHistory;
  private Binding<TabStateBroker> tabStateBroker;
  private Binding<Handler> handler;
  /**
   * Both Boolean flags are requested by qualified key rather than plain type, so the values come
   * from PlayerScreen.Module's read-then-clear providers.
   */
  private Binding<Boolean> errorHandling;
  private Binding<Boolean> gaveUp;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<GlobalMenuArgumentQueue> globalMenuArgumentQueue;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  /**
   * Covers only members declared in ViewPresenter; the presenter itself receives everything
   * through its constructor.
   */
  private Binding<ViewPresenter> supertype;

  public PlayerScreen$Presenter$$InjectAdapter() {
    // The true third argument marks the result as a singleton, matching @Singleton on
    // PlayerScreen.Presenter, so the graph builds one presenter per scope.
    super("com.velvivia.drivemode.music2.ui.screen.PlayerScreen$Presenter", "members/com.velvivia.drivemode.music2.ui.screen.PlayerScreen$Presenter", true, PlayerScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // PlayerScreen.Presenter.class is passed as the requiring type, so an unsatisfied key can be
    // reported against the presenter.
    applicationFacade = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", PlayerScreen.Presenter.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", PlayerScreen.Presenter.class, getClass().getClassLoader());
    mediaSession = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", PlayerScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    notificationManager = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    tutorialFlowHistory = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", PlayerScreen.Presenter.class, getClass().getClassLoader());
    tabStateBroker = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", PlayerScreen.Presenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", PlayerScreen.Presenter.class, getClass().getClassLoader());
    // This key equals the one PlayerScreen$Module$$ModuleAdapter contributes for
    // provideErrorHandling; renaming the qualifier on one side only leaves this request
    // unresolved.
    errorHandling = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.music2.ui.screen.PlayerScreen$ForErrorHandling()/java.lang.Boolean", PlayerScreen.Presenter.class, getClass().getClassLoader());
    gaveUp = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.music2.ui.screen.PlayerScreen$ForGaveUp()/java.lang.Boolean", PlayerScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    globalMenuArgumentQueue = (Binding<GlobalMenuArgumentQueue>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue", PlayerScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", PlayerScreen.Presenter.class, getClass().getClassLoader());
    // The extra false and true arguments let this lookup succeed even when ViewPresenter declares
    // no injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PlayerScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public PlayerScreen.Presenter get() {
    // The argument order must follow the constructor's parameter order. errorHandling and gaveUp
    // are both Boolean, so swapping them would still compile but would swap their meanings. Each
    // of these get() calls reaches a module method that clears its flag. A presenter built a
    // second time from the same screen would therefore receive false for both flags.
    PlayerScreen.Presenter result = new PlayerScreen.Presenter(applicationFacade.get(), config.get(), mediaSession.get(), mediaStreamManager.get(), notificationManager.get(), analytics.get(), tutorialFlowHistory.get(), tabStateBroker.get(), handler.get(), errorHandling.get(), gaveUp.get(), apiActionsManager.get(), globalMenuArgumentQueue.get(), feedbackManager.get(), closeSystemDialogsWatcher.get());
    // Constructor injection happens first; member injection then fills fields declared in
    // ViewPresenter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayerScreen.Presenter object) {
    // Delegates to the superclass binding only, since the presenter class adds no injected fields
    // of its own.
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This list must mirror the requests in attach; a binding left out here would not be checked
    // as a dependency of the presenter.
    getBindings.add(applicationFacade);
    getBindings.add(config);
    getBindings.add(mediaSession);
    getBindings.add(mediaStreamManager);
    getBindings.add(notificationManager);
    getBindings.add(analytics);
    getBindings.add(tutorialFlowHistory);
    getBindings.add(tabStateBroker);
    getBindings.add(handler);
    getBindings.add(errorHandling);
    getBindings.add(gaveUp);
    getBindings.add(apiActionsManager);
    getBindings.add(globalMenuArgumentQueue);
    getBindings.add(feedbackManager);
    getBindings.add(closeSystemDialogsWatcher);
    // The supertype binding goes in the members set because it is used only for injectMembers,
    // never to construct the presenter.
    injectMembersBindings.add(supertype);
  }
}
