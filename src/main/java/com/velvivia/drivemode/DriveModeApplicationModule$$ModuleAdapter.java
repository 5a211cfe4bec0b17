/*
 * Connects the provider methods of DriveModeApplicationModule to Dagger's runtime graph by string
 * keys. The outer adapter declares which types the graph may inject and which modules it pulls in,
 * and getBindings hands the graph one binding object per provided key. Each nested binding holds
 * the module instance and resolves the keys it needs through the Linker in attach. It reports
 * those bindings in getDependencies and, in get, calls the matching module method with their
 * current values. Because get reads the fields that attach fills, attach must run first; several
 * bindings here feed others, such as FirebaseDatabase into the kill-switch reference and Gson into
 * the StateParceler.
 */
package com.velvivia.drivemode;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.velvivia.drivemode.account.AccountModule;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.AnalyticsModule;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.settings.SystemSettingsManager;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.commons.speech.RecognizerEngineRouter;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.data.DataModule;
import com.velvivia.drivemode.home.model.LegalDocumentManager;
import com.velvivia.drivemode.location.LocationModule;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.location.model.GoogleUserActivityTracker;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.model.LocationShareGateway;
import com.velvivia.drivemode.location.model.LocationTracker;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.location.model.SpeedAlarm;
import com.velvivia.drivemode.location.model.UserActivityManager;
import com.velvivia.drivemode.message.model.messenger.ExtensionMessenger;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger;
import com.velvivia.drivemode.music.MusicModule;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.model.PhoneCallTracker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.reward.model.RewardMilesManager;
import com.velvivia.drivemode.sensor.model.ProximityManager;
import com.velvivia.drivemode.speech.SpeechModule;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.tasks.model.TasksManager;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.velvivia.drivemode.ui.UiModule;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.StateParceler;

import java.util.Set;

import javax.inject.Provider;

/**
 * Registers the bindings provided by {@link DriveModeApplicationModule} with the Dagger object graph.
 */
public final class DriveModeApplicationModule$$ModuleAdapter extends ModuleAdapter<DriveModeApplicationModule> {
  /**
   * Keys the graph accepts as entry points. A key prefixed with members/ lets the graph fill the
   * fields of an object created elsewhere, such as a component the system instantiates. The
   * AnalyticsManager entry has no prefix, so it is a provision key: the graph hands that type out
   * through get instead of injecting an existing instance. Dagger 1 rejects an inject call for a
   * members key that no module lists, so any new class that injects itself from this graph needs
   * its members key added here.
   */
  private static final String[] INJECTS = new String[] {
    "members/com.velvivia.drivemode.DriveModeApplication",
    "members/com.velvivia.drivemode.account.authenticator.DMAccountAuthenticator",
    "members/com.velvivia.drivemode.commons.starter.receiver.PackageReplacedReceiver",
    "members/com.velvivia.drivemode.app.receiver.ApplicationStateChangeReceiver",
    "members/com.velvivia.drivemode.bluetooth.classic.receiver.BluetoothStateChangeReceiver",
    "members/com.velvivia.drivemode.commons.notification.receiver.NotificationActionsReceiver",
    "members/com.velvivia.drivemode.app.role.NavigationApplicationRole",
    "members/com.velvivia.drivemode.app.role.DefaultApplicationRole",
    "members/com.velvivia.drivemode.tasker.receiver.TaskerActionReceiver",
    "members/com.velvivia.drivemode.api.receiver.ApiActionsReceiver",
    "members/com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver",
    "members/com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider",
    "members/com.velvivia.drivemode.music.model.AbsMediaTransportController",
    "members/com.velvivia.drivemode.overlay2.OverlayServiceFacade",
    "com.velvivia.drivemode.analytics.model.AnalyticsManager",
    "members/com.velvivia.drivemode.app.model.ApplicationFacade",
    "members/com.velvivia.drivemode.referral.receiver.ScheduledRewardNotificationReceiver",
    "members/com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager",
    "members/com.velvivia.drivemode.push.receiver.ChurnPredictionReceiver",
    // The receivers below inject themselves from this graph when a broadcast arrives.
    "members/com.velvivia.drivemode.commons.starter.receiver.BootCompletedReceiver",
    "members/com.velvivia.drivemode.commons.battery.BatteryStateReceiver",
    "members/com.velvivia.drivemode.location.receiver.ActivityDetectionReceiver",
    "members/com.velvivia.drivemode.push.receiver.NotificationAnalyticsReceiver",
    "members/com.velvivia.drivemode.suggestion.receiver.ScheduledSuggestionReceiver",
    "members/com.velvivia.drivemode.push.receiver.TripSharingReceiver",
    "members/com.velvivia.drivemode.tripsharing.receiver.IntentChooserCallbackReceiver",
    "members/com.velvivia.drivemode.location.receiver.SmsExtractorReceiver",
  };

  /**
   * Left empty, so this module asks the graph to fill no static fields and
   * ObjectGraph.injectStatics has nothing to visit on its behalf.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  /**
   * Modules whose bindings join the same graph whenever this module is used. The bindings below
   * request keys that this file never provides, such as the plain android.os.Handler,
   * TelephonyManager, KeyguardManager and the ForApplication Context. Those keys must come from
   * these included modules or from other modules handed to the graph, or linking fails when a
   * dependent binding is first resolved.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
    AccountModule.class,
    AnalyticsModule.class,
    DataModule.class,
    LocationModule.class,
    MusicModule.class,
    SpeechModule.class,
    UiModule.class,
  };

  public DriveModeApplicationModule$$ModuleAdapter() {
    // overrides false means these bindings may not replace bindings with the same key from other
    // modules. complete false means the graph does not require this module alone to satisfy every
    // key it requests; android.app.Application, for one, is requested throughout and provided
    // elsewhere. library true means provided keys that nothing consumes do not fail validation.
    super(DriveModeApplicationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public DriveModeApplicationModule newModule() {
    // Used when the graph is built from the module class rather than from a supplied instance. The
    // single object created here is the one getBindings then passes to every adapter.
    return new DriveModeApplicationModule();
  }

  @Override
  public void getBindings(BindingsGroup map, DriveModeApplicationModule module) {
    // Every adapter receives the same module instance, so all provider methods in this file run on
    // one object. Each key must match, character for character, the string a dependent passes to
    // requestBinding. For example, ProvideKillSwitchReferenceProvidesAdapter asks for
    // com.google.firebase.database.FirebaseDatabase and is linked to the binding registered just
    // after this one.
    map.contributeProvidesBinding("android.app.AlarmManager", new ProvideAlarmManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.firebase.database.FirebaseDatabase", new ProvideFirebaseDatabaseProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager", new ProvideDrivingDetectionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", new ProvideMessengerContainerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.app.model.ApplicationController", new ProvideApplicationControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", new ProvidesBluetoothAudioRouterProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.activation.model.EarningsMiles", new ProvideEarningsMilesProvidesAdapter(module));
    // The ForKillSwitch qualifier is part of this key, so an unqualified DatabaseReference request
    // never reaches provideKillSwitchReference.
    map.contributeProvidesBinding("@com.velvivia.drivemode.commons.killswitch.ForKillSwitch()/com.google.firebase.database.DatabaseReference", new ProvideKillSwitchReferenceProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.reward.model.RewardMilesManager", new ProvideRewardMilesManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", new ProvideOverlayNotificationManagerProvidesAdapter(module));
    // DrivemodeConfig is a singleton consumed by many bindings in this file, including drive
    // detection, EarningsMiles, RemoteConfigs, the overlay facade, status-bar notifications,
    // location sharing, the speed alarm and the location tracker. All of them share the one
    // instance the graph caches.
    map.contributeProvidesBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", new ProviderDriveModeConfigProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue", new ProvideGlobalMenuArgumentQueueProvidesAdapter(module));
    // The qualifier is part of the key. Only requests spelled exactly
    // "@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler" reach
    // provideThreadHandler. A plain android.os.Handler request never matches this binding, and
    // this binding never satisfies one.
    map.contributeProvidesBinding("@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler", new ProvideThreadHandlerProvidesAdapter(module));
    // Registration order in this method has no effect on wiring. The Linker resolves keys only
    // after all modules have contributed, so this StateParceler can depend on the Gson binding
    // registered on the following line.
    map.contributeProvidesBinding("flow.StateParceler", new ProvideParcerProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.firebase.messaging.FirebaseMessaging", new ProvideFirebaseMEssagingProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", new ProvidePhoneAppManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", new ProvideRemoteConfigsProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.api.ApiActionsManager", new ProvideApiActionsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ProvideContentResolverProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager", new ProviderAccessibilityEventsManagerProvidesAdapter(module));
    // OverlayServiceFacade also appears in INJECTS as a members key. That key governs field
    // injection into an existing object, while this provision key supplies the instance that
    // bindings such as drive detection, accessibility events and status-bar notifications receive.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", new ProvideOverlayServiceFacadeProvidesAdapter(module));
    // As with the overlay facade, this provision key is separate from the members key for
    // StatusBarNotificationManager in INJECTS. PhoneAppManager depends on this provision key.
    map.contributeProvidesBinding("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", new ProvideStatusBarNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.SharedLocationManager", new ProvideSharedLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", new ProvideSpeechRecognizerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", new ProvidePermissionStateBrokerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.SpeedAlarm", new ProvideSpeedAlarmProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", new ProvideActionCloseSystemDialogsWatcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.tasks.model.TasksManager", new ProvideTasksManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", new ProvideContinuousSpeechRecognizerManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.model.ContactUserManager", new ProvideContactUserManagerProvidesAdapter(module));
    // The result is built from the graph's android.app.Application binding. Its constructor
    // registers it as non-singleton, so the graph calls the module method again for each request.
    map.contributeProvidesBinding("com.velvivia.drivemode.DriveModeApplication", new ProvideDriveModeApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.LocationTracker", new ProvideLocationTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.UserActivityManager", new ProvideUserActivityManagerProvidesAdapter(module));
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideAlarmManager(android.app.Application)}.
   */
  public static final class ProvideAlarmManagerProvidesAdapter extends ProvidesBinding<AlarmManager> {
    /**
     * Same module instance for every adapter built in getBindings; get delegates to it.
     */
    private final DriveModeApplicationModule module;
    /**
     * Null until attach runs. It then holds whatever binding the graph has for
     * android.app.Application, which no binding in this file supplies.
     */
    private Binding<Application> applicationBinding;

    public ProvideAlarmManagerProvidesAdapter(DriveModeApplicationModule module) {
      // The true flag marks the result as a singleton, so the Linker wraps this binding and
      // provideAlarmManager runs at most once per graph. The module and method names only describe
      // the binding in diagnostics.
      super("android.app.AlarmManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideAlarmManager");
      this.module = module;
      // Library mode exempts this binding from the check that reports provided keys nothing
      // consumes.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // requestBinding may return a binding that is not yet linked; the Linker finishes linking it
      // before get is used. The module class passed as the requester only names who asked, and it
      // appears in the error if the key has no binding.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Application binding lets graph validation trace AlarmManager back to its
      // input. The second set stays empty because this binding injects no members.
      getBindings.add(applicationBinding);
    }

    @Override
    public AlarmManager get() {
      // Reads the Application instance at call time and passes it in. Under the singleton wrapper,
      // a second request returns the first AlarmManager without reaching this line.
      return module.provideAlarmManager(applicationBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideFirebaseDatabase()}.
   */
  public static final class ProvideFirebaseDatabaseProvidesAdapter extends ProvidesBinding<FirebaseDatabase> {
    private final DriveModeApplicationModule module;

    public ProvideFirebaseDatabaseProvidesAdapter(DriveModeApplicationModule module) {
      // No dependencies, so attach and getDependencies keep the base class's empty defaults and
      // get calls the module directly.
      super("com.google.firebase.database.FirebaseDatabase", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideFirebaseDatabase");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FirebaseDatabase get() {
      // The singleton result is also what the kill-switch reference binding receives through its
      // FirebaseDatabase dependency, so both consumers see one database instance.
      return module.provideFirebaseDatabase();
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideDrivingDetectionManager(android.app.Application,
   * android.telephony.TelephonyManager, com.velvivia.drivemode.location.model.LocationFacade,
   * com.velvivia.drivemode.overlay2.OverlayServiceFacade,
   * com.velvivia.drivemode.location.model.GoogleUserActivityTracker,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig,
   * com.velvivia.drivemode.analytics.model.AnalyticsManager,
   * com.velvivia.drivemode.sensor.model.ProximityManager,
   * com.velvivia.drivemode.commons.settings.SystemSettingsManager, android.app.KeyguardManager,
   * com.velvivia.drivemode.home.model.LegalDocumentManager,
   * com.velvivia.drivemode.commons.killswitch.KillSwitchManager, android.os.Handler)}.
   */
  public static final class ProvideDrivingDetectionManagerProvidesAdapter extends ProvidesBinding<GoogleDrivingDetectionManager> {
    private final DriveModeApplicationModule module;
    /**
     * One slot per parameter of provideDrivingDetectionManager, thirteen in all, each null until
     * attach resolves it.
     */
    private Binding<Application> applicationBinding;
    private Binding<TelephonyManager> telephonyManagerBinding;
    private Binding<LocationFacade> locationFacadeBinding;
    /**
     * Linked to the OverlayServiceFacade binding registered in this file, so the detection manager
     * receives the same facade instance as the other consumers here.
     */
    private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
    private Binding<GoogleUserActivityTracker> userActivityTrackerBinding;
    private Binding<DrivemodeConfig> configBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    private Binding<ProximityManager> proximityManagerBinding;
    private Binding<SystemSettingsManager> systemSettingsManagerBinding;
    private Binding<KeyguardManager> keyguardManagerBinding;
    private Binding<LegalDocumentManager> legalDocumentManagerBinding;
    private Binding<KillSwitchManager> killSwitchManagerBinding;
    /**
     * Typed Handler but keyed without a qualifier, so it is filled from the plain
     * android.os.Handler binding supplied by another module.
     */
    private Binding<Handler> handlerBinding;

    public ProvideDrivingDetectionManagerProvidesAdapter(DriveModeApplicationModule module) {
      // Singleton: every class injecting GoogleDrivingDetectionManager shares one manager built on
      // first request.
      super("com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideDrivingDetectionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The order of these requests does not affect get. What matters is that get passes the
      // values in the module method's parameter order.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      telephonyManagerBinding = (Binding<TelephonyManager>) linker.requestBinding("android.telephony.TelephonyManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
      overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
      userActivityTrackerBinding = (Binding<GoogleUserActivityTracker>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleUserActivityTracker", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
      analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      proximityManagerBinding = (Binding<ProximityManager>) linker.requestBinding("com.velvivia.drivemode.sensor.model.ProximityManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      systemSettingsManagerBinding = (Binding<SystemSettingsManager>) linker.requestBinding("com.velvivia.drivemode.commons.settings.SystemSettingsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      keyguardManagerBinding = (Binding<KeyguardManager>) linker.requestBinding("android.app.KeyguardManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      legalDocumentManagerBinding = (Binding<LegalDocumentManager>) linker.requestBinding("com.velvivia.drivemode.home.model.LegalDocumentManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      // The unqualified Handler key. The ForHandlerThread Handler provided in this file is a
      // different key and is never handed to this manager.
      handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports all thirteen keys, so graph validation can name the missing one, for example
      // KeyguardManager if no included module provides it.
      getBindings.add(applicationBinding);
      getBindings.add(telephonyManagerBinding);
      getBindings.add(locationFacadeBinding);
      getBindings.add(overlayServiceFacadeBinding);
      getBindings.add(userActivityTrackerBinding);
      getBindings.add(configBinding);
      getBindings.add(analyticsManagerBinding);
      getBindings.add(proximityManagerBinding);
      getBindings.add(systemSettingsManagerBinding);
      getBindings.add(keyguardManagerBinding);
      getBindings.add(legalDocumentManagerBinding);
      getBindings.add(killSwitchManagerBinding);
      getBindings.add(handlerBinding);
    }

    @Override
    public GoogleDrivingDetectionManager get() {
      // Passes the thirteen values in the module method's parameter order. If that method gains,
      // loses or reorders a parameter, the fields, attach, getDependencies and this call must
      // change together.
      return module.provideDrivingDetectionManager(applicationBinding.get(), telephonyManagerBinding.get(), locationFacadeBinding.get(), overlayServiceFacadeBinding.get(), userActivityTrackerBinding.get(), configBinding.get(), analyticsManagerBinding.get(), proximityManagerBinding.get(), systemSettingsManagerBinding.get(), keyguardManagerBinding.get(), legalDocumentManagerBinding.get(), killSwitchManagerBinding.get(), handlerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideMessengerContainer(com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger,
   * com.velvivia.drivemode.message.model.messenger.ExtensionMessenger)}.
   */
  public static final class ProvideMessengerContainerProvidesAdapter extends ProvidesBinding<MessengerContainer> {
    private final DriveModeApplicationModule module;
    /**
     * Neither messenger is provided in this file, so both keys must be supplied by another module
     * in the graph.
     */
    private Binding<SmsMessenger> smsMessengerBinding;
    private Binding<ExtensionMessenger> extensionMessengerBinding;

    public ProvideMessengerContainerProvidesAdapter(DriveModeApplicationModule module) {
      // Singleton, so one MessengerContainer wraps the SMS and extension messengers for the life
      // of the graph.
      super("com.velvivia.drivemode.message.model.messenger.MessengerContainer", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideMessengerContainer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      smsMessengerBinding = (Binding<SmsMessenger>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger", DriveModeApplicationModule.class, getClass().getClassLoader());
      extensionMessengerBinding = (Binding<ExtensionMessenger>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.ExtensionMessenger", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(smsMessengerBinding);
      getBindings.add(extensionMessengerBinding);
    }

    @Override
    public MessengerContainer get() {
      // The first request resolves both messengers, then builds the container once. Later requests
      // get the cached container.
      return module.provideMessengerContainer(smsMessengerBinding.get(), extensionMessengerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideApplicationController(android.app.Application,
   * com.velvivia.drivemode.location.model.LocationFacade,
   * com.velvivia.drivemode.app.model.ApplicationFacade,
   * com.velvivia.drivemode.tutorial.model.TutorialFlowHistory,
   * com.velvivia.drivemode.music.model.MediaSessionProxy, android.os.Handler,
   * com.velvivia.drivemode.commons.feedback.FeedbackManager, android.media.AudioManager,
   * com.velvivia.drivemode.analytics.model.AnalyticsManager)}.
   */
  public static final class ProvideApplicationControllerProvidesAdapter extends ProvidesBinding<ApplicationController> {
    private final DriveModeApplicationModule module;
    /**
     * Nine dependency slots, matching provideApplicationController's parameters in the same order.
     */
    private Binding<Application> applicationBinding;
    private Binding<LocationFacade> locationFacadeBinding;
    /**
     * Provision key for ApplicationFacade, distinct from the members key for the same class in
     * INJECTS.
     */
    private Binding<ApplicationFacade> applicationFacadeBinding;
    private Binding<TutorialFlowHistory> tutorialFlowHistoryBinding;
    private Binding<MediaSessionProxy> mediaSessionProxyBinding;
    /**
     * Plain Handler key, like the one drive detection uses; this binding does not receive the
     * ForHandlerThread handler.
     */
    private Binding<Handler> handlerBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<AudioManager> audioManagerBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;

    public ProvideApplicationControllerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.app.model.ApplicationController", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideApplicationController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
      applicationFacadeBinding = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
      tutorialFlowHistoryBinding = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", DriveModeApplicationModule.class, getClass().getClassLoader());
      mediaSessionProxyBinding = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", DriveModeApplicationModule.class, getClass().getClassLoader());
      handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", DriveModeApplicationModule.class, getClass().getClassLoader());
      feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(locationFacadeBinding);
      getBindings.add(applicationFacadeBinding);
      getBindings.add(tutorialFlowHistoryBinding);
      getBindings.add(mediaSessionProxyBinding);
      getBindings.add(handlerBinding);
      getBindings.add(feedbackManagerBinding);
      getBindings.add(audioManagerBinding);
      getBindings.add(analyticsManagerBinding);
    }

    @Override
    public ApplicationController get() {
      // Forwards the nine resolved values. The Handler and AudioManager bindings come from outside
      // this file, so the controller fails to link if no module supplies them.
      return module.provideApplicationController(applicationBinding.get(), locationFacadeBinding.get(), applicationFacadeBinding.get(), tutorialFlowHistoryBinding.get(), mediaSessionProxyBinding.get(), handlerBinding.get(), feedbackManagerBinding.get(), audioManagerBinding.get(), analyticsManagerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#providesBluetoothAudioRouter(android.app.Application,
   * android.media.AudioManager, android.bluetooth.BluetoothAdapter, android.os.Handler)}.
   */
  public static final class ProvidesBluetoothAudioRouterProvidesAdapter extends ProvidesBinding<BluetoothAudioRouter> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    private Binding<AudioManager> audioManagerBinding;
    /**
     * BluetoothAdapter is not provided in this file. Whatever value another module's binding
     * returns is passed straight through to the router.
     */
    private Binding<BluetoothAdapter> bluetoothAdapterBinding;
    private Binding<Handler> handlerBinding;

    public ProvidesBluetoothAudioRouterProvidesAdapter(DriveModeApplicationModule module) {
      // The method-name string matches the module method as declared, with its provides prefix,
      // and only feeds diagnostics.
      super("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", true, "com.velvivia.drivemode.DriveModeApplicationModule", "providesBluetoothAudioRouter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      bluetoothAdapterBinding = (Binding<BluetoothAdapter>) linker.requestBinding("android.bluetooth.BluetoothAdapter", DriveModeApplicationModule.class, getClass().getClassLoader());
      handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(audioManagerBinding);
      getBindings.add(bluetoothAdapterBinding);
      getBindings.add(handlerBinding);
    }

    @Override
    public BluetoothAudioRouter get() {
      // The singleton router is also requested by PhoneAppManager and SpeechRecognizer under the
      // same key, so all three share one instance.
      return module.providesBluetoothAudioRouter(applicationBinding.get(), audioManagerBinding.get(), bluetoothAdapterBinding.get(), handlerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideEarningsMiles(android.app.Application,
   * com.velvivia.drivemode.location.model.LocationTracker,
   * com.velvivia.drivemode.reward.model.RewardMilesManager,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig,
   * com.velvivia.drivemode.analytics.model.AnalyticsManager)}.
   */
  public static final class ProvideEarningsMilesProvidesAdapter extends ProvidesBinding<EarningsMiles> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    /**
     * Linked to the LocationTracker binding registered in this file.
     */
    private Binding<LocationTracker> locationTrackerBinding;
    /**
     * Linked to the RewardMilesManager binding in this file, which needs only Application.
     */
    private Binding<RewardMilesManager> rewardMilesManagerBinding;
    private Binding<DrivemodeConfig> configBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;

    public ProvideEarningsMilesProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.activation.model.EarningsMiles", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideEarningsMiles");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      locationTrackerBinding = (Binding<LocationTracker>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationTracker", DriveModeApplicationModule.class, getClass().getClassLoader());
      rewardMilesManagerBinding = (Binding<RewardMilesManager>) linker.requestBinding("com.velvivia.drivemode.reward.model.RewardMilesManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
      analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(locationTrackerBinding);
      getBindings.add(rewardMilesManagerBinding);
      getBindings.add(configBinding);
      getBindings.add(analyticsManagerBinding);
    }

    @Override
    public EarningsMiles get() {
      // The first request may build LocationTracker, which in turn resolves LocationFacade and
      // DrivemodeConfig. It also builds RewardMilesManager before provideEarningsMiles runs once;
      // later requests reuse the cached EarningsMiles.
      return module.provideEarningsMiles(applicationBinding.get(), locationTrackerBinding.get(), rewardMilesManagerBinding.get(), configBinding.get(), analyticsManagerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideKillSwitchReference(com.google.firebase.database.FirebaseDatabase)}.
   */
  public static final class ProvideKillSwitchReferenceProvidesAdapter extends ProvidesBinding<DatabaseReference> {
    private final DriveModeApplicationModule module;
    /**
     * Resolved to this file's FirebaseDatabase singleton.
     */
    private Binding<FirebaseDatabase> firebaseDatabaseBinding;

    public ProvideKillSwitchReferenceProvidesAdapter(DriveModeApplicationModule module) {
      // The key carries the ForKillSwitch qualifier. A dependent must request exactly this
      // qualified string to receive this reference.
      super("@com.velvivia.drivemode.commons.killswitch.ForKillSwitch()/com.google.firebase.database.DatabaseReference", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideKillSwitchReference");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      firebaseDatabaseBinding = (Binding<FirebaseDatabase>) linker.requestBinding("com.google.firebase.database.FirebaseDatabase", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(firebaseDatabaseBinding);
    }

    @Override
    public DatabaseReference get() {
      // Passes the shared database to the module, which returns the reference cached under the
      // qualified key.
      return module.provideKillSwitchReference(firebaseDatabaseBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideRewardMilesManager(android.app.Application)}.
   */
  public static final class ProvideRewardMilesManagerProvidesAdapter extends ProvidesBinding<RewardMilesManager> {
    private final DriveModeApplicationModule module;
    /**
     * The only input to RewardMilesManager.
     */
    private Binding<Application> applicationBinding;

    public ProvideRewardMilesManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.reward.model.RewardMilesManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideRewardMilesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }

    @Override
    public RewardMilesManager get() {
      // Runs once per graph. EarningsMiles receives this same manager.
      return module.provideRewardMilesManager(applicationBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideOverlayNotificationManager(com.velvivia.drivemode.music.model.MediaStreamManager)}.
   */
  public static final class ProvideOverlayNotificationManagerProvidesAdapter extends ProvidesBinding<OverlayNotificationManager> {
    private final DriveModeApplicationModule module;
    /**
     * MediaStreamManager has no binding in this file. PhoneAppManager requests the same key, so
     * both consumers share whatever binding supplies it.
     */
    private Binding<MediaStreamManager> mediaStreamManagerBinding;

    public ProvideOverlayNotificationManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideOverlayNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      mediaStreamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(mediaStreamManagerBinding);
    }

    @Override
    public OverlayNotificationManager get() {
      // Built once, from the MediaStreamManager value current at the first request.
      return module.provideOverlayNotificationManager(mediaStreamManagerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#providerDriveModeConfig(android.app.Application,
   * android.content.SharedPreferences, com.f2prateek.rx.preferences.RxSharedPreferences)}.
   */
  public static final class ProviderDriveModeConfigProvidesAdapter extends ProvidesBinding<DrivemodeConfig> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    /**
     * Qualified with DefaultSharedPreferences, so an unqualified SharedPreferences binding
     * elsewhere would not satisfy it.
     */
    private Binding<SharedPreferences> sharedPreferencesBinding;
    /**
     * Same qualifier on the reactive wrapper. StatusBarNotificationManager and
     * SharedLocationManager request this identical key and receive the same value.
     */
    private Binding<RxSharedPreferences> rxPreferencesBinding;

    public ProviderDriveModeConfigProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.pref.model.DrivemodeConfig", true, "com.velvivia.drivemode.DriveModeApplicationModule", "providerDriveModeConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      // Both preference keys must match the qualified strings exactly. Dropping the qualifier
      // would link this binding to a different SharedPreferences binding, or fail if none exists.
      sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences", DriveModeApplicationModule.class, getClass().getClassLoader());
      rxPreferencesBinding = (Binding<RxSharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/com.f2prateek.rx.preferences.RxSharedPreferences", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(sharedPreferencesBinding);
      getBindings.add(rxPreferencesBinding);
    }

    @Override
    public DrivemodeConfig get() {
      // Builds the single config that most bindings in this file consume.
      return module.providerDriveModeConfig(applicationBinding.get(), sharedPreferencesBinding.get(), rxPreferencesBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideConnectivityManager(android.app.Application)}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;

    public ProvideConnectivityManagerProvidesAdapter(DriveModeApplicationModule module) {
      // false marks this binding as not a singleton. For example, two classes that inject
      // ConnectivityManager cause two calls to provideConnectivityManager; whether those calls
      // return the same object depends on the module method.
      super("android.net.ConnectivityManager", false, "com.velvivia.drivemode.DriveModeApplicationModule", "provideConnectivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }

    @Override
    public ConnectivityManager get() {
      // Each call fetches the Application value again and reaches the module; no caching wraps
      // this binding.
      return module.provideConnectivityManager(applicationBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideGlobalMenuArgumentQueue()}.
   */
  public static final class ProvideGlobalMenuArgumentQueueProvidesAdapter extends ProvidesBinding<GlobalMenuArgumentQueue> {
    private final DriveModeApplicationModule module;

    public ProvideGlobalMenuArgumentQueueProvidesAdapter(DriveModeApplicationModule module) {
      // Singleton, so every class that injects GlobalMenuArgumentQueue holds the same queue
      // object.
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideGlobalMenuArgumentQueue");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GlobalMenuArgumentQueue get() {
      // No dependencies; the module builds the queue from nothing the graph supplies.
      return module.provideGlobalMenuArgumentQueue();
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideThreadHandler()}.
   */
  public static final class ProvideThreadHandlerProvidesAdapter extends ProvidesBinding<Handler> {
    private final DriveModeApplicationModule module;

    public ProvideThreadHandlerProvidesAdapter(DriveModeApplicationModule module) {
      // Keyed with the ForHandlerThread qualifier and cached as a singleton, so every qualified
      // request receives one Handler.
      super("@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideThreadHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Handler get() {
      // ContactUserManager's qualified Handler request is satisfied by this binding. The
      // unqualified Handler requests elsewhere in this file are not.
      return module.provideThreadHandler();
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideParcer(com.google.gson.Gson)}.
   */
  public static final class ProvideParcerProvidesAdapter extends ProvidesBinding<StateParceler> {
    private final DriveModeApplicationModule module;
    /**
     * Linked to the Gson binding registered in this file.
     */
    private Binding<Gson> gsonBinding;

    public ProvideParcerProvidesAdapter(DriveModeApplicationModule module) {
      super("flow.StateParceler", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideParcer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      gsonBinding = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gsonBinding);
    }

    @Override
    public StateParceler get() {
      // The first request builds Gson if needed, then the StateParceler; both are cached
      // afterwards.
      return module.provideParcer(gsonBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideGson()}.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> {
    private final DriveModeApplicationModule module;

    public ProvideGsonProvidesAdapter(DriveModeApplicationModule module) {
      // Singleton Gson shared by the StateParceler binding and any other injector of
      // com.google.gson.Gson.
      super("com.google.gson.Gson", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideFirebaseMEssaging()}.
   */
  public static final class ProvideFirebaseMEssagingProvidesAdapter extends ProvidesBinding<FirebaseMessaging> {
    private final DriveModeApplicationModule module;

    public ProvideFirebaseMEssagingProvidesAdapter(DriveModeApplicationModule module) {
      // Takes no dependencies and is cached after the first call.
      super("com.google.firebase.messaging.FirebaseMessaging", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideFirebaseMEssaging");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FirebaseMessaging get() {
      return module.provideFirebaseMEssaging();
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#providePhoneAppManager(android.app.Application,
   * android.os.Handler,
   * com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager,
   * android.telephony.TelephonyManager, android.media.AudioManager,
   * android.bluetooth.BluetoothAdapter, com.velvivia.drivemode.commons.feedback.FeedbackManager,
   * javax.inject.Provider, android.content.pm.PackageManager,
   * com.velvivia.drivemode.speech.model.SpeechSynthesizer,
   * com.velvivia.drivemode.app.model.ApplicationRegistry,
   * com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter,
   * com.velvivia.drivemode.phone.model.PhoneCallTracker,
   * com.velvivia.drivemode.music.model.MediaStreamManager,
   * com.velvivia.drivemode.permission.model.PermissionStateBroker,
   * com.velvivia.drivemode.tasks.model.TasksManager)}.
   */
  public static final class ProvidePhoneAppManagerProvidesAdapter extends ProvidesBinding<PhoneAppManager> {
    /**
     * Sixteen dependency slots, the largest set in this file, one per parameter of
     * providePhoneAppManager.
     */
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    private Binding<Handler> handlerBinding;
    /**
     * Linked to this file's StatusBarNotificationManager binding, which in turn depends on the
     * overlay facade, config and kill-switch manager.
     */
    private Binding<StatusBarNotificationManager> statusBarNotificationManagerBinding;
    private Binding<TelephonyManager> telephonyManagerBinding;
    private Binding<AudioManager> audioManagerBinding;
    private Binding<BluetoothAdapter> bluetoothAdapterBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    /**
     * Holds a Provider rather than an OverlayToast, so the manager receives a handle it can call
     * later instead of one toast fixed at construction.
     */
    private Binding<Provider<OverlayToast>> overlayToastProviderBinding;
    private Binding<PackageManager> packageManagerBinding;
    private Binding<SpeechSynthesizer> speechSynthesizerBinding;
    private Binding<ApplicationRegistry> applicationRegistryBinding;
    private Binding<BluetoothAudioRouter> audioRouterBinding;
    private Binding<PhoneCallTracker> phoneCallTrackerBinding;
    private Binding<MediaStreamManager> mediaStreamManagerBinding;
    private Binding<PermissionStateBroker> permissionStateBrokerBinding;
    private Binding<TasksManager> tasksManagerBinding;

    public ProvidePhoneAppManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.phone.model.PhoneAppManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "providePhoneAppManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", DriveModeApplicationModule.class, getClass().getClassLoader());
      statusBarNotificationManagerBinding = (Binding<StatusBarNotificationManager>) linker.requestBinding("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      telephonyManagerBinding = (Binding<TelephonyManager>) linker.requestBinding("android.telephony.TelephonyManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      bluetoothAdapterBinding = (Binding<BluetoothAdapter>) linker.requestBinding("android.bluetooth.BluetoothAdapter", DriveModeApplicationModule.class, getClass().getClassLoader());
      feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      // For a key of the form javax.inject.Provider<T>, the Linker supplies a binding whose value
      // delegates to T's binding on every call. Each Provider.get by the manager therefore asks
      // the graph for an OverlayToast, producing a new one per call unless OverlayToast is cached
      // elsewhere.
      overlayToastProviderBinding = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", DriveModeApplicationModule.class, getClass().getClassLoader());
      packageManagerBinding = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", DriveModeApplicationModule.class, getClass().getClassLoader());
      applicationRegistryBinding = (Binding<ApplicationRegistry>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationRegistry", DriveModeApplicationModule.class, getClass().getClassLoader());
      // Linked to this file's BluetoothAudioRouter singleton, the same router SpeechRecognizer
      // receives.
      audioRouterBinding = (Binding<BluetoothAudioRouter>) linker.requestBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", DriveModeApplicationModule.class, getClass().getClassLoader());
      phoneCallTrackerBinding = (Binding<PhoneCallTracker>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneCallTracker", DriveModeApplicationModule.class, getClass().getClassLoader());
      mediaStreamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      permissionStateBrokerBinding = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", DriveModeApplicationModule.class, getClass().getClassLoader());
      // TasksManager comes from this file; its binding pulls in AccessibilityEventsManager,
      // ApiActionsManager and OverlayServiceFacade.
      tasksManagerBinding = (Binding<TasksManager>) linker.requestBinding("com.velvivia.drivemode.tasks.model.TasksManager", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(handlerBinding);
      getBindings.add(statusBarNotificationManagerBinding);
      getBindings.add(telephonyManagerBinding);
      getBindings.add(audioManagerBinding);
      getBindings.add(bluetoothAdapterBinding);
      getBindings.add(feedbackManagerBinding);
      // The Provider binding is reported like any other dependency, so a missing OverlayToast
      // binding is still traced through it during validation.
      getBindings.add(overlayToastProviderBinding);
      getBindings.add(packageManagerBinding);
      getBindings.add(speechSynthesizerBinding);
      getBindings.add(applicationRegistryBinding);
      getBindings.add(audioRouterBinding);
      getBindings.add(phoneCallTrackerBinding);
      getBindings.add(mediaStreamManagerBinding);
      getBindings.add(permissionStateBrokerBinding);
      getBindings.add(tasksManagerBinding);
    }

    @Override
    public PhoneAppManager get() {
      // Tracing the first request: TasksManager resolves AccessibilityEventsManager, which needs
      // ApiActionsManager and OverlayServiceFacade. StatusBarNotificationManager also needs the
      // facade and receives the same cached instance. PermissionStateBroker and
      // BluetoothAudioRouter are built from Application and their own inputs, and then
      // providePhoneAppManager runs once with all sixteen values.
      return module.providePhoneAppManager(applicationBinding.get(), handlerBinding.get(), statusBarNotificationManagerBinding.get(), telephonyManagerBinding.get(), audioManagerBinding.get(), bluetoothAdapterBinding.get(), feedbackManagerBinding.get(), overlayToastProviderBinding.get(), packageManagerBinding.get(), speechSynthesizerBinding.get(), applicationRegistryBinding.get(), audioRouterBinding.get(), phoneCallTrackerBinding.get(), mediaStreamManagerBinding.get(), permissionStateBrokerBinding.get(), tasksManagerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideRemoteConfigs(com.velvivia.drivemode.pref.model.DrivemodeConfig)}.
   */
  public static final class ProvideRemoteConfigsProvidesAdapter extends ProvidesBinding<RemoteConfigs> {
    private final DriveModeApplicationModule module;
    /**
     * Linked to this file's DrivemodeConfig singleton.
     */
    private Binding<DrivemodeConfig> configBinding;

    public ProvideRemoteConfigsProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.activation.model.RemoteConfigs", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideRemoteConfigs");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(configBinding);
    }

    @Override
    public RemoteConfigs get() {
      // Builds RemoteConfigs from the config. SpeechRecognizer receives this cached result.
      return module.provideRemoteConfigs(configBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideApiActionsManager(android.content.Context)}.
   */
  public static final class ProvideApiActionsManagerProvidesAdapter extends ProvidesBinding<ApiActionsManager> {
    private final DriveModeApplicationModule module;
    /**
     * Qualified with ForApplication, so only a Context bound under that exact qualifier reaches
     * provideApiActionsManager.
     */
    private Binding<Context> contextBinding;

    public ProvideApiActionsManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.api.ApiActionsManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideApiActionsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The qualified Context key is not provided in this file. The same string is requested by
      // the accessibility, system-dialog and task bindings, so all four receive one value.
      contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public ApiActionsManager get() {
      // Cached after the first call. AccessibilityEventsManager receives this same
      // ApiActionsManager.
      return module.provideApiActionsManager(contextBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideContentResolver(android.app.Application)}.
   */
  public static final class ProvideContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;

    public ProvideContentResolverProvidesAdapter(DriveModeApplicationModule module) {
      // Singleton, so provideContentResolver runs once and every injector shares its result.
      super("android.content.ContentResolver", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideContentResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }

    @Override
    public ContentResolver get() {
      return module.provideContentResolver(applicationBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#providerAccessibilityEventsManager(android.content.Context,
   * com.velvivia.drivemode.api.ApiActionsManager,
   * com.velvivia.drivemode.overlay2.OverlayServiceFacade)}.
   */
  public static final class ProviderAccessibilityEventsManagerProvidesAdapter extends ProvidesBinding<AccessibilityEventsManager> {
    private final DriveModeApplicationModule module;
    private Binding<Context> contextBinding;
    /**
     * Linked to this file's ApiActionsManager binding.
     */
    private Binding<ApiActionsManager> apiActionsManagerBinding;
    /**
     * Linked to this file's OverlayServiceFacade singleton.
     */
    private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;

    public ProviderAccessibilityEventsManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "providerAccessibilityEventsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", DriveModeApplicationModule.class, getClass().getClassLoader());
      apiActionsManagerBinding = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
      getBindings.add(apiActionsManagerBinding);
      getBindings.add(overlayServiceFacadeBinding);
    }

    @Override
    public AccessibilityEventsManager get() {
      // Built once. TasksManager depends on this result, so creating TasksManager first creates
      // this manager.
      return module.providerAccessibilityEventsManager(contextBinding.get(), apiActionsManagerBinding.get(), overlayServiceFacadeBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideOverlayServiceFacade(android.app.Application,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig,
   * com.velvivia.drivemode.tutorial.model.TutorialFlowHistory,
   * com.velvivia.drivemode.sensor.model.ProximityManager,
   * com.velvivia.drivemode.home.model.LegalDocumentManager)}.
   */
  public static final class ProvideOverlayServiceFacadeProvidesAdapter extends ProvidesBinding<OverlayServiceFacade> {
    private final DriveModeApplicationModule module;
    /**
     * Five dependency slots, the inputs that several other bindings in this file reach through the
     * facade.
     */
    private Binding<Application> applicationBinding;
    private Binding<DrivemodeConfig> configBinding;
    /**
     * TutorialFlowHistory is also requested by ApplicationController; neither binding provides it
     * here.
     */
    private Binding<TutorialFlowHistory> tutorialFlowHistoryBinding;
    private Binding<ProximityManager> proximityManagerBinding;
    private Binding<LegalDocumentManager> legalDocumentManagerBinding;

    public ProvideOverlayServiceFacadeProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.overlay2.OverlayServiceFacade", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideOverlayServiceFacade");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
      tutorialFlowHistoryBinding = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", DriveModeApplicationModule.class, getClass().getClassLoader());
      proximityManagerBinding = (Binding<ProximityManager>) linker.requestBinding("com.velvivia.drivemode.sensor.model.ProximityManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      legalDocumentManagerBinding = (Binding<LegalDocumentManager>) linker.requestBinding("com.velvivia.drivemode.home.model.LegalDocumentManager", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(configBinding);
      getBindings.add(tutorialFlowHistoryBinding);
      getBindings.add(proximityManagerBinding);
      getBindings.add(legalDocumentManagerBinding);
    }

    @Override
    public OverlayServiceFacade get() {
      // The single facade built here is shared with drive detection, application control,
      // accessibility events, status-bar notifications and user activity, which all request this
      // key.
      return module.provideOverlayServiceFacade(applicationBinding.get(), configBinding.get(), tutorialFlowHistoryBinding.get(), proximityManagerBinding.get(), legalDocumentManagerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideStatusBarNotificationManager(com.velvivia.drivemode.overlay2.OverlayServiceFacade,
   * com.f2prateek.rx.preferences.RxSharedPreferences,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig,
   * com.velvivia.drivemode.analytics.model.AnalyticsManager,
   * com.velvivia.drivemode.app.model.ApplicationRegistry,
   * com.velvivia.drivemode.sensor.model.ProximityManager,
   * com.velvivia.drivemode.commons.killswitch.KillSwitchManager, android.app.Application,
   * com.velvivia.drivemode.home.model.LegalDocumentManager)}.
   */
  public static final class ProvideStatusBarNotificationManagerProvidesAdapter extends ProvidesBinding<StatusBarNotificationManager> {
    private final DriveModeApplicationModule module;
    /**
     * The parameter order differs from other adapters: the facade comes first and Application
     * comes eighth, matching provideStatusBarNotificationManager rather than a common pattern.
     */
    private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
    private Binding<RxSharedPreferences> rxPreferencesBinding;
    private Binding<DrivemodeConfig> configBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    private Binding<ApplicationRegistry> applicationRegistryBinding;
    private Binding<ProximityManager> proximityManagerBinding;
    /**
     * KillSwitchManager is also requested by drive detection; both bindings receive whatever
     * single binding the graph has for that key.
     */
    private Binding<KillSwitchManager> killSwitchManagerBinding;
    private Binding<Application> applicationBinding;
    private Binding<LegalDocumentManager> legalDocumentManagerBinding;

    public ProvideStatusBarNotificationManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideStatusBarNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
      rxPreferencesBinding = (Binding<RxSharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/com.f2prateek.rx.preferences.RxSharedPreferences", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
      analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      applicationRegistryBinding = (Binding<ApplicationRegistry>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationRegistry", DriveModeApplicationModule.class, getClass().getClassLoader());
      proximityManagerBinding = (Binding<ProximityManager>) linker.requestBinding("com.velvivia.drivemode.sensor.model.ProximityManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      legalDocumentManagerBinding = (Binding<LegalDocumentManager>) linker.requestBinding("com.velvivia.drivemode.home.model.LegalDocumentManager", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(overlayServiceFacadeBinding);
      getBindings.add(rxPreferencesBinding);
      getBindings.add(configBinding);
      getBindings.add(analyticsManagerBinding);
      getBindings.add(applicationRegistryBinding);
      getBindings.add(proximityManagerBinding);
      getBindings.add(killSwitchManagerBinding);
      getBindings.add(applicationBinding);
      getBindings.add(legalDocumentManagerBinding);
    }

    @Override
    public StatusBarNotificationManager get() {
      // Values are passed in the module method's order, with Application in the eighth position.
      // Moving it to the front, as other adapters do, would break the match with the method
      // signature.
      return module.provideStatusBarNotificationManager(overlayServiceFacadeBinding.get(), rxPreferencesBinding.get(), configBinding.get(), analyticsManagerBinding.get(), applicationRegistryBinding.get(), proximityManagerBinding.get(), killSwitchManagerBinding.get(), applicationBinding.get(), legalDocumentManagerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideSharedLocationManager(android.app.Application,
   * com.velvivia.drivemode.location.model.LocationFacade,
   * com.velvivia.drivemode.location.model.LocationShareGateway,
   * com.velvivia.drivemode.commons.feedback.FeedbackManager,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig,
   * com.velvivia.drivemode.analytics.model.AnalyticsManager,
   * com.f2prateek.rx.preferences.RxSharedPreferences,
   * com.velvivia.drivemode.speech.model.SpeechSynthesizer)}.
   */
  public static final class ProvideSharedLocationManagerProvidesAdapter extends ProvidesBinding<SharedLocationManager> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    private Binding<LocationFacade> locationFacadeBinding;
    /**
     * LocationShareGateway has no binding in this file and must be provided elsewhere in the
     * graph.
     */
    private Binding<LocationShareGateway> locationShareGatewayBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<DrivemodeConfig> configBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    /**
     * Same qualified RxSharedPreferences key as the config and notification bindings.
     */
    private Binding<RxSharedPreferences> rxPreferencesBinding;
    private Binding<SpeechSynthesizer> speechSynthesizerBinding;

    public ProvideSharedLocationManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.location.model.SharedLocationManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideSharedLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
      locationShareGatewayBinding = (Binding<LocationShareGateway>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationShareGateway", DriveModeApplicationModule.class, getClass().getClassLoader());
      feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
      analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      rxPreferencesBinding = (Binding<RxSharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/com.f2prateek.rx.preferences.RxSharedPreferences", DriveModeApplicationModule.class, getClass().getClassLoader());
      speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(locationFacadeBinding);
      getBindings.add(locationShareGatewayBinding);
      getBindings.add(feedbackManagerBinding);
      getBindings.add(configBinding);
      getBindings.add(analyticsManagerBinding);
      getBindings.add(rxPreferencesBinding);
      getBindings.add(speechSynthesizerBinding);
    }

    @Override
    public SharedLocationManager get() {
      // Eight values forwarded in declaration order. The SpeechSynthesizer value is the same one
      // PhoneAppManager receives.
      return module.provideSharedLocationManager(applicationBinding.get(), locationFacadeBinding.get(), locationShareGatewayBinding.get(), feedbackManagerBinding.get(), configBinding.get(), analyticsManagerBinding.get(), rxPreferencesBinding.get(), speechSynthesizerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideSpeechRecognizer(android.app.Application,
   * com.velvivia.drivemode.commons.speech.VoiceCommandDictionary,
   * com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter, javax.inject.Provider,
   * com.velvivia.drivemode.analytics.model.AnalyticsManager,
   * com.velvivia.drivemode.activation.model.RemoteConfigs,
   * com.velvivia.drivemode.commons.speech.RecognizerEngineRouter)}.
   */
  public static final class ProvideSpeechRecognizerProvidesAdapter extends ProvidesBinding<SpeechRecognizer> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    private Binding<VoiceCommandDictionary> voiceCommandDictionaryBinding;
    private Binding<BluetoothAudioRouter> audioRouterBinding;
    /**
     * Provider handle again, so toasts are created when the recognizer asks, not when it is built.
     */
    private Binding<Provider<OverlayToast>> overlayToastProviderBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    /**
     * Linked to this file's RemoteConfigs, which itself is derived from DrivemodeConfig.
     */
    private Binding<RemoteConfigs> remoteConfigsBinding;
    private Binding<RecognizerEngineRouter> recognizerEngineRouterBinding;

    public ProvideSpeechRecognizerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.commons.speech.SpeechRecognizer", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideSpeechRecognizer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      voiceCommandDictionaryBinding = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", DriveModeApplicationModule.class, getClass().getClassLoader());
      audioRouterBinding = (Binding<BluetoothAudioRouter>) linker.requestBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", DriveModeApplicationModule.class, getClass().getClassLoader());
      overlayToastProviderBinding = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", DriveModeApplicationModule.class, getClass().getClassLoader());
      analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", DriveModeApplicationModule.class, getClass().getClassLoader());
      recognizerEngineRouterBinding = (Binding<RecognizerEngineRouter>) linker.requestBinding("com.velvivia.drivemode.commons.speech.RecognizerEngineRouter", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(voiceCommandDictionaryBinding);
      getBindings.add(audioRouterBinding);
      getBindings.add(overlayToastProviderBinding);
      getBindings.add(analyticsManagerBinding);
      getBindings.add(remoteConfigsBinding);
      getBindings.add(recognizerEngineRouterBinding);
    }

    @Override
    public SpeechRecognizer get() {
      // The first request resolves DrivemodeConfig, then RemoteConfigs and the audio router,
      // before provideSpeechRecognizer runs once.
      return module.provideSpeechRecognizer(applicationBinding.get(), voiceCommandDictionaryBinding.get(), audioRouterBinding.get(), overlayToastProviderBinding.get(), analyticsManagerBinding.get(), remoteConfigsBinding.get(), recognizerEngineRouterBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#providePermissionStateBroker(android.app.Application)}.
   */
  public static final class ProvidePermissionStateBrokerProvidesAdapter extends ProvidesBinding<PermissionStateBroker> {
    private final DriveModeApplicationModule module;
    /**
     * The only input to PermissionStateBroker.
     */
    private Binding<Application> applicationBinding;

    public ProvidePermissionStateBrokerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.permission.model.PermissionStateBroker", true, "com.velvivia.drivemode.DriveModeApplicationModule", "providePermissionStateBroker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }

    @Override
    public PermissionStateBroker get() {
      // Cached result. PhoneAppManager receives this same broker.
      return module.providePermissionStateBroker(applicationBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideSpeedAlarm(android.app.Application,
   * com.velvivia.drivemode.location.model.LocationFacade,
   * com.velvivia.drivemode.commons.feedback.FeedbackManager,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig, android.os.Handler)}.
   */
  public static final class ProvideSpeedAlarmProvidesAdapter extends ProvidesBinding<SpeedAlarm> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    private Binding<LocationFacade> locationFacadeBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<DrivemodeConfig> configBinding;
    /**
     * Plain Handler key, not the ForHandlerThread one.
     */
    private Binding<Handler> handlerBinding;

    public ProvideSpeedAlarmProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.location.model.SpeedAlarm", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideSpeedAlarm");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
      feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
      handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(locationFacadeBinding);
      getBindings.add(feedbackManagerBinding);
      getBindings.add(configBinding);
      getBindings.add(handlerBinding);
    }

    @Override
    public SpeedAlarm get() {
      // Built once from the location facade, feedback, config and handler values current at the
      // first request.
      return module.provideSpeedAlarm(applicationBinding.get(), locationFacadeBinding.get(), feedbackManagerBinding.get(), configBinding.get(), handlerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideActionCloseSystemDialogsWatcher(android.content.Context)}.
   */
  public static final class ProvideActionCloseSystemDialogsWatcherProvidesAdapter extends ProvidesBinding<ActionCloseSystemDialogsWatcher> {
    private final DriveModeApplicationModule module;
    /**
     * The qualified ForApplication Context, the same key that ApiActionsManager requests.
     */
    private Binding<Context> contextBinding;

    public ProvideActionCloseSystemDialogsWatcherProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideActionCloseSystemDialogsWatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public ActionCloseSystemDialogsWatcher get() {
      // Single watcher per graph, built from that Context alone.
      return module.provideActionCloseSystemDialogsWatcher(contextBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideTasksManager(android.content.Context,
   * com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager)}.
   */
  public static final class ProvideTasksManagerProvidesAdapter extends ProvidesBinding<TasksManager> {
    private final DriveModeApplicationModule module;
    private Binding<Context> contextBinding;
    /**
     * Linked to this file's AccessibilityEventsManager binding.
     */
    private Binding<AccessibilityEventsManager> accessibilityEventsManagerBinding;

    public ProvideTasksManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.tasks.model.TasksManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideTasksManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", DriveModeApplicationModule.class, getClass().getClassLoader());
      accessibilityEventsManagerBinding = (Binding<AccessibilityEventsManager>) linker.requestBinding("com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
      getBindings.add(accessibilityEventsManagerBinding);
    }

    @Override
    public TasksManager get() {
      // Builds the tasks manager once. PhoneAppManager receives this instance through its
      // TasksManager dependency.
      return module.provideTasksManager(contextBinding.get(), accessibilityEventsManagerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideContinuousSpeechRecognizerManager(android.app.Application,
   * com.velvivia.drivemode.analytics.model.AnalyticsManager, android.os.Handler,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig)}.
   */
  public static final class ProvideContinuousSpeechRecognizerManagerProvidesAdapter extends ProvidesBinding<ContinuousSpeechRecognizerManager> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    /**
     * Plain Handler key, resolved outside this file.
     */
    private Binding<Handler> handlerBinding;
    private Binding<DrivemodeConfig> configBinding;

    public ProvideContinuousSpeechRecognizerManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideContinuousSpeechRecognizerManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(analyticsManagerBinding);
      getBindings.add(handlerBinding);
      getBindings.add(configBinding);
    }

    @Override
    public ContinuousSpeechRecognizerManager get() {
      // Arguments follow the module's order, with the Handler third and the config last.
      return module.provideContinuousSpeechRecognizerManager(applicationBinding.get(), analyticsManagerBinding.get(), handlerBinding.get(), configBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideContactUserManager(android.app.Application,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig, android.os.Handler)}.
   */
  public static final class ProvideContactUserManagerProvidesAdapter extends ProvidesBinding<ContactUserManager> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    private Binding<DrivemodeConfig> configBinding;
    /**
     * The field is declared Binding<Handler>, but attach fills it from the qualified key, so the
     * value is the ForHandlerThread Handler rather than the plain one.
     */
    private Binding<Handler> handlerBinding;

    public ProvideContactUserManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.contact.model.ContactUserManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideContactUserManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
      // This qualified key is provided only by ProvideThreadHandlerProvidesAdapter in this file,
      // so the contact manager's Handler is that cached singleton.
      handlerBinding = (Binding<Handler>) linker.requestBinding("@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(configBinding);
      getBindings.add(handlerBinding);
    }

    @Override
    public ContactUserManager get() {
      // Passes the qualified handler in the third position, as the module method expects.
      return module.provideContactUserManager(applicationBinding.get(), configBinding.get(), handlerBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideDriveModeApplication(android.app.Application)}.
   */
  public static final class ProvideDriveModeApplicationProvidesAdapter extends ProvidesBinding<DriveModeApplication> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;

    public ProvideDriveModeApplicationProvidesAdapter(DriveModeApplicationModule module) {
      // Not a singleton, so each request for DriveModeApplication calls
      // provideDriveModeApplication again with the current Application value.
      super("com.velvivia.drivemode.DriveModeApplication", false, "com.velvivia.drivemode.DriveModeApplicationModule", "provideDriveModeApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }

    @Override
    public DriveModeApplication get() {
      // No caching wraps this binding; whether repeated calls yield the same object depends on the
      // module method.
      return module.provideDriveModeApplication(applicationBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideLocationTracker(android.app.Application,
   * com.velvivia.drivemode.location.model.LocationFacade,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig)}.
   */
  public static final class ProvideLocationTrackerProvidesAdapter extends ProvidesBinding<LocationTracker> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    /**
     * Linked to the LocationFacade binding supplied by another module. Drive detection,
     * application control, shared location and the speed alarm request the same key.
     */
    private Binding<LocationFacade> locationFacadeBinding;
    private Binding<DrivemodeConfig> configBinding;

    public ProvideLocationTrackerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.location.model.LocationTracker", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideLocationTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(locationFacadeBinding);
      getBindings.add(configBinding);
    }

    @Override
    public LocationTracker get() {
      // The cached tracker is also what EarningsMiles receives.
      return module.provideLocationTracker(applicationBinding.get(), locationFacadeBinding.get(), configBinding.get());
    }
  }

  /**
   * Binding that supplies the value returned by {@link
   * com.velvivia.drivemode.DriveModeApplicationModule#provideUserActivityManager(android.app.Application,
   * com.velvivia.drivemode.analytics.model.AnalyticsManager, android.bluetooth.BluetoothAdapter,
   * com.velvivia.drivemode.overlay2.OverlayServiceFacade, com.velvivia.drivemode.pref.model.DrivemodeConfig)}.
   */
  public static final class ProvideUserActivityManagerProvidesAdapter extends ProvidesBinding<UserActivityManager> {
    private final DriveModeApplicationModule module;
    private Binding<Application> applicationBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    /**
     * BluetoothAdapter comes from outside this file, the same key the audio router and phone
     * manager request.
     */
    private Binding<BluetoothAdapter> bluetoothAdapterBinding;
    private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
    private Binding<DrivemodeConfig> configBinding;

    public ProvideUserActivityManagerProvidesAdapter(DriveModeApplicationModule module) {
      super("com.velvivia.drivemode.location.model.UserActivityManager", true, "com.velvivia.drivemode.DriveModeApplicationModule", "provideUserActivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeApplicationModule.class, getClass().getClassLoader());
      analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DriveModeApplicationModule.class, getClass().getClassLoader());
      bluetoothAdapterBinding = (Binding<BluetoothAdapter>) linker.requestBinding("android.bluetooth.BluetoothAdapter", DriveModeApplicationModule.class, getClass().getClassLoader());
      overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DriveModeApplicationModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      getBindings.add(analyticsManagerBinding);
      getBindings.add(bluetoothAdapterBinding);
      getBindings.add(overlayServiceFacadeBinding);
      getBindings.add(configBinding);
    }

    @Override
    public UserActivityManager get() {
      // Forwards five values in the module method's order and is cached after the first call.
      return module.provideUserActivityManager(applicationBinding.get(), analyticsManagerBinding.get(), bluetoothAdapterBinding.get(), overlayServiceFacadeBinding.get(), configBinding.get());
    }
  }
}
