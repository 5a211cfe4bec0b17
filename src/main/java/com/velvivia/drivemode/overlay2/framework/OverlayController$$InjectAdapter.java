/*
 * Builds OverlayController instances for the Dagger 1 object graph. attach() runs first: it asks
 * the Linker for one binding per constructor dependency. Each binding is keyed by the type's class
 * name, except the six OverlayDrawer drawers, which use a qualifier-prefixed key.
 * getDependencies() then reports those bindings so the graph can link and check them. get() calls
 * each binding's get() and passes the results to the OverlayController constructor. The fields
 * stay null until attach() has run, so getDependencies() and get() depend on that order.
 */
package com.velvivia.drivemode.overlay2.framework;

import android.app.Application;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.model.AlertsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.MainMenuDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.NotificationDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.OverlayVoiceCommandDispatcher;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Each field holds the binding for one constructor parameter and is filled by attach(). The field
 * order mirrors the constructor's parameter order, which is also the order get() uses when it
 * passes the values positionally.
 */
public final class OverlayController$$InjectAdapter extends Binding<OverlayController> {
  private Binding<Application> application;
  private Binding<ContactUserManager> contactUserManager;
  private Binding<PhoneAppManager> phoneAppManager;
  private Binding<AlertsManager> alertsManager;
  private Binding<DrivemodeConfig> config;
  private Binding<TabStateBroker> tabStateBroker;
  /**
   * Six fields share the type OverlayDrawer and are told apart only by the qualifier in the key
   * each one requests in attach(). Moving a key to another field would hand the controller the
   * wrong drawer with no type error.
   */
  private Binding<OverlayDrawer> contentDrawer;
  private Binding<OverlayDrawer> tabDrawer;
  private Binding<OverlayDrawer> tabTouchDrawer;
  private Binding<OverlayDrawer> tutorialDrawer;
  private Binding<OverlayDrawer> mouseControllersDrawer;
  private Binding<OverlayDrawer> analyticsDebuggerDrawer;
  private Binding<MediaSessionProxy> mediaSessionProxy;
  private Binding<MainMenuDispatcher> mainMenuDispatcher;
  private Binding<AnalyticsDebuggerDispatcher> analyticsDebuggerDispatcher;
  private Binding<IncomingCallInterruptionDispatcher> incomingCallDispatcher;
  private Binding<NotificationDispatcher> notificationDispatcher;
  private Binding<OverlayVoiceCommandDispatcher> voiceCommandDispatcher;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<MessengerContainer> messengerContainer;
  private Binding<OverlayNotificationManager> notificationManager;
  private Binding<StatusBarNotificationManager> statusBarNotificationManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ApplicationFacade> applicationFacade;
  private Binding<MediaStreamManager> mediaStreamManager;
  private Binding<GlobalMenuArgumentQueue> menuArgumentQueue;
  private Binding<ContinuousSpeechRecognizerManager> speechRecognizerManager;
  private Binding<ApplicationController> applicationController;
  private Binding<ContactLogManager> ContactLogManager;

  public OverlayController$$InjectAdapter() {
    super("com.velvivia.drivemode.overlay2.framework.OverlayController", "members/com.velvivia.drivemode.overlay2.framework.OverlayController", true, OverlayController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Every request names OverlayController as the requiring class, which the Linker uses when it
    // reports a binding it cannot satisfy. Each request also passes this adapter's class loader,
    // which is used to find the dependency's adapter.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", OverlayController.class, getClass().getClassLoader());
    // The cast is unchecked because the Linker returns a binding of unknown type argument. The key
    // string alone decides what the binding produces, so a key that disagrees with its field's
    // type fails only when get() runs.
    contactUserManager = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", OverlayController.class, getClass().getClassLoader());
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", OverlayController.class, getClass().getClassLoader());
    alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.velvivia.drivemode.api.model.AlertsManager", OverlayController.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", OverlayController.class, getClass().getClassLoader());
    tabStateBroker = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", OverlayController.class, getClass().getClassLoader());
    // Qualified keys take the form "@Qualifier()/Type": the annotation and its empty argument list
    // come first, then the bound type after the slash. This key asks for the OverlayDrawer marked
    // @ForContent, the same qualifier as the constructor's contentDrawer parameter.
    contentDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForContent()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", OverlayController.class, getClass().getClassLoader());
    tabDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTab()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", OverlayController.class, getClass().getClassLoader());
    tabTouchDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTabTouch()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", OverlayController.class, getClass().getClassLoader());
    tutorialDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTutorial()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", OverlayController.class, getClass().getClassLoader());
    mouseControllersDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForMouseControllers()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", OverlayController.class, getClass().getClassLoader());
    analyticsDebuggerDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForAnalyticsDebugger()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", OverlayController.class, getClass().getClassLoader());
    mediaSessionProxy = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", OverlayController.class, getClass().getClassLoader());
    mainMenuDispatcher = (Binding<MainMenuDispatcher>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.MainMenuDispatcher", OverlayController.class, getClass().getClassLoader());
    analyticsDebuggerDispatcher = (Binding<AnalyticsDebuggerDispatcher>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher", OverlayController.class, getClass().getClassLoader());
    incomingCallDispatcher = (Binding<IncomingCallInterruptionDispatcher>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher", OverlayController.class, getClass().getClassLoader());
    notificationDispatcher = (Binding<NotificationDispatcher>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.NotificationDispatcher", OverlayController.class, getClass().getClassLoader());
    voiceCommandDispatcher = (Binding<OverlayVoiceCommandDispatcher>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.OverlayVoiceCommandDispatcher", OverlayController.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", OverlayController.class, getClass().getClassLoader());
    messengerContainer = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", OverlayController.class, getClass().getClassLoader());
    notificationManager = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", OverlayController.class, getClass().getClassLoader());
    statusBarNotificationManager = (Binding<StatusBarNotificationManager>) linker.requestBinding("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", OverlayController.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", OverlayController.class, getClass().getClassLoader());
    applicationFacade = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", OverlayController.class, getClass().getClassLoader());
    mediaStreamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", OverlayController.class, getClass().getClassLoader());
    menuArgumentQueue = (Binding<GlobalMenuArgumentQueue>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue", OverlayController.class, getClass().getClassLoader());
    speechRecognizerManager = (Binding<ContinuousSpeechRecognizerManager>) linker.requestBinding("com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", OverlayController.class, getClass().getClassLoader());
    applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", OverlayController.class, getClass().getClassLoader());
    ContactLogManager = (Binding<ContactLogManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactLogManager", OverlayController.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to construct {@link OverlayController}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All 29 bindings go into getBindings because each one is a constructor argument.
    // injectMembersBindings stays empty because OverlayController receives everything through its
    // @Inject constructor and has no injected fields. A binding left out here would not be part of
    // the dependency set the graph links and checks for this type.
    getBindings.add(application);
    getBindings.add(contactUserManager);
    getBindings.add(phoneAppManager);
    getBindings.add(alertsManager);
    getBindings.add(config);
    getBindings.add(tabStateBroker);
    getBindings.add(contentDrawer);
    getBindings.add(tabDrawer);
    getBindings.add(tabTouchDrawer);
    getBindings.add(tutorialDrawer);
    getBindings.add(mouseControllersDrawer);
    getBindings.add(analyticsDebuggerDrawer);
    getBindings.add(mediaSessionProxy);
    getBindings.add(mainMenuDispatcher);
    getBindings.add(analyticsDebuggerDispatcher);
    getBindings.add(incomingCallDispatcher);
    getBindings.add(notificationDispatcher);
    getBindings.add(voiceCommandDispatcher);
    getBindings.add(overlayServiceFacade);
    getBindings.add(messengerContainer);
    getBindings.add(notificationManager);
    getBindings.add(statusBarNotificationManager);
    getBindings.add(analyticsManager);
    getBindings.add(applicationFacade);
    getBindings.add(mediaStreamManager);
    getBindings.add(menuArgumentQueue);
    getBindings.add(speechRecognizerManager);
    getBindings.add(applicationController);
    getBindings.add(ContactLogManager);
  }

  /**
   * Returns a new instance of the injectable type, after satisfying its
   * dependencies.
   */
  @Override
  public OverlayController get() {
    // Arguments are passed by position, so their order must match the parameter order of the
    // @Inject constructor exactly. The six OverlayDrawer arguments would still compile if swapped.
    // Each binding's get() either builds a new instance or returns a shared one, depending on how
    // that type is bound.
    return new OverlayController(application.get(), contactUserManager.get(), phoneAppManager.get(), alertsManager.get(), config.get(), tabStateBroker.get(), contentDrawer.get(), tabDrawer.get(), tabTouchDrawer.get(), tutorialDrawer.get(), mouseControllersDrawer.get(), analyticsDebuggerDrawer.get(), mediaSessionProxy.get(), mainMenuDispatcher.get(), analyticsDebuggerDispatcher.get(), incomingCallDispatcher.get(), notificationDispatcher.get(), voiceCommandDispatcher.get(), overlayServiceFacade.get(), messengerContainer.get(), notificationManager.get(), statusBarNotificationManager.get(), analyticsManager.get(), applicationFacade.get(), mediaStreamManager.get(), menuArgumentQueue.get(), speechRecognizerManager.get(), applicationController.get(), ContactLogManager.get());
  }

}
