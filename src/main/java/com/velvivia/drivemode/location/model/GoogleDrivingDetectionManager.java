/*
 * Decides from activity recognition results, GPS speed and device state when the user starts or
 * stops driving, and then starts or stops the overlay service or shows a notification offering to.
 * Recognition results enter through onActivityUpdate and are kept in two rolling lists. A start or
 * end guess is first checked against GPS speed when location is enabled and is acted on directly
 * when it is not. Session flags, the speed-check state, timestamps and the activity list live in a
 * private SharedPreferences file, so they survive a process restart. start() wires Rx
 * subscriptions that turn recognition on and off, and release() undoes them.
 */
package com.velvivia.drivemode.location.model;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.commons.notification.receiver.NotificationActionsReceiver;
import com.velvivia.drivemode.commons.settings.SystemSettingsManager;
import com.velvivia.drivemode.home.model.LegalDocumentManager;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.location.entity.SpeedType;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.utils.PhoneUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.sensor.model.ProximityManager;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.DetectedActivity;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * State is shared between recognition callbacks, the location listener, handler timeouts and Rx
 * subscriptions; the public entry points that change recognition are synchronized, while the
 * notification callbacks are not.
 */
@SuppressLint("ApplySharedPref")
public class GoogleDrivingDetectionManager {
    private final Application application;
    private final TelephonyManager telephonyManager;

    private final NotificationManagerCompat notificationManager;
    private final LocationFacade locationFacade;
    private final OverlayServiceFacade overlayServiceFacade;
    private final GoogleUserActivityTracker activityTracker;
    private final DrivemodeConfig drivemodeConfig;
    private final AnalyticsManager analyticsManager;
    private final SystemSettingsManager systemSettingsManager;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LegalDocumentManager legalDocumentManager;
    private final SharedPreferences preferences;

    /**
     * Lifetime of the disable suggestion notification; also used by isDisableNotificationExpired.
     */
    private static final long disableNotificationTimeoutMillis = TimeUnit.SECONDS.toMillis(10L);
    /**
     * How long one GPS speed check runs before onSpeedObservationTimeout decides.
     */
    private static final long speedObservationTimeoutMillis = TimeUnit.SECONDS.toMillis(15);
    /**
     * A detection-started overlay stopped within this time after launch counts as a wrong launch
     * and triggers the disable suggestion.
     */
    private static final long launchWindowMillis = TimeUnit.SECONDS.toMillis(30L);
    /**
     * After a dismissal or "not now", no new detection is handled for this long.
     */
    private static final long noLaunchPeriodMillis = TimeUnit.HOURS.toMillis(3L);
    private final KeyguardManager keyguardManager;
    private final ProximityManager proximityManager;
    private final Handler handler;
    // one instance, so that removeCallbacks can find the posted timeout again
    private final Runnable speedObservationTimeoutRunnable = this::onSpeedObservationTimeout;
    /**
     * Guards startActivityRecognition so repeated true emissions do not restart the tracker; reset
     * only by stopActivityRecognition.
     */
    private boolean activityRecognitionStarted = false;

    private LocationManager locationManager;
    /**
     * Previous GPS fix, used as the baseline for the jump check in isReliableLocation; null means
     * no baseline yet.
     */
    private Location lastLocation;
    /**
     * Highest speed seen in the current speed check, in mph as converted by SpeedType; reset to 0
     * by stopSpeedObservation.
     */
    private float maxSpeed;

    /**
     * Wall-clock start of the current session, or 0 when none; read by the launch window filter in
     * subscribeToStateChanges.
     */
    private long drivingSessionStartTime = 0;
    /**
     * The last 10 activities feed the start and walking checks, and the last 100 feed the still
     * check; iteration works on a snapshot, so toString and loops do not fail while a list is
     * changed.
     */
    private final List<DetectedActivity> recentActivities = new CopyOnWriteArrayList<>();
    private final List<DetectedActivity> activityHistory = new CopyOnWriteArrayList<>();

    /**
     * Stored as its ordinal in preferences, so reordering the constants would change how saved
     * values are read back.
     */
    private enum SpeedListenState {
        NONE, WAITING_LAUNCH, WAITING_CLOSE
    }


    public GoogleDrivingDetectionManager(Application application, TelephonyManager telephonyManager, LocationFacade locationFacade, OverlayServiceFacade overlayService, GoogleUserActivityTracker activityTracker, DrivemodeConfig drivemodeConfig, AnalyticsManager analyticsManager, final ProximityManager proximityManager, SystemSettingsManager systemSettingsManager, KeyguardManager keyguardManager, LegalDocumentManager legalDocumentManager, Handler handler, KillSwitchManager killSwitchManager) {

        this.application = application;
        this.proximityManager = proximityManager;
        // All session state below is kept in this private file rather than in fields, so it
        // outlives the process.
        this.preferences = SharedPreferencesUtils.getSharedPreferences(this.application, "com.dravero.android_drivingdetection", Context.MODE_PRIVATE);
        this.telephonyManager = telephonyManager;
        this.locationFacade = locationFacade;
        this.overlayServiceFacade = overlayService;
        this.activityTracker = activityTracker;
        this.drivemodeConfig = drivemodeConfig;
        this.analyticsManager = analyticsManager;
        this.handler = handler;

        this.locationManager = (LocationManager) this.application.getSystemService(Context.LOCATION_SERVICE);
        this.notificationManager = NotificationManagerCompat.from(this.application);
        this.systemSettingsManager = systemSettingsManager;
        this.keyguardManager = keyguardManager;
        this.legalDocumentManager = legalDocumentManager;
    }

    /**
     * The launch runs only after the proximity callback answers, so the code below may run later
     * than the caller returns.
     */
    private void launchDrivingSession() {

        // Nothing happens when the proximity check reports false (sensor covered).
        proximityManager.observeProximity(near -> {
            if (near) {

                // If the overlay is already running, nothing is started or shown, but the session
                // is still marked as started below.
                if (OverlayServiceFacade.OverlayServiceState.RUNNING != overlayServiceFacade.getServiceState()) {

                    // Auto-launch needs both the setting and every permission the permission
                    // screen asks for; otherwise it can only fall back to the notification.
                    if (drivemodeConfig.getLaunchingAndExitConfig().isDrivingDetectionEnabled() && PermissionUtils.hasPermissions(application, PermissionRequestActivity.REQUIRED_PERMISSIONS)) {
                        analyticsManager.trackDrivingDetectionLaunch(maxSpeed, recentActivities.toString(), isInDrivingLocation());


                        overlayServiceFacade.startFrom(StartOrigin.FROM_DRIVING_DETECTION);
                        if (legalDocumentManager.needsAcceptance()) {
                            // The flag is needed because the activity is started from the
                            // application context, not from an activity.
                            application.startActivity(MainActivity.createIntent(application, StartOrigin.FROM_DRIVING_DETECTION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    } else if ((drivemodeConfig.getLaunchingAndExitConfig().isDrivingDetectionNotificationEnabled() && !drivemodeConfig.getLaunchingAndExitConfig().hasBluetoothDetectionDevices()) && !keyguardManager.isKeyguardLocked()) {
                        showDrivingDetectionNotification();
                    }
                }

                Timber.i("Activity: %s", activityHistory.toString());
                logMessage("execute launch!!!");
                // Set in every near case, even when neither the overlay nor the notification was
                // started; evaluateDrivingSession can only end a session once this flag is true.
                setInUserDrivingSession(true);
                drivingSessionStartTime = System.currentTimeMillis();
                logMessage("user is in driving session!");
                stopSpeedObservation();

            }
        });


    }

    /**
     * A missing setting reads as 0 and counts as off.
     */
    private boolean isAirplaneModeOn() {
        return Settings.Global.getInt(application.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Asks GPS for fixes every 500 ms or 1 m and arms a single 15 second timeout; removing the
     * pending callback first means a restart gives a full new 15 seconds instead of two timeouts.
     */
    private void startSpeedObservation() {
        logMessage("started speedo observation");
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 1, locationListener);
        handler.removeCallbacks(speedObservationTimeoutRunnable);
        handler.postDelayed(speedObservationTimeoutRunnable, speedObservationTimeoutMillis);
    }

    /**
     * Asks the user to turn detection off after a quick manual stop; tapping it sends the disable
     * broadcast to NotificationActionsReceiver.
     */
    private void showDisableSuggestionNotification() {
        final PendingIntent disableIntent = PendingIntentUtils.getBroadcast(
                application,
                0,
                new Intent(application, NotificationActionsReceiver.class)
                        .setAction("com.dravero.android.action.DISABLE_DRIVING_DETECTION")
                        .setPackage(application.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        final Notification notification = new NotificationCompat.Builder(application)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.notification_ic_small)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(application.getString(R.string.notification_disable_driving_detection_suggestion_title))
                .setTicker(application.getString(R.string.notification_disable_driving_detection_suggestion_content))
                .setContentText(application.getString(R.string.notification_disable_driving_detection_suggestion_content))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(application.getString(R.string.notification_disable_driving_detection_suggestion_content)))
                .setContentIntent(disableIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .build();

        notificationManager.notify(325, notification);
        // The stored time lets onActivityUpdate cancel the notification later if the delayed
        // cancel below has not removed it.
        setDisableNotificationTime(true);
        handler.postDelayed(() -> cancelDisableSuggestionNotification(), disableNotificationTimeoutMillis);
    }

    private void cancelDisableSuggestionNotification() {
        notificationManager.cancel(325);
    }

    /**
     * Offers to start the app; each of the four broadcasts carries its own action, so they stay
     * distinct PendingIntents even though they share request code 0.
     */
    private void showDrivingDetectionNotification() {

        final PendingIntent launchIntent = PendingIntentUtils.getBroadcast(
                application,
                0,
                new Intent(application, NotificationActionsReceiver.class)
                        .setAction("com.dravero.android.action.DRIVING_DETECTION_NOTIFICATION_LAUNCH")
                        .setPackage(application.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        final PendingIntent notNowIntent = PendingIntentUtils.getBroadcast(
                application,
                0,
                new Intent(application, NotificationActionsReceiver.class)
                        .setAction("com.dravero.android.action.DRIVING_DETECTION_NOTIFICATION_NOT_NOW")
                        .setPackage(application.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        final PendingIntent disableIntent = PendingIntentUtils.getBroadcast(
                application,
                0,
                new Intent(application, NotificationActionsReceiver.class)
                        .setAction("com.dravero.android.action.DRIVING_DETECTION_NOTIFICATION_DISABLE")
                        .setPackage(application.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        final PendingIntent dismissIntent = PendingIntentUtils.getBroadcast(
                application,
                0,
                new Intent(application, NotificationActionsReceiver.class)
                        .setAction("com.dravero.android.action.DRIVING_DETECTION_NOTIFICATION_DISMISS")
                        .setPackage(application.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Not auto-cancelled, so it stays until the yes, not-now or never handlers,
        // endDrivingSession, or turning the notification setting off cancels id 327.
        final Notification notification = new NotificationCompat.Builder(application)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.notification_ic_small)
                .setAutoCancel(false)
                .setShowWhen(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(application.getString(R.string.notification_driving_detection_title))
                .setContentText(application.getString(R.string.notification_driving_detection_content))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(application.getString(R.string.notification_driving_detection_content)))
                .addAction(0, application.getString(R.string.generic_yes_dialog_button), launchIntent)
                .addAction(0, application.getString(R.string.generic_no_dialog_button), notNowIntent)
                .addAction(0, application.getString(R.string.generic_never_dialog_button), disableIntent)
                .setContentIntent(launchIntent)
                .setDeleteIntent(dismissIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .build();

        notificationManager.notify(327, notification);
        analyticsManager.trackNotificationShown();
    }

    private void cancelDrivingDetectionNotification() {
        notificationManager.cancel(327);
    }

    /**
     * The stored value is the time of the last dismissal or "not now", or 0 for none; with 0 the
     * difference is the whole epoch time and never under 3 hours. A dismissal two hours ago gives
     * true, one four hours ago gives false unless auto-launch is temporarily disabled.
     */
    private boolean isInNoLaunchPeriod() {
        SharedPreferencesUtils.ensureType(preferences, "is_waiting_for_recover", Long.class);
        return System.currentTimeMillis() - preferences.getLong("is_waiting_for_recover", 0) < noLaunchPeriodMillis || drivemodeConfig.getLaunchingAndExitConfig().isAutoLaunchTemporarilyDisabled();
    }

    /**
     * A stored time of 0 means no suggestion is pending, so it never counts as expired.
     */
    private boolean isDisableNotificationExpired() {
        final long time = preferences.getLong("added_disable_notification_time", 0);
        return time != 0 && (System.currentTimeMillis() - time) > disableNotificationTimeoutMillis;
    }

    private boolean isInDrivingLocation() {
        return locationFacade.isLocationEnabled();
    }

    /**
     * An absent key reads as 0, which is NONE.
     */
    private SpeedListenState getSpeedListenState() {
        return SpeedListenState.values()[preferences.getInt("state", 0)];
    }

    // speed in km/h between two fixes
    private double calculateSpeed(Location prev, Location now) {
        double speed = 0;
        if (prev != null && now != null) {
            long deltaTime = now.getTime() - prev.getTime();
            if (deltaTime > 0) {
                // The hour factor uses integer division: 100 m in 2000 ms gives 0.1 km times 1800,
                // so 180 km/h, while 7000 ms gives 3600000/7000 = 514 instead of 514.28. Gaps
                // longer than an hour give a factor of 0.
                speed = ((calculateDistance(prev, now) / 1000) * (3600000 / deltaTime));
            }
        }
        return speed;
    }

    private void setSpeedListenState(SpeedListenState speedListenState) {
        preferences.edit().putInt("state", speedListenState.ordinal()).apply();
    }

    /**
     * Both lists drop their oldest entry once over their caps of 100 and 10, and the full history
     * is saved after every addition.
     */
    private void addActivity(DetectedActivity detectedActivity) {
        activityHistory.add(detectedActivity);
        if (activityHistory.size() > 100) {
            activityHistory.remove(0);
        }
        recentActivities.add(detectedActivity);
        if (recentActivities.size() > 10) {
            recentActivities.remove(0);
        }
        saveActivityList();
    }

    /**
     * Used only during a speed check; launches on speed, while ending is left to
     * onSpeedObservationTimeout.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The first fix has no baseline to be checked against, so it only becomes the
            // baseline.
            if (lastLocation == null) {
                lastLocation = location;
                return;
            }

            // A rejected fix still becomes the baseline, so the next fix is compared with it
            // rather than with an older one.
            if (!isReliableLocation(location)) {
                lastLocation = location;
                return;
            }
            // The speed reported by the fix is used, converted to mph, not the speed computed
            // between fixes.
            float speed = SpeedType.SPEED_MPH.fromMetersPerSecond(location.getSpeed());

            logMessage("speedo was " + speed);

            lastLocation = location;
            if (maxSpeed < speed) {
                maxSpeed = speed;
            }
            // maxSpeed keeps the peak, so one reliable fix above 13 during a launch check is
            // enough; in a close check this branch never runs.
            if (maxSpeed > 13 && getSpeedListenState() == SpeedListenState.WAITING_LAUNCH) {
                launchDrivingSession();
                stopSpeedObservation();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * With the logging experiment on, messages also appear as toasts and are logged at info level
     * instead of debug.
     */
    private void logMessage(final String message, final Object... args) {
        if (Experiments.isEnabled(Experiments.Experiment.DRIVING_DETECTION_LOGS)) {
            Toast.makeText(application, String.format(message, args), Toast.LENGTH_SHORT).show();
            Timber.i(message, args);
        } else {
            Timber.d(message, args);
        }
    }

    private void setInUserDrivingSession(final boolean isInUserDrivingSession) {
        preferences.edit().putBoolean("is_in_user_driving_session", isInUserDrivingSession).apply();
    }

    /**
     * Needs a baseline; with no previous fix, every location counts as unreliable.
     */
    private boolean isReliableLocation(Location location) {
        boolean isReliable = false;

        if (lastLocation != null && location != null) {
            isReliable = true;
            // not to use a location whose accuracy is worse than 500m.
            if (location.getAccuracy() > 500) {
                isReliable = false;
            }
            // skip implausible jumps faster than 300 km/h.
            else if (calculateSpeed(lastLocation, location) > 300) {
                isReliable = false;
            }
        }

        return isReliable;
    }

    /**
     * Returns metres; distanceBetween writes the distance into result[0], and the array size of 3
     * also leaves room for the two bearings. A null argument gives 0.
     */
    private double calculateDistance(final Location location1, final Location location2) {
        double distance = 0;
        if (location1 != null && location2 != null) {
            final float[] result = new float[3];
            Location.distanceBetween(location1.getLatitude(), location1.getLongitude(),
                    location2.getLatitude(), location2.getLongitude(), result);
            distance = result[0];
        }
        return distance;
    }

    /**
     * Stores the current time to start the 3 hour no-launch period, or 0 to end it.
     */
    private void setWaitingForRecover(boolean isWaitingForRecover) {
        preferences
                .edit()
                .putLong("is_waiting_for_recover", isWaitingForRecover ? System.currentTimeMillis() : 0)
                .apply();
    }

    private void setDisableNotificationTime(boolean isEnabled) {
        preferences
                .edit()
                .putLong("added_disable_notification_time", isEnabled ? System.currentTimeMillis() : 0)
                .apply();
    }

    /**
     * Reloads the history saved by saveActivityList, keeping only entries stamped within the last
     * 300000 ms (5 minutes), then fills the recent list with the last 10 of them.
     */
    private void restoreActivityList() {
        final String activityListStr = preferences.getString("activity_list", null);
        if (!TextUtils.isEmpty(activityListStr)) {
            long eventTime = System.currentTimeMillis();
            final String[] activities = activityListStr.split(",");
            for (final String activity : activities) {
                final String[] tokens = activity.split(":");
                // The saved string starts with a comma, so the first split piece is empty, splits
                // into one token and is skipped by the length check. An entry "1000:3:80" gives
                // type 3 and confidence 80 if 1000 is under 5 minutes old.
                if (tokens.length == 3 && (((eventTime - Long.parseLong(tokens[0])) < 300000))) {
                    activityHistory.add(new DetectedActivity(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2])));
                }
            }
            recentActivities.addAll(activityHistory);
            while (recentActivities.size() > 10) {
                recentActivities.remove(0);
            }
        }
    }

    /**
     * Wires four subscriptions into disposables; call once per start/release pair, since a second
     * call would add duplicates.
     */
    private void subscribeToStateChanges() {
        // Turns activity recognition on or off as createDrivingStateObservable decides, on the
        // main thread.
        disposables.add(createDrivingStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shouldStart -> {
                    if (shouldStart) {
                        startActivityRecognition();
                    } else {
                        stopActivityRecognition();
                    }
                }, RxActions.logError())
        );

        // Turning the detection setting off removes a pending disable suggestion; the buffer keeps
        // every emission when the preference stream is turned into a Flowable.
        disposables.add(RxJavaInterop.toV2Flowable(drivemodeConfig.getLaunchingAndExitConfig().getDrivingDetectionEnabledPreference().asObservable())
                .onBackpressureBuffer()
                .filter(enabled -> !enabled)
                .subscribe(enabled -> cancelDisableSuggestionNotification(), RxActions.logError())
        );

        disposables.add(RxJavaInterop.toV2Flowable(drivemodeConfig.getLaunchingAndExitConfig().getDrivingDetectionNotificationEnabledPreference().asObservable())
                .onBackpressureBuffer()
                .filter(enabled -> !enabled)
                .subscribe(enabled -> cancelDrivingDetectionNotification(), RxActions.logError())
        );

        // The first emission is skipped, so only later changes of the service state count.
        disposables.add(overlayServiceFacade.observeServiceState().skip(1)
                .filter(state -> state == OverlayServiceFacade.OverlayServiceState.STOP)
                .filter(state -> overlayServiceFacade.getStartOrigin() == StartOrigin.FROM_DRIVING_DETECTION)
                .filter(state -> (System.currentTimeMillis() - drivingSessionStartTime) <= launchWindowMillis)
                .filter(state -> isInUserDrivingSession())
                .filter(state -> !drivemodeConfig.getLaunchingAndExitConfig().isAutoLaunchTemporarilyDisabled())
                .subscribe(state -> showDisableSuggestionNotification(), RxActions.logError())
        );
    }

    /**
     * Each entry is stamped with the time of this save, not the time it was detected, so
     * restoreActivityList measures age from the last save.
     */
    private void saveActivityList() {
        String activityList = "";
        for (final DetectedActivity activity : activityHistory) {
            activityList += "," + System.currentTimeMillis() + ":" + activity.getType() + ":" + activity.getConfidence();
        }
        preferences.edit().putString("activity_list", activityList).apply();
    }

    /**
     * Looks for an end of driving: at least 2 on-foot results among the last 10, or at least 36
     * still or tilting results among the last 38. Either condition alone is enough.
     */
    private void evaluateDrivingSession() {
        int stillCount = 0;
        int onFootCount = 0;
        for (final DetectedActivity activity : recentActivities) {
            onFootCount = activity.getType() == DetectedActivity.ON_FOOT ? onFootCount + 1 : onFootCount;
        }

        // counts still or tilting results among the last 38 entries
        if (activityHistory.size() >= 38) {
            for (int index = 1; index <= 38; index++) {
                stillCount = activityHistory.get(activityHistory.size() - index).getType() != DetectedActivity.STILL && activityHistory.get(activityHistory.size() - index).getType() != DetectedActivity.TILTING ? stillCount : stillCount + 1;
            }
        }

        // With location enabled, the end is confirmed by a 15 second speed check; because the
        // state is no longer NONE, new results are only recorded until that check finishes.
        if (isInDrivingLocation() && isInUserDrivingSession() && (onFootCount >= 2 || stillCount >= 36)) {
            setSpeedListenState(SpeedListenState.WAITING_CLOSE);
            startSpeedObservation();
        }

        // Without location no speed check is possible, so the session ends at once.
        if (!isInDrivingLocation() && isInUserDrivingSession() && (onFootCount >= 2 || stillCount >= 36)) {
            endDrivingSession();
        }
    }

    /**
     * Clears the session flag before stopping the overlay; stopSpeedObservation then empties both
     * activity lists, so the onDrivingActivityDetected call that follows in onActivityUpdate finds
     * no vehicle results and cannot start a new session right away.
     */
    private void endDrivingSession() {
        setInUserDrivingSession(false);
        drivingSessionStartTime = 0;

        Timber.i("Activity: %s", activityHistory.toString());
        logMessage("execute close!!!");
        analyticsManager.trackDrivingDetectionClose(maxSpeed, recentActivities.toString(), isInDrivingLocation());

        overlayServiceFacade.stopFrom(StopOrigin.FROM_DRIVING_DETECTION);

        logMessage("user is out of driving session...");
        stopSpeedObservation();

        cancelDrivingDetectionNotification();
        cancelDisableSuggestionNotification();
    }

    /**
     * With location enabled, a start is first confirmed by speed; without it, the activity
     * evidence alone launches.
     */
    private void onDrivingActivityDetected() {
        if (shouldStartDetection() && hasEnoughVehicleActivity()) {
            if (isInDrivingLocation()) {
                setSpeedListenState(SpeedListenState.WAITING_LAUNCH);
                startSpeedObservation();
            } else {
                launchDrivingSession();
            }
        }
    }

    /**
     * Detection is skipped during a session, during a call, in airplane mode, or when both
     * detection and its notification are turned off.
     */
    private boolean shouldStartDetection() {
        return (!isInUserDrivingSession()
                && PhoneUtils.getNormalizedCallState(telephonyManager) == TelephonyManager.CALL_STATE_IDLE
                && !isAirplaneModeOn())
                && (drivemodeConfig.getLaunchingAndExitConfig().isDrivingDetectionEnabled() || drivemodeConfig.getLaunchingAndExitConfig().isDrivingDetectionNotificationEnabled());
    }

    /**
     * Each in-vehicle result counts toward every threshold it reaches, so a confidence of 45
     * counts for 20 and for 40. With location enabled the bar is low because speed confirms later;
     * without it, 4 of the last 10 results must reach 60.
     */
    private boolean hasEnoughVehicleActivity() {
        boolean hasEnoughVehicleActivity = false;
        int activityCount40 = 0;
        int activityCount60 = 0;
        int activityCount20 = 0;

        for (final DetectedActivity activity : recentActivities) {
            activityCount20 = activity.getType() == DetectedActivity.IN_VEHICLE && activity.getConfidence() >= 20 ? activityCount20 + 1 : activityCount20;
            activityCount40 = activity.getType() == DetectedActivity.IN_VEHICLE && activity.getConfidence() >= 40 ? activityCount40 + 1 : activityCount40;
            activityCount60 = activity.getType() == DetectedActivity.IN_VEHICLE && activity.getConfidence() >= 60 ? activityCount60 + 1 : activityCount60;
        }

        if (isInDrivingLocation()) {
            if (activityCount20 >= 2 || activityCount40 >= 1) {
                hasEnoughVehicleActivity = true;
            }
        } else if (activityCount60 >= 4) {
            hasEnoughVehicleActivity = true;
        }
        return hasEnoughVehicleActivity;
    }

    /**
     * Ends the session only in a close check whose peak speed stayed under 10; a launch check that
     * never passed 13 simply expires here.
     */
    void onSpeedObservationTimeout() {
        handler.removeCallbacks(speedObservationTimeoutRunnable);
        logMessage("speed observation timeout... ");
        if (maxSpeed < 10 && getSpeedListenState() == SpeedListenState.WAITING_CLOSE) {
            endDrivingSession();
        }
        // Always resets the speed check, which sets the state back to NONE and clears the activity
        // lists.
        stopSpeedObservation();
    }

    /**
     * Entry point for every recognition result. It first removes a stale disable suggestion, then
     * drops the result during the no-launch period or when detection and the usable notification
     * are both off, and otherwise records it and runs the end and start checks.
     */
    public synchronized void onActivityUpdate(ActivityRecognitionResult result) {

        if (isDisableNotificationExpired()) {
            logMessage("delete notification!!");
            cancelDisableSuggestionNotification();
            setDisableNotificationTime(false);
        }

        if (isInNoLaunchPeriod()) {
            logMessage("ignoring: is during no launch X hours period");
        } else {
            boolean isDrivingDetectionEnabled = drivemodeConfig.getLaunchingAndExitConfig().isDrivingDetectionEnabled();
            boolean isDrivingDetectionNotificationEnabled = drivemodeConfig.getLaunchingAndExitConfig().isDrivingDetectionNotificationEnabled();
            boolean isBluetoothSetupRequired = drivemodeConfig.getLaunchingAndExitConfig().hasBluetoothDetectionDevices();
            // The notification path alone only counts when no Bluetooth devices are set up,
            // matching the notification check in launchDrivingSession.
            if (isDrivingDetectionEnabled || (isDrivingDetectionNotificationEnabled && !isBluetoothSetupRequired)) {
                // an unknown result falls back to the first probable activity
                DetectedActivity mostLikelyActivity = result.getMostProbableActivity();
                if (mostLikelyActivity.getType() == DetectedActivity.UNKNOWN) {
                    mostLikelyActivity = result.getProbableActivities().get(0);
                }


                // This logs the original most probable activity, which may differ from the one
                // recorded below after the fallback.
                logMessage(result.getMostProbableActivity().toString());

                addActivity(mostLikelyActivity);
                // Decisions are only made when no speed check is pending; during a check results
                // are recorded but not acted on.
                if (getSpeedListenState() == SpeedListenState.NONE) {
                    evaluateDrivingSession();
                    onDrivingActivityDetected();
                }
            } else {

                logMessage("ignoring: dd:%b; dd_notif:%b; bt_setup:%b", isDrivingDetectionEnabled, isDrivingDetectionNotificationEnabled, isBluetoothSetupRequired);
            }
        }
    }

    /**
     * Entering an activity is fed to the same history as a recognition result, at full confidence;
     * leaving one tells nothing about the current activity and is ignored.
     */
    public synchronized void onTransitionEvent(ActivityTransitionEvent event) {
        if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
            // The transition's elapsed time is converted from nanoseconds to milliseconds to fill
            // the result's elapsed-realtime field.
            onActivityUpdate(new ActivityRecognitionResult(new DetectedActivity(event.getActivityType(), 100),
                    System.currentTimeMillis(), TimeUnit.NANOSECONDS.toMillis(event.getElapsedRealTimeNanos())));
        }
    }

    /**
     * Subscribes first and then restores the saved history, so an early recognition result may
     * arrive before the restore.
     */
    public synchronized void start() {
        subscribeToStateChanges();
        restoreActivityList();
    }

    /**
     * Tests only that the key exists, whatever its value; onLaunchAcknowledged is the only shown
     * writer.
     */
    public boolean hasAcknowledgedLaunch() {
        return preferences.contains("acknowledged_driving_detection_launch_time");
    }

    /**
     * Emits whether activity recognition should run. On connected Wi-Fi it runs only while the
     * overlay is running in a session, so the end can be detected; otherwise it runs if detection
     * is on, or if the notification is on and no Bluetooth devices are set.
     */
    Observable<Boolean> createDrivingStateObservable() {
        return Observable.combineLatest(systemSettingsManager.wifiState().toObservable(),
                overlayServiceFacade.observeServiceState(),
                RxJavaInterop.toV2Observable(getInUserDrivingSessionPreference().asObservable()),
                RxJavaInterop.toV2Observable(drivemodeConfig.getLaunchingAndExitConfig().getDrivingDetectionEnabledPreference().asObservable()),
                RxJavaInterop.toV2Observable(drivemodeConfig.getLaunchingAndExitConfig().getDrivingDetectionNotificationEnabledPreference().asObservable()),
                RxJavaInterop.toV2Observable(drivemodeConfig.getLaunchingAndExitConfig().getBluetoothDetectionDevicesPreference().asObservable()),
                (wifi, overlayState, drivingSession, detectionEnabled, notificationEnabled, bluetoothDevices) -> {
                    Timber.d("dd raw states: wifi: %s, overlayState: %s, drivingSession: %b, DDSetting: %b, DDNotification %b, bluetoothDevices: %s", wifi, overlayState, drivingSession, detectionEnabled, notificationEnabled, bluetoothDevices);
                    // The bluetoothDevices value is only logged; the check below reads the config
                    // directly, while the value still makes any change re-evaluate.
                    if (wifi == NetworkInfo.State.CONNECTED) {
                        return overlayState == OverlayServiceFacade.OverlayServiceState.RUNNING && drivingSession;
                    } else if (detectionEnabled) {
                        return true;
                    } else {
                        return notificationEnabled && !drivemodeConfig.getLaunchingAndExitConfig().hasBluetoothDetectionDevices();
                    }
                })
                .debounce(5, TimeUnit.SECONDS)
                .distinctUntilChanged();
    }

    /**
     * Without fine location it returns only when the application is a DriveModeApplication;
     * otherwise it continues. The first start also clears any pending speed check and session
     * start time.
     */
    public synchronized void startActivityRecognition() {

        Timber.d("Core app not detected, try launching by driving detection.");
        if (PermissionChecker.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
            Timber.d("not starting driving detection for permission denial");
            if (application instanceof DriveModeApplication) {
                return;
            }
        }

        if (!activityRecognitionStarted) {
            logMessage("ActivityRecognition started!");
            stopSpeedObservation();
            drivingSessionStartTime = 0;
            activityTracker.start();
            activityRecognitionStarted = true;
        }
    }

    /**
     * Unlike start, it runs every time, with no check of activityRecognitionStarted.
     */
    public synchronized void stopActivityRecognition() {

        Timber.d("Core app not detected, try launching by driving detection.");

        drivingSessionStartTime = 0;
        // Writing the flag feeds back into createDrivingStateObservable; on Wi-Fi that input
        // already gives false, and off Wi-Fi it is not used, so distinctUntilChanged drops the
        // re-emission.
        setInUserDrivingSession(false);
        logMessage("ActivityRecognition stopped!");
        activityTracker.stop();
        activityRecognitionStarted = false;
    }

    /**
     * Resets the whole speed check, GPS updates, baseline, peak speed and state, and also throws
     * away all activity evidence, in memory and saved.
     */
    void stopSpeedObservation() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        lastLocation = null;
        maxSpeed = 0;
        setSpeedListenState(SpeedListenState.NONE);
        recentActivities.clear();
        activityHistory.clear();
        preferences.edit().remove("activity_list").apply();
    }

    /**
     * Cancels the pending timeout and GPS updates, then the subscriptions; clear rather than
     * dispose leaves the container usable, so start() can subscribe again.
     */
    public synchronized void release() {
        handler.removeCallbacks(speedObservationTimeoutRunnable);
        locationManager.removeUpdates(locationListener);
        disposables.clear();
        stopActivityRecognition();
    }

    /**
     * Reads the same key that setInUserDrivingSession writes and getInUserDrivingSessionPreference
     * observes; absent means false.
     */
    public boolean isInUserDrivingSession() {
        return preferences.getBoolean("is_in_user_driving_session", false);
    }

    Preference<Boolean> getInUserDrivingSessionPreference() {
        return RxSharedPreferences.create(preferences).getBoolean("is_in_user_driving_session");
    }

    /**
     * Starts the 3 hour no-launch period and removes the disable suggestion.
     */
    public void onSuggestionDismissed() {
        setWaitingForRecover(true);
        analyticsManager.trackSuggestionDismissed();
        notificationManager.cancel(325);
    }

    /**
     * Records the time under the key that hasAcknowledgedLaunch checks.
     */
    public void onLaunchAcknowledged() {
        preferences.edit().putLong("acknowledged_driving_detection_launch_time", System.currentTimeMillis()).apply();
        analyticsManager.trackLaunchAcknowledged();
    }

    /**
     * Only records analytics; it neither cancels the notification nor starts the no-launch period,
     * unlike onNotificationNotNowAction.
     */
    public void onNotificationNotNowClicked() {
        analyticsManager.trackNotificationNotNowClicked();
    }

    /**
     * Opens the app from the notification, marked with its own start origin, and removes the
     * notification first.
     */
    public void onNotificationYesClicked() {
        cancelDrivingDetectionNotification();
        application.startActivity(MainActivity.createIntent(application, StartOrigin.FROM_DRIVING_DETECTION_NOTIFICATION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        analyticsManager.trackNotificationYesClicked();
    }

    /**
     * Removes the notification and starts the 3 hour no-launch period.
     */
    public void onNotificationNotNowAction() {
        cancelDrivingDetectionNotification();
        setWaitingForRecover(true);
        analyticsManager.trackNotificationNotNow();
    }

    /**
     * Turns the auto-launch setting off, which also reaches createDrivingStateObservable and the
     * subscription that cancels the disable suggestion.
     */
    public void onNotificationNeverClicked() {
        cancelDrivingDetectionNotification();
        drivemodeConfig.getLaunchingAndExitConfig().setDrivingDetectionEnabled(false);
        analyticsManager.trackNotificationNeverClicked();
    }

    /**
     * The notification is already gone, so only the 3 hour no-launch period is started.
     */
    public void onNotificationDismissed() {
        setWaitingForRecover(true);
        analyticsManager.trackNotificationDismissed();
    }
}
