/*
 * Builds GlobalMenuScreen.Presenter for the injector by constructor injection, then fills the
 * fields it inherits from mortar's ViewPresenter. The calls must run in order. attach resolves all
 * eighteen bindings by key string, and getDependencies reports them to the graph. Only after that
 * may get() or injectMembers run, because every field is null before attach. get() reads one value
 * from each of the seventeen provision bindings, passes them to the constructor, and finishes with
 * injectMembers.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.music.model.MediaControllerService;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DriveModeConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class GlobalMenuScreen$Presenter$$InjectAdapter
  extends Binding<GlobalMenuScreen.Presenter>
  implements Provider<GlobalMenuScreen.Presenter>, MembersInjector<GlobalMenuScreen.Presenter>
{
  /**
   * Three drawers of the same type, told apart only by the ForMainMenu, ForTab and ForTutorial
   * qualifiers in their keys.
   */
  private Binding<OverlayDrawer> mainMenuDrawer;
  private Binding<OverlayDrawer> tabDrawer;
  private Binding<OverlayDrawer> tutorialDrawer;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ApplicationBusProvider> busProvider;
  private Binding<PhoneAppManager> phoneAppManager;
  private Binding<ApplicationController> applicationController;
  private Binding<OverlayNotificationManager> overlayNotificationManager;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<GlobalMenuScreen.CircleConfig> circleConfig;
  private Binding<DriveModeConfig> driveModeConfig;
  /**
   * Two ContactUser bindings that match the outgoing-call and current-mode-state providers
   * registered by the module adapter; keepingVisible likewise matches the ForKeepingVisible key.
   */
  private Binding<ContactUser> outgoingCallUser;
  private Binding<ContactUser> currentModeStateUser;
  private Binding<Boolean> keepingVisible;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<MediaControllerService> mediaControllerService;
  private Binding<Handler> handler;
  /**
   * Members-only binding for the ViewPresenter superclass; it never constructs anything and is
   * used only by injectMembers.
   */
  private Binding<ViewPresenter> viewPresenterMembers;
  
  public GlobalMenuScreen$Presenter$$InjectAdapter()
  {
    // Provide key and members key for Presenter. false means it is not a singleton, so each get()
    // builds a new Presenter. The class is passed as the requiredBy value.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$Presenter", false, GlobalMenuScreen.Presenter.class);
  }
  
  public void attach(Linker linker)
  {
    this.mainMenuDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForMainMenu()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.tabDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTab()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.tutorialDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTutorial()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.busProvider = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.overlayNotificationManager = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.circleConfig = (Binding<GlobalMenuScreen.CircleConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$CircleConfig", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.driveModeConfig = (Binding<DriveModeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DriveModeConfig", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.outgoingCallUser = (Binding<ContactUser>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$ForOutgoingCall()/com.velvivia.drivemode.contact.entity.ContactUser", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.currentModeStateUser = (Binding<ContactUser>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$ForCurrentModeState()/com.velvivia.drivemode.contact.entity.ContactUser", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.keepingVisible = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$ForKeepingVisible()/java.lang.Boolean", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.mediaControllerService = (Binding<MediaControllerService>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaControllerService", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    this.handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", GlobalMenuScreen.Presenter.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of ViewPresenter; the trailing false and
    // true flags let a superclass binding be accepted even without injectable members.
    this.viewPresenterMembers = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", GlobalMenuScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }
  
  /**
   * Provision dependencies go into getBindings in constructor order; the ViewPresenter members
   * binding goes into injectMembersBindings because it supplies no constructor argument.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.mainMenuDrawer);
    getBindings.add(this.tabDrawer);
    getBindings.add(this.tutorialDrawer);
    getBindings.add(this.feedbackManager);
    getBindings.add(this.busProvider);
    getBindings.add(this.phoneAppManager);
    getBindings.add(this.applicationController);
    getBindings.add(this.overlayNotificationManager);
    getBindings.add(this.overlayServiceFacade);
    getBindings.add(this.circleConfig);
    getBindings.add(this.driveModeConfig);
    getBindings.add(this.outgoingCallUser);
    getBindings.add(this.currentModeStateUser);
    getBindings.add(this.keepingVisible);
    getBindings.add(this.analyticsManager);
    getBindings.add(this.mediaControllerService);
    getBindings.add(this.handler);
    injectMembersBindings.add(this.viewPresenterMembers);
  }
  
  public GlobalMenuScreen.Presenter get()
  {
    // Arguments are positional and several share a type (three OverlayDrawer, two ContactUser), so
    // reordering them still compiles but hands the wrong drawer or user to the Presenter.
    GlobalMenuScreen.Presenter presenter = new GlobalMenuScreen.Presenter((OverlayDrawer)this.mainMenuDrawer.get(), (OverlayDrawer)this.tabDrawer.get(), (OverlayDrawer)this.tutorialDrawer.get(), (FeedbackManager)this.feedbackManager.get(), (ApplicationBusProvider)this.busProvider.get(), (PhoneAppManager)this.phoneAppManager.get(), (ApplicationController)this.applicationController.get(), (OverlayNotificationManager)this.overlayNotificationManager.get(), (OverlayServiceFacade)this.overlayServiceFacade.get(), (GlobalMenuScreen.CircleConfig)this.circleConfig.get(), (DriveModeConfig)this.driveModeConfig.get(), (ContactUser)this.outgoingCallUser.get(), (ContactUser)this.currentModeStateUser.get(), this.keepingVisible.get(), (AnalyticsManager)this.analyticsManager.get(), (MediaControllerService)this.mediaControllerService.get(), (Handler)this.handler.get());
    // Superclass fields are filled only after the constructor returns, so the Presenter
    // constructor cannot rely on them.
    injectMembers(presenter);
    return presenter;
  }
  
  /**
   * Also usable on an existing Presenter; it touches only the ViewPresenter fields, not the values
   * supplied to the constructor.
   */
  public void injectMembers(GlobalMenuScreen.Presenter presenter)
  {
    this.viewPresenterMembers.injectMembers(presenter);
  }
}
