/*
 * Builds PlayerScreen.Presenter for Dagger. attach resolves one Binding through the Linker for
 * each constructor argument and one for the ViewPresenter members. getDependencies reports these
 * bindings so the graph can be validated. get() calls each binding, passes the results to the
 * constructor in parameter order, and then injects the superclass members. attach must run before
 * get or injectMembers, because every binding field is null until then.
 */
package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link PlayerScreen.Presenter}.
 */
public final class PlayerScreen$Presenter$$InjectAdapter extends Binding<PlayerScreen.Presenter> {
  /**
   * Every field below is filled by attach; the declaration order matches the Presenter
   * constructor's parameter order.
   */
  private Binding<com.velvivia.drivemode.app.model.ApplicationFacade> applicationFacade;
  private Binding<com.velvivia.drivemode.music.model.MediaSessionProxy> mediaSessionProxy;
  private Binding<com.velvivia.drivemode.music.model.MediaStreamManager> mediaStreamManager;
  private Binding<com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager> notificationManager;
  private Binding<com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider> busProvider;
  private Binding<com.velvivia.drivemode.analytics.model.AnalyticsManager> analyticsManager;
  private Binding<com.velvivia.drivemode.tutorial.model.TutorialFlowHistory> tutorialFlowHistory;
  private Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker> tabStateBroker;
  private Binding<android.os.Handler> handler;
  /**
   * errorHandling and gaveUp are qualified Boolean bindings, resolved by annotation key from
   * PlayerScreen.Module.
   */
  private Binding<java.lang.Boolean> errorHandling;
  private Binding<java.lang.Boolean> gaveUp;
  private Binding<com.velvivia.drivemode.api.ApiActionsManager> apiActionsManager;
  private Binding<com.velvivia.drivemode.commons.settings.SystemSettingsManager> systemSettingsManager;
  private Binding<com.velvivia.drivemode.activation.model.Payments> payments;
  private Binding<com.velvivia.drivemode.overlay2.OverlayServiceFacade> overlayServiceFacade;
  private Binding<com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  private Binding<com.velvivia.drivemode.pref.model.DrivemodeConfig> drivemodeConfig;
  private Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue> globalMenuArgumentQueue;
  /**
   * This binding covers members injection of the ViewPresenter superclass only, not a constructed
   * object.
   */
  private Binding<mortar.ViewPresenter> supertype;

  public PlayerScreen$Presenter$$InjectAdapter() {
    // The third argument true marks the binding as singleton, which agrees with @Singleton on
    // Presenter, so Dagger reuses one Presenter per graph instead of calling get() again.
    super("com.velvivia.drivemode.music.ui.screen.PlayerScreen$Presenter", "members/com.velvivia.drivemode.music.ui.screen.PlayerScreen$Presenter", true, PlayerScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request passes Presenter as the requiring class and this adapter's class loader, which
    // is used to load any further adapters the key needs.
    applicationFacade = (Binding<com.velvivia.drivemode.app.model.ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", PlayerScreen.Presenter.class, getClass().getClassLoader());
    mediaSessionProxy = (Binding<com.velvivia.drivemode.music.model.MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", PlayerScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManager = (Binding<com.velvivia.drivemode.music.model.MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    notificationManager = (Binding<com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    busProvider = (Binding<com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", PlayerScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<com.velvivia.drivemode.analytics.model.AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    tutorialFlowHistory = (Binding<com.velvivia.drivemode.tutorial.model.TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", PlayerScreen.Presenter.class, getClass().getClassLoader());
    tabStateBroker = (Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", PlayerScreen.Presenter.class, getClass().getClassLoader());
    handler = (Binding<android.os.Handler>) linker.requestBinding("android.os.Handler", PlayerScreen.Presenter.class, getClass().getClassLoader());
    // These qualified keys must equal the strings contributed by the module adapter's getBindings.
    // ForAutoLaunched is not requested here.
    errorHandling = (Binding<java.lang.Boolean>) linker.requestBinding("@com.velvivia.drivemode.music.ui.screen.PlayerScreen$ForErrorHandling()/java.lang.Boolean", PlayerScreen.Presenter.class, getClass().getClassLoader());
    gaveUp = (Binding<java.lang.Boolean>) linker.requestBinding("@com.velvivia.drivemode.music.ui.screen.PlayerScreen$ForGaveUp()/java.lang.Boolean", PlayerScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<com.velvivia.drivemode.api.ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    systemSettingsManager = (Binding<com.velvivia.drivemode.commons.settings.SystemSettingsManager>) linker.requestBinding("com.velvivia.drivemode.commons.settings.SystemSettingsManager", PlayerScreen.Presenter.class, getClass().getClassLoader());
    payments = (Binding<com.velvivia.drivemode.activation.model.Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", PlayerScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<com.velvivia.drivemode.overlay2.OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", PlayerScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", PlayerScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<com.velvivia.drivemode.pref.model.DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", PlayerScreen.Presenter.class, getClass().getClassLoader());
    globalMenuArgumentQueue = (Binding<com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue", PlayerScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false (mustHaveInjections) lets linking succeed even if ViewPresenter declares
    // no injectable members; true marks the request as a library binding.
    supertype = (Binding<mortar.ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PlayerScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings. Only the superclass members binding goes into
    // injectMembersBindings, because Presenter receives all its own dependencies through the
    // constructor.
    getBindings.add(applicationFacade);
    getBindings.add(mediaSessionProxy);
    getBindings.add(mediaStreamManager);
    getBindings.add(notificationManager);
    getBindings.add(busProvider);
    getBindings.add(analyticsManager);
    getBindings.add(tutorialFlowHistory);
    getBindings.add(tabStateBroker);
    getBindings.add(handler);
    getBindings.add(errorHandling);
    getBindings.add(gaveUp);
    getBindings.add(apiActionsManager);
    getBindings.add(systemSettingsManager);
    getBindings.add(payments);
    getBindings.add(overlayServiceFacade);
    getBindings.add(closeSystemDialogsWatcher);
    getBindings.add(drivemodeConfig);
    getBindings.add(globalMenuArgumentQueue);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlayerScreen.Presenter get() {
    // errorHandling.get() and gaveUp.get() each call a read-once provide method, so the Presenter
    // captures the flag values as they stand when it is constructed; the module then resets them
    // to false.
    PlayerScreen.Presenter result = new PlayerScreen.Presenter(applicationFacade.get(), mediaSessionProxy.get(), mediaStreamManager.get(), notificationManager.get(), busProvider.get(), analyticsManager.get(), tutorialFlowHistory.get(), tabStateBroker.get(), handler.get(), errorHandling.get(), gaveUp.get(), apiActionsManager.get(), systemSettingsManager.get(), payments.get(), overlayServiceFacade.get(), closeSystemDialogsWatcher.get(), drivemodeConfig.get(), globalMenuArgumentQueue.get());
    // Members injection runs after construction, so the superclass fields are filled before the
    // instance is returned or cached as the singleton.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayerScreen.Presenter object) {
    // Presenter's own dependencies arrive through the constructor, so only ViewPresenter's members
    // are injected here.
    supertype.injectMembers(object);
  }
}
