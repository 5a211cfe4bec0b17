/*
 * Runs the driving overlay as an Android service. onOverlayStart brings up speech, location,
 * media, Bluetooth, notification and analytics managers in timed stages, and onOverlayDestroy
 * tears them down in a fixed order and may schedule a relaunch. Every dependency lives in a
 * MemberHolder, fetched through getMemberHolder and cast at each use. The started flag joins the
 * two halves: start sets it and returns early while it is set, and destroy clears it. Rx
 * subscriptions made at start are collected in the holder's disposables and disposed at destroy.
 */
package com.velvivia.drivemode.overlay2.framework.service;

import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.service.quicksettings.TileService;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.utils.ApplicationInvoker;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.bluetooth.le.KKPHIDManager;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.googlecloudspeech.GCloudSpeechRecognizerManager;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.location.model.LocationTracker;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.location.model.SpeedAlarm;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.music2.model.MediaPlaybackResolver;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.helper.DrawerNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgument;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.phone.model.PhoneCallTracker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.tile.DrivemodeQuickSettingsService;
import com.velvivia.drivemode.vehicle.model.ManeuverDetector;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class OverlayService extends BaseOverlayService {

    @Override
    public void onCreate() {
        // The base onCreate runs first. The application field read next must already be injected
        // by then, or this line throws NullPointerException.
        super.onCreate();
        ((MemberHolder) getMemberHolder()).application.onOverlayServiceCreated();
    }

    @Override
    protected BaseMemberHolder createMemberHolder() {
        return newMemberHolder();
    }

    /**
     * Typed as MemberHolder and protected, so a subclass can return a MemberHolder subclass while
     * every cast in this class still succeeds.
     */
    protected MemberHolder newMemberHolder() {
        return new MemberHolder();
    }

    @Override
    protected void onOverlayStart(Intent intent) {
        // Each stage below is wrapped in the start and stop of one of these traces, so the
        // recorded durations split start-up cost by stage. The numbers in the names are only stage
        // labels.
        Trace initAppServiceTrace = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_1");
        Trace initAppServiceTrace2 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_2");
        Trace initAppServiceTrace3 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_3");
        Trace initAppServiceTrace4 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_4");
        Trace initAppServiceTrace5 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_5");
        Trace initAppServiceTrace6 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_6");
        Trace initAppServiceTrace7 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_7");
        Trace initAppServiceTrace8 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_8");
        Trace initAppServiceTrace9 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_9");
        Trace initAppServiceTrace10 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_10");
        Trace initAppServiceTrace11 = FirebasePerformance.getInstance().newTrace("initializeOverlayServiceTrace_11");

        // The notification cancel and tile listening request run before the started check, so they
        // happen on every start intent, including repeats that return early. onOverlayDestroy
        // shows the drawer notification again.
        initAppServiceTrace.start();
        ((MemberHolder) getMemberHolder()).drawerNotificationManager.cancelNotification();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TileService.requestListeningState(this,
                    new ComponentName(this, DrivemodeQuickSettingsService.class));
        }

        // A start that arrives while already running stops here, so no manager is initialised
        // twice. The flag is cleared only near the end of onOverlayDestroy.
        if (isStarted()) {
            Timber.d("already initialized");
            return;
        }
        setStarted(true);
        ((MemberHolder) getMemberHolder()).drivemodeConfig.getTrackingConfig().markTabLaunched();

        initAppServiceTrace.stop();
        initAppServiceTrace2.start();

        // The listener rebind is requested only on API 24 or later and only under its experiment.
        // The restartService call further down runs either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Experiments.isEnabled(Experiments.Experiment.ON_DEMAND_NOTIFICATION_LISTENER_SERVICE)) {
                NotificationListenerService.requestRebind(
                        new ComponentName(this, NotificationListenerService.class));
            }
        }

        // onOverlayDestroy turns car mode off whenever the current mode type is car, whether or
        // not this branch enabled it.
        if (Experiments.isEnabled(Experiments.Experiment.CAR_MODE)) {
            ((MemberHolder) getMemberHolder()).uiModeManager.enableCarMode(UiModeManager.ENABLE_CAR_MODE_GO_CAR_HOME);
        }

        initAppServiceTrace2.stop();
        initAppServiceTrace3.start();

        ((MemberHolder) getMemberHolder()).bluetoothAudioRouter.initialize();
        // The handler thread is created only when no handler exists yet, so the same holder reuses
        // it across stop and start cycles. onOverlayDestroy posts relaunch work to this handler.
        if (((MemberHolder) getMemberHolder()).handler == null) {
            // Background thread for HID emulation
            ((MemberHolder) getMemberHolder()).handlerThread = new HandlerThread("HIDemu", Process.THREAD_PRIORITY_FOREGROUND);
            ((MemberHolder) getMemberHolder()).handlerThread.start();

            ((MemberHolder) getMemberHolder()).handler = new Handler(((MemberHolder) getMemberHolder()).handlerThread.getLooper());
        }
        initAppServiceTrace3.stop();
        initAppServiceTrace4.start();
        ((MemberHolder) getMemberHolder()).speechSynthesizer.initialize(((MemberHolder) getMemberHolder()).speechSynthesizer.getPreferredEngine());
        initAppServiceTrace4.stop();
        initAppServiceTrace5.start();
        NotificationListenerService.restartService(getApplication());
        initAppServiceTrace5.stop();

        initAppServiceTrace6.start();
        ((MemberHolder) getMemberHolder()).overlayController.start();
        initAppServiceTrace6.stop();

        initAppServiceTrace7.start();
        ((MemberHolder) getMemberHolder()).locationTracker.start();
        ((MemberHolder) getMemberHolder()).sharedLocationManager.restoreSharing();
        ((MemberHolder) getMemberHolder()).contactLogManager.observePermissions();
        ((MemberHolder) getMemberHolder()).mediaSessionProxy.registerController();
        ((MemberHolder) getMemberHolder()).mediaPlaybackResolver.register();
        // Putting the literal first keeps the test false instead of throwing when the remote value
        // is null. onOverlayDestroy repeats this test against the value at that time to decide
        // whether to stop the manager.
        if ("gcloud".equals(((MemberHolder) getMemberHolder()).remoteConfigs.getString(RemoteConfigs.speechRecognizerEngineKey))) {
            ((MemberHolder) getMemberHolder()).gcloudSpeechRecognizerManager.start();
        }
        initAppServiceTrace7.stop();

        initAppServiceTrace9.start();
        // from selects the StartOrigin, from_identifier is a label and from_device is the
        // Bluetooth device. The broker and the facade both receive the same three values. The
        // start time set on the facade is cleared with setTimestamp(null) at destroy.
        StartOrigin startOrigin = StartOrigin.Companion.fromValue(intent.getStringExtra("from"));
        String identifier = intent.getStringExtra("from_identifier");
        DrivemodeBluetoothDevice btDevice = intent.getParcelableExtra("from_device");
        ((MemberHolder) getMemberHolder()).tabStateBroker.setStartOrigin(startOrigin);
        ((MemberHolder) getMemberHolder()).tabStateBroker.setLabel(identifier);
        ((MemberHolder) getMemberHolder()).tabStateBroker.setBluetoothDevice(btDevice);
        ((MemberHolder) getMemberHolder()).overlayServiceFacade.setStartSource(startOrigin, identifier, btDevice);
        ((MemberHolder) getMemberHolder()).overlayServiceFacade.setTimestampMillis(System.currentTimeMillis());
        initAppServiceTrace9.stop();

        initAppServiceTrace10.start();
        ((MemberHolder) getMemberHolder()).feedbackManager.initSoundPool();
        ((MemberHolder) getMemberHolder()).feedbackManager.observeBluetoothState();
        // Only a start from driving detection plays the start feedback.
        if (StartOrigin.FROM_DRIVING_DETECTION == startOrigin) {
            ((MemberHolder) getMemberHolder()).feedbackManager.onStart();
        }
        // Bluetooth, navigation-app and driving-detection starts queue a menu argument that shows
        // the auto-launch notification. Any other origin posts nothing here.
        if (StartOrigin.FROM_BLUETOOTH == startOrigin ||
                StartOrigin.FROM_NAV_APP == startOrigin ||
                StartOrigin.FROM_DRIVING_DETECTION == startOrigin) {
            ((MemberHolder) getMemberHolder()).globalMenuArgumentQueue.post(
                    new GlobalMenuArgument.Builder()
                            .showAutoLaunchNotification(true)
                            .build()
            );
        }
        initAppServiceTrace10.stop();

        initAppServiceTrace11.start();
        // After going foreground, the method sets up analytics, controllers, purchases and several
        // subscriptions. Each subscription is added to disposables so that onOverlayDestroy ends
        // it.
        startForegroundWithNotification(startOrigin);

        ((MemberHolder) getMemberHolder()).analyticsManager.logStartOriginWithName(startOrigin, identifier);
        ((MemberHolder) getMemberHolder()).applicationController.start(startOrigin);
        ((MemberHolder) getMemberHolder()).applicationController.setRegisteredApplications(RegisteredApplication.loadAll(this));
        ((MemberHolder) getMemberHolder()).kkpHidManager.isSupported();
        ((MemberHolder) getMemberHolder()).paymentManager.restorePurchases();
        //注册音量调节广播
        ((MemberHolder) getMemberHolder()).disposables.add(((MemberHolder) getMemberHolder()).apiActionsManager.observeActions(new String[]{"com.dravero.action.VOLUME_UP"}).subscribe(e -> {
            ((MemberHolder) getMemberHolder()).audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }));
        ((MemberHolder) getMemberHolder()).disposables.add(((MemberHolder) getMemberHolder()).apiActionsManager.observeActions(new String[]{"com.dravero.action.VOLUME_DOWN"}).subscribe(e -> {
            ((MemberHolder) getMemberHolder()).audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }));
        ((MemberHolder) getMemberHolder()).earningsMiles.startSpeedTracking();
        ((MemberHolder) getMemberHolder()).disposables.add(((MemberHolder) getMemberHolder()).earningsMiles.observeItem(EarningsMiles.RewardItem.SPEED_ALARM).subscribe(unlocked -> {
            // Each emission of the reward item's unlock state starts or stops the speed alarm.
            // onOverlayDestroy stops the alarm unconditionally.
            if (unlocked) {
                ((MemberHolder) getMemberHolder()).speedAlarm.start();
            } else {
                ((MemberHolder) getMemberHolder()).speedAlarm.stop();
            }
        }));
        ((MemberHolder) getMemberHolder()).disposables.add(Flowable.combineLatest(
                Experiments.observeEnabled(Experiments.Experiment.DIRECT_VOICE_COMMAND).toFlowable(BackpressureStrategy.LATEST),
                RxJavaInterop.toV2Flowable(((MemberHolder) getMemberHolder()).drivemodeConfig.getVoiceCommandConfig().getMagicWordPreference().asObservable()),
                (experimentEnabled, magicWordEnabled) -> new boolean[]{experimentEnabled, magicWordEnabled}
        ).onBackpressureBuffer().subscribe(flags -> updateContinuousSpeech(flags[0], flags[1]), RxActions.errorConsumer()));
        // Continuous recognition runs only in normal audio mode while nothing else listens and it is not paused
        ((MemberHolder) getMemberHolder()).disposables.add(Observable.combineLatest(
                ((MemberHolder) getMemberHolder()).mediaStreamManager.audioModeChanges().toObservable(),
                ((MemberHolder) getMemberHolder()).speechRecognizer.observeListeningState().debounce(listening -> listening ? Observable.empty() : Observable.timer(3, TimeUnit.SECONDS)),
                ((MemberHolder) getMemberHolder()).continuousSpeechRecognizerManager.observePaused(),
                (audioMode, listeningState, paused) -> {
                    Timber.d("continuous speech recognition: %d %b %b", audioMode, listeningState, paused);
                    // The listening state arriving here is debounced. true passes at once because
                    // its selector is empty and completes immediately, while false is held for 3
                    // seconds and dropped if true arrives first. For example, if the recognizer
                    // stops at t = 0 s in normal audio mode and not paused, this returns true no
                    // earlier than t = 3 s. combineLatest emits nothing until all three sources
                    // have emitted at least once.
                    return audioMode == AudioManager.MODE_NORMAL && !listeningState && !paused;
                }
        ).observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged().subscribe(canListen -> {
            // Because of distinctUntilChanged, this runs on the main thread only when the result
            // flips, so resume and stop are not repeated for every source emission.
            if (canListen) {
                ((MemberHolder) getMemberHolder()).continuousSpeechRecognizerManager.resumeRecognitionIfEnabled();
            } else {
                ((MemberHolder) getMemberHolder()).continuousSpeechRecognizerManager.stopRecognition();
            }
        }));
        // onOverlayDestroy checks this experiment again, along with the API level, before stopping
        // the detector.
        if (Experiments.isEnabled(Experiments.Experiment.MANEUVER_DETECTION)) {
            ((MemberHolder) getMemberHolder()).maneuverDetector.start();
        }
        initAppServiceTrace11.stop();
    }

    /**
     * Receives the experiment flag and the magic-word preference from the combined Flowable in
     * onOverlayStart. Only (true, true) connects; (true, false), (false, true) and (false, false)
     * all disconnect. The preference arrives as an RxJava 1 observable converted by RxJavaInterop,
     * and stream errors go to RxActions.errorConsumer instead of reaching this method.
     */
    private void updateContinuousSpeech(boolean isSupported, boolean isEnabledInSettings) {
        if (isSupported && isEnabledInSettings) {
            ((MemberHolder) getMemberHolder()).continuousSpeechRecognizerManager.connectService();
        } else {
            ((MemberHolder) getMemberHolder()).continuousSpeechRecognizerManager.disconnectService();
        }
    }

    /**
     * Teardown runs in a fixed order: speech and reward tracking first, then car mode, then
     * handling that depends on the stop origin, logging, the remaining managers, and finally the
     * optional relaunch.
     */
    @Override
    protected void onOverlayDestroy() {
        ((MemberHolder) getMemberHolder()).continuousSpeechRecognizerManager.disconnectService();
        if ("gcloud".equals(((MemberHolder) getMemberHolder()).remoteConfigs.getString(RemoteConfigs.speechRecognizerEngineKey))) {
            ((MemberHolder) getMemberHolder()).gcloudSpeechRecognizerManager.stop();
        }
        ((MemberHolder) getMemberHolder()).earningsMiles.showNotification();
        ((MemberHolder) getMemberHolder()).speedAlarm.stop();
        ((MemberHolder) getMemberHolder()).earningsMiles.stopSpeedTracking();
        ((MemberHolder) getMemberHolder()).contactLogManager.dispose();
        ((MemberHolder) getMemberHolder()).feedbackManager.dispose();
        // Reset car mode
        if (((MemberHolder) getMemberHolder()).uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR) {
            ((MemberHolder) getMemberHolder()).uiModeManager.disableCarMode(UiModeManager.DISABLE_CAR_MODE_GO_HOME);
        }

        // The stop origin is read from the intent returned by getStartIntent. Without one, the
        // origin stays FROM_UNKNOWN and the identifier logged below is null.
        Intent stoppingIntent = getStartIntent();
        StopOrigin origin = StopOrigin.FROM_UNKNOWN;
        if (stoppingIntent != null) {
            String stopOriginString = stoppingIntent.getStringExtra("from");
            origin = StopOrigin.Companion.fromValue(stopOriginString);
        }
        // A stop from the labs settings skips the application's stopped callback; every other
        // origin, including unknown, reports it.
        if (origin != StopOrigin.FROM_SETTINGS_LABS) {
            ((MemberHolder) getMemberHolder()).application.onOverlayServiceStopped();
        }
        ((MemberHolder) getMemberHolder()).disposables.dispose();
        ((MemberHolder) getMemberHolder()).sharedLocationManager.saveSharing();
        // Stops from driving detection, outside auto kill or the kill switch only play the stop
        // feedback and leave music alone. Any other origin handles playback and may return to the
        // last application.
        if (StopOrigin.FROM_DRIVING_DETECTION == origin
            || StopOrigin.FROM_OUTSIDE_AUTO_KILL == origin
            || StopOrigin.FROM_KILL_SWITCH == origin) {
            ((MemberHolder) getMemberHolder()).feedbackManager.onStop();

        } else {
            // With turn-off-music on exit, playback is stopped and play/pause toggled; otherwise
            // only audio focus is abandoned.
            if (((MemberHolder) getMemberHolder()).drivemodeConfig.getLaunchingAndExitConfig().isTurnOffMusicOnExit()) {
                ((MemberHolder) getMemberHolder()).mediaSessionProxy.stopPlaybackAndTrack();
                ((MemberHolder) getMemberHolder()).mediaPlaybackResolver.togglePlayPause();
            } else {
                ((MemberHolder) getMemberHolder()).mediaStreamManager.abandonFocus();
            }
            // Returning to the last application is skipped for a restart intent, because the
            // relaunch below starts the overlay again.
            if (((MemberHolder) getMemberHolder()).drivemodeConfig.getLaunchingAndExitConfig().isBackToHomeOnExit() && !isRestartIntent(stoppingIntent)) {
                ApplicationInvoker.invokeLastApplication(this);
            }
        }
        ((MemberHolder) getMemberHolder()).phoneCallTracker.stop();
        ((MemberHolder) getMemberHolder()).analyticsManager.logStopOriginWithDuration(origin,
                stoppingIntent != null ? stoppingIntent.getStringExtra("from_identifier") : null,
                ((MemberHolder) getMemberHolder()).phoneCallTracker.getDuration());
        ((MemberHolder) getMemberHolder()).phoneCallTracker.reset();
        ((MemberHolder) getMemberHolder()).overlayServiceFacade.setTimestamp(null);
        ((MemberHolder) getMemberHolder()).overlayController.stop();
        ((MemberHolder) getMemberHolder()).applicationController.stop();
        ((MemberHolder) getMemberHolder()).mediaSessionProxy.unregisterController();
        ((MemberHolder) getMemberHolder()).mediaPlaybackResolver.unregister();
        // Cleared after the controllers and media registrations stop, so the next onOverlayStart
        // passes its guard and runs the full sequence. Above, the call duration is read after
        // phoneCallTracker.stop and before reset, so the logged value covers the session that just
        // ended.
        setStarted(false);
        ((MemberHolder) getMemberHolder()).locationTracker.stop();
        ((MemberHolder) getMemberHolder()).drawerNotificationManager.showNotification();
        ((MemberHolder) getMemberHolder()).speechSynthesizer.shutdown();
        ((MemberHolder) getMemberHolder()).overlayNotificationManager.clearNotifications(OverlayNotificationManager.ObserverType.ANY);
        ((MemberHolder) getMemberHolder()).overlayServiceFacade.setServiceState(OverlayServiceFacade.OverlayServiceState.STOP);
        ((MemberHolder) getMemberHolder()).bluetoothAudioRouter.destroy();
        ((MemberHolder) getMemberHolder()).kkpHidManager.release();

        // A relaunch is posted to the handler thread and runs after this method returns.
        // from_next_start becomes the from extra of the next start. via_activity (default false)
        // chooses between opening MainActivity and starting this service with the
        // drivemode.overlay.start action. The sound pool is destroyed only when no relaunch
        // follows.
        final Intent intent = stoppingIntent;
        if (isRestartIntent(intent)) {
            ((MemberHolder) getMemberHolder()).handler.post(() -> {
                String next = intent.getStringExtra("from_next_start");
                boolean viaActivity = intent.getBooleanExtra("via_activity", false);
                if (viaActivity) {
                    Intent activityIntent = new Intent(getApplicationContext(), MainActivity.class);
                    activityIntent.putExtra("from", next);
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the
                    // application context. CLEAR_TOP closes activities above an existing
                    // MainActivity in its task.
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getApplicationContext().startActivity(activityIntent);
                } else {
                    Intent serviceIntent = new Intent(getApplicationContext(), OverlayService.class);
                    serviceIntent.setAction("drivemode.overlay.start");
                    serviceIntent.putExtra("from", next);
                    getApplicationContext().startService(serviceIntent);
                }
            });

        } else {
            ((MemberHolder) getMemberHolder()).feedbackManager.destroySoundPool();
        }
        // stop maneuver detection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Experiments.isEnabled(Experiments.Experiment.MANEUVER_DETECTION)) {
            ((MemberHolder) getMemberHolder()).maneuverDetector.stop();
        }

        ((MemberHolder) getMemberHolder()).drivemodeConfig.getTrackingConfig().setOverlayStartedAt(0L);
    }

    @Override
    protected void onOverlayStop() {
        // Only gives up audio focus, and only while the media session reports playing; all other
        // teardown belongs to onOverlayDestroy.
        if (((MemberHolder) getMemberHolder()).mediaSessionProxy.isPlaying()) {
            ((MemberHolder) getMemberHolder()).mediaStreamManager.abandonFocus();
        }
    }

    /**
     * The foreground notification uses id 57. Its content comes from the drawer notification
     * manager, which onOverlayStart cancels first and onOverlayDestroy shows again.
     */
    private void startForegroundWithNotification(StartOrigin startOrigin) {
        startForeground(57, ((MemberHolder) getMemberHolder()).drawerNotificationManager.getNotification(startOrigin));
    }

    /**
     * Holds the 29 injected dependencies as package-private fields, so the inject adapter in the
     * same package can assign them. handler, handlerThread, disposables, overlayController,
     * apiActionsManager and overlayServiceFacade, used above, are inherited from BaseMemberHolder.
     */
    public static class MemberHolder extends BaseMemberHolder {

        @Inject DriveModeApplication application;
        @Inject MediaStreamManager mediaStreamManager;
        @Inject TabStateBroker tabStateBroker;
        @Inject FeedbackManager feedbackManager;
        @Inject AudioManager audioManager;
        @Inject LocationTracker locationTracker;
        @Inject DrawerNotificationManager drawerNotificationManager;
        @Inject ContactLogManager contactLogManager;
        @Inject SpeechSynthesizer speechSynthesizer;
        @Inject SpeechRecognizer speechRecognizer;
        @Inject OverlayNotificationManager overlayNotificationManager;
        @Inject ApplicationController applicationController;
        @Inject AnalyticsManager analyticsManager;
        @Inject MediaSessionProxy mediaSessionProxy;
        @Inject MediaPlaybackResolver mediaPlaybackResolver;
        @Inject KKPHIDManager kkpHidManager;
        @Inject PaymentManager paymentManager;
        @Inject UiModeManager uiModeManager;
        @Inject EarningsMiles earningsMiles;
        @Inject BluetoothAudioRouter bluetoothAudioRouter;
        @Inject SpeedAlarm speedAlarm;
        @Inject DrivemodeConfig drivemodeConfig;
        @Inject GlobalMenuArgumentQueue globalMenuArgumentQueue;
        /**
         * Receives the ContinuousSpeechRecognizerManager binding. It is distinct from
         * speechRecognizer, which is only observed for its listening state.
         */
        @Inject ContinuousSpeechRecognizerManager continuousSpeechRecognizerManager;
        @Inject ManeuverDetector maneuverDetector;
        @Inject PhoneCallTracker phoneCallTracker;
        @Inject SharedLocationManager sharedLocationManager;
        @Inject GCloudSpeechRecognizerManager gcloudSpeechRecognizerManager;
        @Inject RemoteConfigs remoteConfigs;
    }
}
