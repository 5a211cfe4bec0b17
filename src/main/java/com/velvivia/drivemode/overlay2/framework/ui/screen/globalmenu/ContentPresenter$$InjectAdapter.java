/*
 * Builds a ContentPresenter for a Dagger 1 object graph and supplies the dependencies it needs.
 * attach runs first and looks up one binding per constructor argument by its key string, plus one
 * binding for the members of the ViewPresenter supertype. get then reads each binding in
 * constructor-parameter order, constructs the presenter and injects those supertype members.
 * getDependencies reports the same bindings to the graph, keeping constructor dependencies apart
 * from member-injection dependencies.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * Dagger binding for {@link com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter}.
 */
public final class ContentPresenter$$InjectAdapter extends Binding<ContentPresenter> {
  /**
   * Requested under the ForService qualifier, so only a Context bound with that qualifier
   * satisfies this key.
   */
  private Binding<Context> contextBinding;
  private Binding<TabStateBroker> tabStateBinding;
  /**
   * The three OverlayDrawer bindings share one type and are told apart only by their qualifier in
   * the key strings built in attach: ForTutorial, ForAutoLaunchNotification and
   * ForGlobalMenuStatusBar.
   */
  private Binding<OverlayDrawer> tutorialDrawerBinding;
  private Binding<OverlayDrawer> autoLaunchDrawerBinding;
  private Binding<OverlayDrawer> statusBarDrawerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<PhoneAppManager> phoneAppManagerBinding;
  private Binding<ContactUserManager> contactUserManagerBinding;
  private Binding<ApplicationBusProvider> busProviderBinding;
  private Binding<OverlayNotificationManager> notificationManagerBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<MediaSessionProxy> mediaSessionProxyBinding;
  private Binding<Handler> handlerBinding;
  private Binding<TutorialFlowHistory> tutorialFlowHistoryBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<ActionCloseSystemDialogsWatcher> closeDialogsWatcherBinding;
  private Binding<GoogleDrivingDetectionManager> drivingDetectionManagerBinding;
  private Binding<StatusBarNotificationManager> statusBarNotificationManagerBinding;
  private Binding<GlobalMenuArgumentQueue> argumentQueueBinding;
  private Binding<KeyguardManager> keyguardManagerBinding;
  private Binding<ContinuousSpeechRecognizerManager> speechRecognizerManagerBinding;
  private Binding<ApplicationController> applicationControllerBinding;
  /**
   * Bound as a qualified Boolean but passed to a primitive boolean constructor parameter, so get
   * unboxes it and a null value would throw a NullPointerException.
   */
  private Binding<Boolean> autoStartMusicBinding;
  private Binding<RemoteConfigs> remoteConfigsBinding;
  /**
   * Covers the injectable members that ContentPresenter inherits from ViewPresenter, not a
   * constructor argument.
   */
  private Binding<ViewPresenter> presenterMembersBinding;

  /**
   * The arguments are the provide key, the members key, false so that this binding itself keeps no
   * single shared instance, and the class that requires it.
   */
  public ContentPresenter$$InjectAdapter() {
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter", false, ContentPresenter.class);
  }

  /**
   * Each key string must match the qualifier and type of a binding somewhere in the graph exactly,
   * or linking fails for that key. The cast to a typed Binding is unchecked and relies on the key
   * naming the matching type.
   */
  @Override public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", ContentPresenter.class, getClass().getClassLoader());
    tabStateBinding = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", ContentPresenter.class, getClass().getClassLoader());
    tutorialDrawerBinding = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTutorial()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", ContentPresenter.class, getClass().getClassLoader());
    autoLaunchDrawerBinding = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForAutoLaunchNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", ContentPresenter.class, getClass().getClassLoader());
    statusBarDrawerBinding = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForGlobalMenuStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", ContentPresenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContentPresenter.class, getClass().getClassLoader());
    phoneAppManagerBinding = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", ContentPresenter.class, getClass().getClassLoader());
    contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", ContentPresenter.class, getClass().getClassLoader());
    busProviderBinding = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", ContentPresenter.class, getClass().getClassLoader());
    notificationManagerBinding = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", ContentPresenter.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", ContentPresenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ContentPresenter.class, getClass().getClassLoader());
    mediaSessionProxyBinding = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", ContentPresenter.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", ContentPresenter.class, getClass().getClassLoader());
    tutorialFlowHistoryBinding = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", ContentPresenter.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ContentPresenter.class, getClass().getClassLoader());
    closeDialogsWatcherBinding = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", ContentPresenter.class, getClass().getClassLoader());
    drivingDetectionManagerBinding = (Binding<GoogleDrivingDetectionManager>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager", ContentPresenter.class, getClass().getClassLoader());
    statusBarNotificationManagerBinding = (Binding<StatusBarNotificationManager>) linker.requestBinding("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", ContentPresenter.class, getClass().getClassLoader());
    argumentQueueBinding = (Binding<GlobalMenuArgumentQueue>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue", ContentPresenter.class, getClass().getClassLoader());
    keyguardManagerBinding = (Binding<KeyguardManager>) linker.requestBinding("android.app.KeyguardManager", ContentPresenter.class, getClass().getClassLoader());
    speechRecognizerManagerBinding = (Binding<ContinuousSpeechRecognizerManager>) linker.requestBinding("com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", ContentPresenter.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", ContentPresenter.class, getClass().getClassLoader());
    autoStartMusicBinding = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$ForMusicAutoStart()/java.lang.Boolean", ContentPresenter.class, getClass().getClassLoader());
    remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", ContentPresenter.class, getClass().getClassLoader());
    // The last two flags mark this members binding as not required to have injections and as
    // library-level, so a ViewPresenter with no injectable members is still accepted.
    presenterMembersBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ContentPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * The get calls must stay in the same order as the ContentPresenter constructor parameters. For
   * example, closeDialogsWatcher comes after drivemodeConfig and before drivingDetectionManager in
   * both places, because three drawer arguments or other same-typed slots would silently swap if
   * misordered. Member injection runs only after construction, so the constructor cannot rely on
   * inherited injected fields.
   */
  @Override public ContentPresenter get() {
    ContentPresenter result = new ContentPresenter(contextBinding.get(), tabStateBinding.get(), tutorialDrawerBinding.get(), autoLaunchDrawerBinding.get(), statusBarDrawerBinding.get(), feedbackManagerBinding.get(), phoneAppManagerBinding.get(), contactUserManagerBinding.get(), busProviderBinding.get(), notificationManagerBinding.get(), overlayServiceFacadeBinding.get(), analyticsManagerBinding.get(), mediaSessionProxyBinding.get(), handlerBinding.get(), tutorialFlowHistoryBinding.get(), drivemodeConfigBinding.get(), closeDialogsWatcherBinding.get(), drivingDetectionManagerBinding.get(), statusBarNotificationManagerBinding.get(), argumentQueueBinding.get(), keyguardManagerBinding.get(), speechRecognizerManagerBinding.get(), applicationControllerBinding.get(), autoStartMusicBinding.get(), remoteConfigsBinding.get());
    injectMembers(result);
    return result;
  }

  /**
   * Only the inherited ViewPresenter members are injected here. The presenter's own dependencies
   * all arrive through the constructor in get.
   */
  @Override public void injectMembers(ContentPresenter object) {
    presenterMembersBinding.injectMembers(object);
  }

  /**
   * The first set gets every binding that get reads for the constructor, and the second gets the
   * supertype members binding. A new constructor dependency has to be added in attach, get and
   * here together.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(tabStateBinding);
    getBindings.add(tutorialDrawerBinding);
    getBindings.add(autoLaunchDrawerBinding);
    getBindings.add(statusBarDrawerBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(phoneAppManagerBinding);
    getBindings.add(contactUserManagerBinding);
    getBindings.add(busProviderBinding);
    getBindings.add(notificationManagerBinding);
    getBindings.add(overlayServiceFacadeBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(mediaSessionProxyBinding);
    getBindings.add(handlerBinding);
    getBindings.add(tutorialFlowHistoryBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(closeDialogsWatcherBinding);
    getBindings.add(drivingDetectionManagerBinding);
    getBindings.add(statusBarNotificationManagerBinding);
    getBindings.add(argumentQueueBinding);
    getBindings.add(keyguardManagerBinding);
    getBindings.add(speechRecognizerManagerBinding);
    getBindings.add(applicationControllerBinding);
    getBindings.add(autoStartMusicBinding);
    getBindings.add(remoteConfigsBinding);
    injectMembersBindings.add(presenterMembersBinding);
  }

}
