/*
 * Holds the current status bar notifications keyed by package and id, and turns each post or
 * removal into an event on a serialized publish subject that callers can observe, optionally
 * filtered by type. The constructor subscribes to that stream to auto-launch the overlay. It does
 * so once the proximity sensor reports near, provided a navigation notification from the maps
 * package was posted, no session began in the last 3 hours, the overlay isn't running and
 * auto-launch is allowed. A persisted timestamp marks the session and a removal resets it, while a
 * separate static enabled flag is mirrored into a behavior subject for observers.
 */
package com.velvivia.drivemode.commons.notification.model;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;

import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.commons.notification.entity.StatusBarNotification;
import com.velvivia.drivemode.commons.notification.utils.NotificationUtils;
import com.velvivia.drivemode.home.model.LegalDocumentManager;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.sensor.model.ProximityManager;
import com.velvivia.drivemode.tasks.model.TasksManager;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import timber.log.Timber;

public class StatusBarNotificationManager {
    private static boolean enabled;

    /**
     * Created during class initialization, when enabled is still false, so subscribers receive
     * false until setEnabled runs. As a BehaviorSubject it replays the latest value to each new
     * subscriber, and toSerialized delivers concurrent onNext calls one at a time.
     */
    private static final Subject<Boolean> enabledSubject = BehaviorSubject.createDefault(enabled).toSerialized();

    public static Observable<Boolean> getEnabledSubject() {
        return enabledSubject;
    }

    public static Boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        // The field is written before emitting, so a subscriber that calls getEnabled during
        // onNext sees the new value.
        StatusBarNotificationManager.enabled = enabled;
        enabledSubject.onNext(enabled);
    }

    /**
     * A PublishSubject keeps no history: observers receive only events posted after they
     * subscribe.
     */
    private final Subject<StatusBarNotificationEvent> eventSubject = PublishSubject.<StatusBarNotificationEvent>create().toSerialized();

    /**
     * Keyed by "package:id", so package "p" with id 7 becomes "p:7". Guarded by this object's
     * monitor through the synchronized methods.
     */
    private final HashMap<String, StatusBarNotification> notificationMap = new HashMap<>();

    private final OverlayServiceFacade overlayService;

    private final DrivemodeConfig drivemodeConfig;
    private final ProximityManager proximityManager;
    private final KillSwitchManager killSwitchManager;
    private final ApplicationRegistry applicationRegistry;

    /**
     * Epoch milliseconds of the last auto-launch session start, persisted in shared preferences; 0
     * means no session is active.
     */
    private final Preference<Long> lastAutoLaunchTime;

    private final Application application;
    private final AnalyticsManager analytics;

    private final LegalDocumentManager legalDocumentManager;

    private final Disposable subscription;

    public StatusBarNotificationManager(OverlayServiceFacade overlayService, RxSharedPreferences preferences, DrivemodeConfig drivemodeConfig,
            AnalyticsManager analytics, ProximityManager proximityManager, KillSwitchManager killSwitchManager,
            ApplicationRegistry applicationRegistry, Application application, LegalDocumentManager legalDocumentManager) {
        this.overlayService = overlayService;
        this.drivemodeConfig = drivemodeConfig;
        this.analytics = analytics;
        this.proximityManager = proximityManager;
        this.applicationRegistry = applicationRegistry;
        this.killSwitchManager = killSwitchManager;
        this.application = application;
        this.legalDocumentManager = legalDocumentManager;
        lastAutoLaunchTime = preferences.getLong("auto_launch_nav_app_in_session_time", 0L);
        // The source uses BackpressureStrategy.MISSING, so onBackpressureBuffer holds events in an
        // unbounded buffer when handleEvent falls behind. The filters drop everything while the
        // kill switch is on or navigation detection is off, and keep only the maps package named
        // here; both are read fresh for each event.
        subscription = observeAllEvents()
                .onBackpressureBuffer()
                .filter((Predicate<StatusBarNotificationEvent>) event -> !killSwitchManager.isKilled())
                .filter(event -> drivemodeConfig.getLaunchingAndExitConfig().getNavigationDetectionEnabledPreference().get() && "com.google.android.apps.maps".equals(event.getNotification().getPackageName()))
                .subscribe(this::handleEvent);
    }

    /**
     * Acts only on notifications that NotificationUtils recognizes as navigation. The constructor
     * pipeline has no scheduler, so this runs on the thread that posted or removed the
     * notification, while that thread holds this manager's lock.
     */
    private void handleEvent(StatusBarNotificationEvent event) {
        if (NotificationUtils.isNavigationNotification(event.getNotification())) {
            switch (event.getType()) {
                case POST:
                    // The window is 3 × 3,600,000 = 10,800,000 ms, so a POST 2 hours after the
                    // stored time is skipped and one after 4 hours goes on. Breaking here leaves
                    // the stored time unchanged, so repeated posts don't extend the window.
                    if (lastAutoLaunchTime.get() != 0 && System.currentTimeMillis() - lastAutoLaunchTime.get() <= DateUtils.HOUR_IN_MILLIS * 3L) {
                        // we don't launch in the same session (i.e., within 3 hours)
                        break;
                    }

                    // only launch when the overlay isn't running yet
                    if (overlayService.getServiceState() != OverlayServiceFacade.OverlayServiceState.RUNNING) {
                        // A temporary disable, detection turned off or any missing required
                        // permission ends handling without recording a time, so a later POST can
                        // try again.
                        if (drivemodeConfig.getLaunchingAndExitConfig().isAutoLaunchTemporarilyDisabled() || !drivemodeConfig.getLaunchingAndExitConfig().getNavigationDetectionEnabledPreference().get() || !PermissionUtils.hasPermissions(application, PermissionRequestActivity.REQUIRED_PERMISSIONS)) {
                            Timber.d("ignore this update as Drivemode is in disabled time slot.");
                            break;
                        }

                        // The launch waits for the proximity sensor to report near and happens
                        // inside this callback, not before the timestamp below is written.
                        proximityManager.observeProximity(near -> {
                            if (near) {
                                RegisteredApplication app = applicationRegistry.getRegisteredApplication(event.getNotification().getPackageName());
                                overlayService.startFromIdentifier(StartOrigin.FROM_NAV_APP, app.getPackageName());
                                if(legalDocumentManager.needsAcceptance()) {
                                    // An Application context is not an Activity, so
                                    // FLAG_ACTIVITY_NEW_TASK is required to start MainActivity
                                    // from it. This is done only while legal documents still need
                                    // acceptance.
                                    application.startActivity(MainActivity.createIntent(application, StartOrigin.FROM_NAV_APP)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                                ComponentName componentName = new ComponentName(app.getPackageName(), app.getClassName());
                                TasksManager.Companion.recordLastUsedApp(application, componentName);
                            }
                        });
                    }

                    // Reached both after registering the proximity callback and when the overlay
                    // was already running, so either case starts a new 3-hour session.
                    lastAutoLaunchTime.set(System.currentTimeMillis());
                    break;

                case REMOVE:
                    // Removing the navigation notification ends the session, letting the next
                    // navigation POST launch right away.
                    lastAutoLaunchTime.set(0L);
                    break;
            }
        }
    }

    /**
     * Null or empty types return the full stream; otherwise an event passes if its type equals any
     * of the given types. With BackpressureStrategy.MISSING the subscriber must handle
     * backpressure itself, as the constructor does with onBackpressureBuffer.
     */
    public Flowable<StatusBarNotificationEvent> observeEvents(NotificationType... types) {
        if (types != null && types.length != 0) {
            return eventSubject
                    .toFlowable(BackpressureStrategy.MISSING)
                    .filter(event -> {
                        for (NotificationType t : types) {
                            if (event.getType() == t) {
                                return true;
                            }
                        }

                        return false;
                    });
        } else {
            return eventSubject.toFlowable(BackpressureStrategy.MISSING);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void refreshStatusBar(Context context) {
        // Nothing is sent when no notifications are stored; otherwise a snapshot copy is passed.
        if (notificationMap != null && !notificationMap.isEmpty()) {
            NotificationUtils.sendNotificationActions(context, getNotifications());
        }
    }

    public synchronized void postNotification(StatusBarNotification notification) {
        // A notification with the same package and id replaces the stored one. The POST event is
        // emitted after the map is updated, while the lock is still held.
        notificationMap.put(notification.getPackageName() + ":" + notification.getId(), notification);
        eventSubject.onNext(new StatusBarNotificationEvent(notification, NotificationType.POST));
    }

    public synchronized void setNotifications(StatusBarNotification[] notifications) {
        // Replaces the whole map without emitting events, so it never triggers auto-launch. When
        // the array has duplicate keys, the later entry wins.
        notificationMap.clear();
        for (StatusBarNotification notification : notifications) {
            notificationMap.put(notification.getPackageName() + ":" + notification.getId(), notification);
        }
    }

    public synchronized void removeNotification(StatusBarNotification notification) {
        // REMOVE is emitted even when no entry had that key.
        notificationMap.remove(notification.getPackageName() + ":" + notification.getId());
        eventSubject.onNext(new StatusBarNotificationEvent(notification, NotificationType.REMOVE));
    }

    public Flowable<StatusBarNotificationEvent> observeAllEvents() {
        return eventSubject.toFlowable(BackpressureStrategy.MISSING);
    }

    public synchronized Collection<StatusBarNotification> getNotifications() {
        // Returns a copy taken under the lock, so callers can iterate it while notifications
        // change.
        return new ArrayList<>(notificationMap.values());
    }

    public void trackStatusBarEvent() {
        analytics.trackStatusBarEvent();
    }

    public void disableAutoLaunch() {
        // Turning this preference off also makes the constructor's filter drop every later event.
        drivemodeConfig.getLaunchingAndExitConfig().getNavigationDetectionEnabledPreference().set(false);
        analytics.trackAutoLaunchDisabled();
    }

    public enum NotificationType {
        POST,
        REMOVE
    }

    /**
     * Pairs a notification with whether it was posted or removed. The constructor is
     * package-private, so code outside this package can receive events but not build them.
     */
    public static class StatusBarNotificationEvent {
        private final StatusBarNotification notification;

        private final NotificationType type;

        StatusBarNotificationEvent(StatusBarNotification notification, NotificationType type) {
            this.notification = notification;
            this.type = type;
        }

        public StatusBarNotification getNotification() {
            return notification;
        }

        public NotificationType getType() {
            return type;
        }

        @Override
        public String toString() {
            return "StatusBarNotificationEvent{" +
                    "notification=" + notification +
                    ", type=" + type +
                    '}';
        }
    }
}
