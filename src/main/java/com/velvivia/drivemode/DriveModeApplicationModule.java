/*
 * Supplies the application-wide objects of the graph that DriveModeApplication is injected from.
 * Most provider methods are @Singleton, so each graph builds one instance and passes that same
 * instance to every consumer. For example, the OverlayServiceFacade made here reaches
 * GoogleDrivingDetectionManager, StatusBarNotificationManager, AccessibilityEventsManager,
 * UserActivityManager and the application itself. The providers chain through their parameters:
 * the FirebaseDatabase feeds the kill-switch reference, DrivemodeConfig feeds RemoteConfigs and
 * then SpeechRecognizer, and ApiActionsManager feeds AccessibilityEventsManager and then
 * TasksManager. Handler is bound under two keys: the @ForHandlerThread one comes from here, and
 * the unqualified one is resolved elsewhere in the graph.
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
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.account.AccountModule;
import com.velvivia.drivemode.account.authenticator.DMAccountAuthenticator;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.AnalyticsModule;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.analytics.receiver.InstallReferrerReceiver;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.api.receiver.ApiActionsReceiver;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.app.receiver.ApplicationStateChangeReceiver;
import com.velvivia.drivemode.app.role.DefaultApplicationRole;
import com.velvivia.drivemode.app.role.NavigationApplicationRole;
import com.velvivia.drivemode.bluetooth.classic.receiver.BluetoothStateChangeReceiver;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager;
import com.velvivia.drivemode.commons.battery.BatteryStateReceiver;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.killswitch.ForKillSwitch;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.notification.receiver.NotificationActionsReceiver;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.settings.SystemSettingsManager;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.commons.speech.RecognizerEngineRouter;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.commons.starter.receiver.BootCompletedReceiver;
import com.velvivia.drivemode.commons.starter.receiver.PackageReplacedReceiver;
import com.velvivia.drivemode.commons.thread.ForHandlerThread;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.data.DataModule;
import com.velvivia.drivemode.data.DefaultSharedPreferences;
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
import com.velvivia.drivemode.location.receiver.ActivityDetectionReceiver;
import com.velvivia.drivemode.location.receiver.SmsExtractorReceiver;
import com.velvivia.drivemode.message.model.messenger.ExtensionMessenger;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger;
import com.velvivia.drivemode.music.MusicModule;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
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
import com.velvivia.drivemode.push.receiver.ChurnPredictionReceiver;
import com.velvivia.drivemode.push.receiver.NotificationAnalyticsReceiver;
import com.velvivia.drivemode.referral.receiver.ScheduledRewardNotificationReceiver;
import com.velvivia.drivemode.reward.model.RewardMilesManager;
import com.velvivia.drivemode.sensor.model.ProximityManager;
import com.velvivia.drivemode.speech.SpeechModule;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.suggestion.receiver.ScheduledSuggestionReceiver;
import com.velvivia.drivemode.push.receiver.TripSharingReceiver;
import com.velvivia.drivemode.tasker.receiver.TaskerActionReceiver;
import com.velvivia.drivemode.tasks.model.TasksManager;
import com.velvivia.drivemode.tripsharing.receiver.IntentChooserCallbackReceiver;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.velvivia.drivemode.ui.UiModule;
import com.dravero.presenters.flow.parceler.GsonParceler;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import flow.StateParceler;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The application-wide bindings. complete = false: Application, the platform services, the plain
 * Handler and the classes with an {@code @Inject} constructor come from elsewhere in the graph
 * (AndroidModule, just-in-time bindings). library = true allows unused bindings.
 */
@Module(
        injects = {
                DriveModeApplication.class,
                DMAccountAuthenticator.class,
                PackageReplacedReceiver.class,
                ApplicationStateChangeReceiver.class,
                BluetoothStateChangeReceiver.class,
                NotificationActionsReceiver.class,
                NavigationApplicationRole.class,
                DefaultApplicationRole.class,
                TaskerActionReceiver.class,
                ApiActionsReceiver.class,
                InstallReferrerReceiver.class,
                ApplicationBusProvider.class,
                AbsMediaTransportController.class,
                OverlayServiceFacade.class,
                AnalyticsManager.class,
                ApplicationFacade.class,
                ScheduledRewardNotificationReceiver.class,
                StatusBarNotificationManager.class,
                ChurnPredictionReceiver.class,
                // The receivers below inject themselves from this graph when a broadcast arrives.
                BootCompletedReceiver.class,
                BatteryStateReceiver.class,
                ActivityDetectionReceiver.class,
                NotificationAnalyticsReceiver.class,
                ScheduledSuggestionReceiver.class,
                TripSharingReceiver.class,
                IntentChooserCallbackReceiver.class,
                SmsExtractorReceiver.class,
        },
        includes = {
                AccountModule.class,
                AnalyticsModule.class,
                DataModule.class,
                LocationModule.class,
                MusicModule.class,
                SpeechModule.class,
                UiModule.class,
        },
        complete = false,
        library = true
)
public class DriveModeApplicationModule {

    // A singleton, so the system-service lookup runs once per graph and every consumer shares the
    // same AlarmManager.
    @Provides
    @Singleton
    AlarmManager provideAlarmManager(Application application) {
        return (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides
    @Singleton
    FirebaseDatabase provideFirebaseDatabase() {
        // This returns the database of the default FirebaseApp. DriveModeApplication.onCreate
        // calls FirebaseApp.initializeApp before super.onCreate, so the default app already exists
        // by the time the graph asks for this binding.
        return FirebaseDatabase.getInstance();
    }

    // This manager depends on OverlayServiceFacade and KillSwitchManager, both singletons, so it
    // receives the same instances that DriveModeApplication holds. The application calls start on
    // it once injection has finished.
    @Provides
    @Singleton
    GoogleDrivingDetectionManager provideDrivingDetectionManager(Application application,
                                                                 TelephonyManager telephonyManager,
                                                                 LocationFacade locationFacade,
                                                                 OverlayServiceFacade overlayServiceFacade,
                                                                 GoogleUserActivityTracker userActivityTracker,
                                                                 DrivemodeConfig config,
                                                                 AnalyticsManager analyticsManager,
                                                                 ProximityManager proximityManager,
                                                                 SystemSettingsManager systemSettingsManager,
                                                                 KeyguardManager keyguardManager,
                                                                 LegalDocumentManager legalDocumentManager,
                                                                 KillSwitchManager killSwitchManager,
                                                                 Handler handler) {
        // The constructor takes handler before killSwitchManager, which is the reverse of the
        // parameter list above. Keep the argument order of this call when either side changes,
        // since the two types differ and a swap will not compile.
        return new GoogleDrivingDetectionManager(application, telephonyManager, locationFacade,
                overlayServiceFacade, userActivityTracker, config, analyticsManager, proximityManager,
                systemSettingsManager, keyguardManager, legalDocumentManager, handler, killSwitchManager);
    }

    @Provides
    @Singleton
    MessengerContainer provideMessengerContainer(SmsMessenger smsMessenger, ExtensionMessenger extensionMessenger) {
        // The SMS messenger and the extension messenger are combined into one container, so
        // consumers can ask for the container instead of each messenger.
        return new MessengerContainer(smsMessenger, extensionMessenger);
    }

    @Provides
    @Singleton
    ApplicationController provideApplicationController(Application application,
                                                       LocationFacade locationFacade,
                                                       ApplicationFacade applicationFacade,
                                                       TutorialFlowHistory tutorialFlowHistory,
                                                       MediaSessionProxy mediaSessionProxy,
                                                       Handler handler,
                                                       FeedbackManager feedbackManager,
                                                       AudioManager audioManager,
                                                       AnalyticsManager analyticsManager) {
        // The Handler here is the unqualified binding, not the @ForHandlerThread one from
        // provideThreadHandler, so this controller does not post to DriveModeHandlerThread.
        return new ApplicationController(application, locationFacade, applicationFacade,
                tutorialFlowHistory, mediaSessionProxy, handler, feedbackManager, audioManager,
                analyticsManager);
    }

    // A singleton, so PhoneAppManager and SpeechRecognizer both receive this one router and share
    // its Bluetooth audio routing state.
    @Provides
    @Singleton
    BluetoothAudioRouter providesBluetoothAudioRouter(Application application, AudioManager audioManager,
                                                      BluetoothAdapter bluetoothAdapter, Handler handler) {
        return new BluetoothAudioRouter(application, audioManager, bluetoothAdapter, handler);
    }

    @Provides
    @Singleton
    EarningsMiles provideEarningsMiles(Application application, LocationTracker locationTracker,
                                       RewardMilesManager rewardMilesManager, DrivemodeConfig config,
                                       AnalyticsManager analyticsManager) {
        // Requesting EarningsMiles also builds the LocationTracker and RewardMilesManager
        // singletons from this module if they do not exist yet.
        return new EarningsMiles(application, locationTracker, rewardMilesManager, config, analyticsManager);
    }

    // The @ForKillSwitch qualifier gives this reference a key of its own, so a plain
    // DatabaseReference request does not match it. Consumers must ask for it with the same
    // qualifier.
    @Provides
    @Singleton
    @ForKillSwitch
    DatabaseReference provideKillSwitchReference(FirebaseDatabase firebaseDatabase) {
        // KillSwitchManager reads the killed versions from the "versions" child of this node.
        return firebaseDatabase.getReference("kill_switch");
    }

    @Provides
    @Singleton
    RewardMilesManager provideRewardMilesManager(Application application) {
        // Needs only the Application, so it can be built early in the graph without pulling in any
        // other manager.
        return new RewardMilesManager(application);
    }

    @Provides
    @Singleton
    OverlayNotificationManager provideOverlayNotificationManager(MediaStreamManager mediaStreamManager) {
        // The notification manager gets the MediaStreamManager singleton, which PhoneAppManager
        // also receives, so both see the same media state.
        return new OverlayNotificationManager(mediaStreamManager);
    }

    @Provides
    @Singleton
    DrivemodeConfig providerDriveModeConfig(Application application,
                                            @DefaultSharedPreferences SharedPreferences sharedPreferences,
                                            @DefaultSharedPreferences RxSharedPreferences rxPreferences) {
        // Both preference parameters are requested under @DefaultSharedPreferences, so they must
        // be bound under that qualifier. The resulting config is shared by nearly every manager in
        // this module and is read by DriveModeApplication after injection.
        return new DrivemodeConfig(application, sharedPreferences, rxPreferences);
    }

    // There is no scope here, so this method runs again for every injection of ConnectivityManager
    // instead of reusing a single result.
    @Provides
    ConnectivityManager provideConnectivityManager(Application application) {
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    GlobalMenuArgumentQueue provideGlobalMenuArgumentQueue() {
        // A singleton, so whoever puts arguments into the queue and whoever takes them out work
        // with the same queue object.
        return new GlobalMenuArgumentQueue();
    }

    // A singleton, so the graph starts exactly one DriveModeHandlerThread, on first request.
    // ContactUserManager is its consumer in this module, and unqualified Handler requests never
    // reach it.
    @Provides
    @Singleton
    @ForHandlerThread
    Handler provideThreadHandler() {
        // start() must come before getLooper(), which returns null for a thread that has not
        // started.
        HandlerThread handlerThread = new HandlerThread("DriveModeHandlerThread");
        handlerThread.start();
        // The handler takes the background thread's looper, so posted work runs on
        // DriveModeHandlerThread rather than on the thread that built the graph.
        return new Handler(handlerThread.getLooper());
    }

    @Provides
    @Singleton
    StateParceler provideParcer(Gson gson) {
        // The parceler takes the Gson singleton from provideGson, so state parceling and other
        // Gson users share one instance with the default configuration.
        return new GsonParceler(gson);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // A plain Gson with no adapters registered, so every consumer relies on default reflective
        // serialization.
        return new Gson();
    }

    @Provides
    @Singleton
    FirebaseMessaging provideFirebaseMEssaging() {
        // Like provideFirebaseDatabase, this needs the default FirebaseApp that
        // DriveModeApplication initializes before the graph is built.
        return FirebaseMessaging.getInstance();
    }

    // Taking a Provider<OverlayToast> delays creating a toast until PhoneAppManager calls get.
    // Each such call goes back through the OverlayToast binding.
    @Provides
    @Singleton
    PhoneAppManager providePhoneAppManager(Application application, Handler handler,
                                           StatusBarNotificationManager statusBarNotificationManager,
                                           TelephonyManager telephonyManager, AudioManager audioManager,
                                           BluetoothAdapter bluetoothAdapter,
                                           FeedbackManager feedbackManager,
                                           Provider<OverlayToast> overlayToastProvider,
                                           PackageManager packageManager,
                                           SpeechSynthesizer speechSynthesizer,
                                           ApplicationRegistry applicationRegistry,
                                           BluetoothAudioRouter audioRouter,
                                           PhoneCallTracker phoneCallTracker,
                                           MediaStreamManager mediaStreamManager,
                                           PermissionStateBroker permissionStateBroker,
                                           TasksManager tasksManager) {
        // The arguments are passed in the parameter order, so a change to the PhoneAppManager
        // constructor has to be matched both here and in the parameter list.
        return new PhoneAppManager(application, handler, statusBarNotificationManager, telephonyManager,
                audioManager, bluetoothAdapter, feedbackManager, overlayToastProvider, packageManager,
                speechSynthesizer, applicationRegistry, audioRouter, phoneCallTracker, mediaStreamManager,
                permissionStateBroker, tasksManager);
    }

    @Provides
    @Singleton
    RemoteConfigs provideRemoteConfigs(DrivemodeConfig config) {
        // Built on the DrivemodeConfig singleton; SpeechRecognizer depends on it in turn.
        return new RemoteConfigs(config);
    }

    @Provides
    @Singleton
    ApiActionsManager provideApiActionsManager(@ForApplication Context context) {
        // The @ForApplication qualifier selects a Context bound elsewhere under that annotation,
        // not the Application binding.
        return new ApiActionsManager(context);
    }

    @Provides
    @Singleton
    ContentResolver provideContentResolver(Application application) {
        // The resolver is fetched once and then shared as a singleton for the life of the graph.
        return application.getContentResolver();
    }

    @Provides
    @Singleton
    AccessibilityEventsManager providerAccessibilityEventsManager(@ForApplication Context context,
                                                                  ApiActionsManager apiActionsManager,
                                                                  OverlayServiceFacade overlayServiceFacade) {
        // Depends on ApiActionsManager and OverlayServiceFacade. TasksManager depends on this
        // manager in turn, so requesting TasksManager builds this whole chain.
        return new AccessibilityEventsManager(context, apiActionsManager, overlayServiceFacade);
    }

    // This is the hub other bindings share. DriveModeApplication forwards debounced Bluetooth
    // state changes to it, and it is passed into the driving detection, notification,
    // accessibility and user activity managers. None of its parameters depend back on it, so no
    // cycle forms.
    @Provides
    @Singleton
    OverlayServiceFacade provideOverlayServiceFacade(Application application, DrivemodeConfig config,
                                                     TutorialFlowHistory tutorialFlowHistory,
                                                     ProximityManager proximityManager,
                                                     LegalDocumentManager legalDocumentManager) {
        return new OverlayServiceFacade(application, config, tutorialFlowHistory, proximityManager,
                legalDocumentManager);
    }

    @Provides
    @Singleton
    StatusBarNotificationManager provideStatusBarNotificationManager(OverlayServiceFacade overlayServiceFacade,
                                                                     @DefaultSharedPreferences RxSharedPreferences rxPreferences,
                                                                     DrivemodeConfig config,
                                                                     AnalyticsManager analyticsManager,
                                                                     ApplicationRegistry applicationRegistry,
                                                                     ProximityManager proximityManager,
                                                                     KillSwitchManager killSwitchManager,
                                                                     Application application,
                                                                     LegalDocumentManager legalDocumentManager) {
        // The constructor takes applicationRegistry after killSwitchManager, not in the order the
        // parameters are declared. The call follows the constructor, so keep it that way when
        // editing either one.
        return new StatusBarNotificationManager(overlayServiceFacade, rxPreferences, config, analyticsManager,
                proximityManager, killSwitchManager, applicationRegistry, application, legalDocumentManager);
    }

    @Provides
    @Singleton
    SharedLocationManager provideSharedLocationManager(Application application,
                                                       LocationFacade locationFacade,
                                                       LocationShareGateway locationShareGateway,
                                                       FeedbackManager feedbackManager,
                                                       DrivemodeConfig config,
                                                       AnalyticsManager analyticsManager,
                                                       @DefaultSharedPreferences RxSharedPreferences rxPreferences,
                                                       SpeechSynthesizer speechSynthesizer) {
        // analyticsManager is passed third here, while it is the sixth parameter above. The call
        // matches the constructor's order, not the parameter list's.
        return new SharedLocationManager(application, locationFacade, analyticsManager, locationShareGateway,
                feedbackManager, config, rxPreferences, speechSynthesizer);
    }

    @Provides
    @Singleton
    SpeechRecognizer provideSpeechRecognizer(Application application,
                                             VoiceCommandDictionary voiceCommandDictionary,
                                             BluetoothAudioRouter audioRouter,
                                             Provider<OverlayToast> overlayToastProvider,
                                             AnalyticsManager analyticsManager,
                                             RemoteConfigs remoteConfigs,
                                             RecognizerEngineRouter recognizerEngineRouter) {
        // The recognizer shares the BluetoothAudioRouter with PhoneAppManager and gets toasts
        // lazily through the same Provider binding.
        return new SpeechRecognizer(application, voiceCommandDictionary, audioRouter, overlayToastProvider,
                analyticsManager, remoteConfigs, recognizerEngineRouter);
    }

    @Provides
    @Singleton
    PermissionStateBroker providePermissionStateBroker(Application application) {
        // A singleton, so all consumers read permission state from one broker.
        return new PermissionStateBroker(application);
    }

    @Provides
    @Singleton
    SpeedAlarm provideSpeedAlarm(Application application, LocationFacade locationFacade,
                                 FeedbackManager feedbackManager, DrivemodeConfig config, Handler handler) {
        // The unqualified Handler is used here, so the alarm's posted work does not run on
        // DriveModeHandlerThread.
        return new SpeedAlarm(application, locationFacade, feedbackManager, config, handler);
    }

    @Provides
    @Singleton
    ActionCloseSystemDialogsWatcher provideActionCloseSystemDialogsWatcher(@ForApplication Context context) {
        // Built on the @ForApplication Context, as ApiActionsManager is.
        return new ActionCloseSystemDialogsWatcher(context);
    }

    @Provides
    @Singleton
    TasksManager provideTasksManager(@ForApplication Context context,
                                     AccessibilityEventsManager accessibilityEventsManager) {
        // Requires AccessibilityEventsManager, so asking for TasksManager also builds
        // ApiActionsManager and OverlayServiceFacade if they do not exist yet.
        return new TasksManager(context, accessibilityEventsManager);
    }

    @Provides
    @Singleton
    ContinuousSpeechRecognizerManager provideContinuousSpeechRecognizerManager(Application application,
                                                                               AnalyticsManager analyticsManager,
                                                                               Handler handler,
                                                                               DrivemodeConfig config) {
        // Uses the unqualified Handler alongside the shared config and analytics singletons.
        return new ContinuousSpeechRecognizerManager(application, analyticsManager, handler, config);
    }

    @Provides
    @Singleton
    ContactUserManager provideContactUserManager(Application application, DrivemodeConfig config,
                                                 @ForHandlerThread Handler handler) {
        // This is the only consumer in this module of the @ForHandlerThread handler, so its posted
        // work runs on DriveModeHandlerThread.
        return new ContactUserManager(application, config, handler);
    }

    @Provides
    DriveModeApplication provideDriveModeApplication(Application application) {
        // Unscoped, but every call returns the same Application object cast to
        // DriveModeApplication. The cast throws ClassCastException if the bound Application is of
        // another class.
        return (DriveModeApplication) application;
    }

    @Provides
    @Singleton
    LocationTracker provideLocationTracker(Application application, LocationFacade locationFacade,
                                           DrivemodeConfig config) {
        // A singleton, so EarningsMiles and any other consumer receive the same tracker.
        return new LocationTracker(application, locationFacade, config);
    }

    // DriveModeApplication subscribes to this manager's debounced state changes and sends them to
    // OverlayServiceFacade. The facade passed in here is the same singleton the application holds.
    @Provides
    @Singleton
    UserActivityManager provideUserActivityManager(Application application,
                                                   AnalyticsManager analyticsManager,
                                                   BluetoothAdapter bluetoothAdapter,
                                                   OverlayServiceFacade overlayServiceFacade,
                                                   DrivemodeConfig config) {
        return new UserActivityManager(application, analyticsManager, bluetoothAdapter,
                overlayServiceFacade, config);
    }
}
