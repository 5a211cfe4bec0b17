/*
 * Bridges the system notification listener to the app. Posted and removed notifications are
 * converted to the app's own StatusBarNotification entity and handed to
 * StatusBarNotificationManager on the main thread, and the full active set is pushed when the
 * listener connects. onCreate takes its collaborators from the Dagger object graph and subscribes
 * to the overlay service state. While the state is RUNNING, a RemoteController is registered, and
 * its callbacks plus notifications from media apps are forwarded to the KitKat media controller.
 * When the state leaves RUNNING, the controller is unregistered, and on Android N or later the
 * listener may ask to be unbound.
 */
package com.velvivia.drivemode.commons.notification.service;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.velvivia.android.commons.utils.SettingsUtils;
import com.velvivia.android.dagger.utils.ObjectGraphUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.notification.entity.StatusBarNotification;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
import com.velvivia.drivemode.music.model.controller.KitkatController;
import com.velvivia.drivemode.music.model.controller.MediaFrameworkController;
import com.velvivia.drivemode.music.model.controller.MediaStateUtils;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade.OverlayServiceState;

import dagger.ObjectGraph;

import io.reactivex.disposables.Disposable;

import proguard.annotation.Keep;

import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NotificationListenerService extends android.service.notification.NotificationListenerService
        implements RemoteController.OnClientUpdateListener {

    public static final String TAG = NotificationListenerService.class.getSimpleName();

    /**
     * This and the other collaborator fields are set only in onCreate from the object graph, and
     * stay null if no graph was found.
     */
    private StatusBarNotificationManager statusBarNotificationManager;

    private AbsMediaTransportController mediaTransportController;

    private OverlayServiceFacade overlayServiceFacade;

    private RemoteController remoteController;

    private AudioManager audioManager;

    /**
     * Result of the latest registerRemoteController attempt; it is reset to false before each
     * attempt, so a failure leaves it false.
     */
    private boolean registered = false;

    /**
     * Main-looper handler; the posted and removed callbacks return early while it is still null.
     */
    private Handler handler;

    private ApplicationFacade applicationFacade;

    /**
     * Kept so onDestroy can stop reacting to overlay state changes.
     */
    private Disposable serviceStateSubscription;

    /**
     * Copies id, package, post time, tag, user id and the Notification object into the app entity;
     * a null input gives null.
     */
    private StatusBarNotification convertNotification(android.service.notification.StatusBarNotification statusBarNotification) {
        if (statusBarNotification == null)
            return null;
        return new StatusBarNotification(statusBarNotification.getId(),
                statusBarNotification.getPackageName(),
                statusBarNotification.getPostTime(),
                statusBarNotification.getTag(),
                statusBarNotification.getUserId(),
                statusBarNotification.getNotification());
    }

    /**
     * Converts element by element, keeping length and order; a null array returns null, and a null
     * element becomes null.
     */
    private StatusBarNotification[] convertNotifications(android.service.notification.StatusBarNotification[] statusBarNotifications) {
        if(statusBarNotifications == null)
            return null;

        StatusBarNotification[] newNotifications = new StatusBarNotification[statusBarNotifications.length];
        for(int i = 0; i < statusBarNotifications.length; i ++) {
            newNotifications[i] = convertNotification(statusBarNotifications[i]);
        }
        return newNotifications;
    }

    @Override
    public android.service.notification.StatusBarNotification[] getActiveNotifications() {
        try {
            return super.getActiveNotifications();
        } catch (RuntimeException e) {
            Log.e(TAG, "Error getting active notifications: " + e.getMessage(), e);
            return new android.service.notification.StatusBarNotification[] {};
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The static enabled flag is raised before the binder is handed back, and onUnbind lowers
        // it again.
        StatusBarNotificationManager.setEnabled(true);
        return super.onBind(intent);
    }

    @Override
    @Keep
    public void onClientChange(boolean clearing) {
        // RemoteController callbacks are forwarded only while the overlay is RUNNING; otherwise
        // they are dropped.
        if(overlayServiceFacade.getServiceState() == OverlayServiceState.RUNNING) {
            getKitkatController().onClientChange(clearing);
        }
    }

    @Override
    @Keep
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        Log.v(TAG, "client metadata update");
        if(overlayServiceFacade.getServiceState() == OverlayServiceState.RUNNING) {
            getKitkatController().onClientMetadataUpdate(metadataEditor);
        }
    }

    @Override
    @Keep
    public void onClientPlaybackStateUpdate(int playbackState) {
        if(overlayServiceFacade.getServiceState() == OverlayServiceState.RUNNING) {
            getKitkatController().onClientPlaybackStateUpdate(playbackState);
        }
    }

    @Override
    @Keep
    public void onClientTransportControlUpdate(int transportControlFlags) {
        if(overlayServiceFacade.getServiceState() == OverlayServiceState.RUNNING) {
            getKitkatController().onClientTransportControlUpdate(transportControlFlags);
        }
    }

    @Override
    @Keep
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        if(overlayServiceFacade.getServiceState() == OverlayServiceState.RUNNING) {
            getKitkatController().onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
        }
    }

    /**
     * Required by the listener interface on later platform levels; nothing is done with these
     * events.
     */
    @Keep
    public void onClientNowPlayingContentChange() {
    }

    @Keep
    public void onClientSessionEvent(String event, Bundle extras) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("Hey creating notification listener");
        ObjectGraph objectGraph = ObjectGraphUtils.getObjectGraph(getApplicationContext());

        // Without an object graph, onCreate returns early and every collaborator stays null.
        if (objectGraph == null) {
            Timber.d("No object graph!");
            return;
        }
        Timber.d("YAY!");
        mediaTransportController = objectGraph.get(AbsMediaTransportController.class);
        overlayServiceFacade = objectGraph.get(OverlayServiceFacade.class);

        statusBarNotificationManager = objectGraph.get(StatusBarNotificationManager.class);
        applicationFacade = objectGraph.get(ApplicationFacade.class);
        // Bound to the main looper, so manager and media updates run on the main thread in the
        // order they were posted.
        handler = new Handler(Looper.getMainLooper());

        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        serviceStateSubscription = overlayServiceFacade.observeServiceState().subscribe(state -> {
            if (state == OverlayServiceState.RUNNING) {

                if ("core".equals("core")) { //being used in core only
                    // A new RemoteController is created on each RUNNING emission.
                    remoteController = new RemoteController(getApplicationContext(), NotificationListenerService.this);
                    // Asks for artwork bitmaps of 300 by 300 pixels.
                    remoteController.setArtworkConfiguration(300, 300);
                    registered = false;
                    try {
                        // A SecurityException is logged as a warning and any other exception as an
                        // error; in both cases registered stays false.
                        registered = audioManager.registerRemoteController(remoteController);
                    } catch (SecurityException e) {
                        Timber.w(e);
                    } catch (Exception e) {
                        Timber.e(e);
                    }

                    Log.v(TAG, registered ? "registering remote controller success" : "registering remote controller failed");

                    if(registered) {
                        // The controller reaches the KitKat controller only after a successful
                        // registration.
                        getKitkatController().setRemoteController(remoteController);
                    }
                }
            } else {
                // Clearing the field lets the next RUNNING emission start fresh and stops
                // onDestroy from unregistering it a second time.
                if ("core".equals("core") && remoteController != null){
                    Log.v(TAG, "unregistering remote controller");
                    audioManager.unregisterRemoteController(remoteController);
                    getKitkatController().setRemoteController(null);
                    remoteController = null;
                }

                // requestUnbind exists only from API 24 (Android N), so the call is gated on that
                // level and on the on-demand experiment flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ("core".equals("bumblebee")
                        || Experiments.isEnabled(Experiments.Experiment.ON_DEMAND_NOTIFICATION_LISTENER_SERVICE))) {
                    try {
                        // A SecurityException from the unbind request is logged, and the service
                        // stays bound.
                        requestUnbind();
                    } catch (SecurityException e) {
                        Timber.w(e);
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        if (serviceStateSubscription != null) {
            // Disposed first, so no late state emission registers a new controller during
            // teardown.
            serviceStateSubscription.dispose();
        }
        if(remoteController != null) {
            // Unregisters a controller still held because the overlay was RUNNING when the service
            // was destroyed.
            audioManager.unregisterRemoteController(remoteController);
        }
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        // On connect, the whole converted active set goes to the manager; this is skipped if
        // onCreate found no object graph.
        StatusBarNotification[] notifications = convertNotifications(getActiveNotifications());
        if (notifications != null && statusBarNotificationManager != null) {
            statusBarNotificationManager.setNotifications(notifications);
        }
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(android.service.notification.StatusBarNotification sbn) {
        if (sbn == null || handler == null) return;

        // Conversion runs on the calling thread, and the manager update is posted to the main
        // thread.
        StatusBarNotification statusBarNotification = convertNotification(sbn);
        handler.post(() -> {

            // Every notification reaches the manager; media handling follows only while the
            // overlay is RUNNING and the package is a known media app.
            statusBarNotificationManager.postNotification(statusBarNotification);
            if(overlayServiceFacade.getServiceState() == OverlayServiceState.RUNNING) {
                if (applicationFacade.getMediaAppRegistry().isMediaApp(sbn.getPackageName())) {
                    Notification notification = sbn.getNotification();
                    Bundle extra = notification.extras;
                    if(extra != null) {
                        // A compat token from EXTRA_MEDIA_SESSION is used directly; anything else
                        // is wrapped with MediaSessionCompat.Token.fromToken.
                        Parcelable parcelable = extra.getParcelable(Notification.EXTRA_MEDIA_SESSION);
                        if (parcelable instanceof MediaSessionCompat.Token) {
                            Log.v(TAG, "the app is publishing the compat token!");
                            ((MediaFrameworkController)mediaTransportController).updateSessionToken(sbn.getPackageName(), (MediaSessionCompat.Token)parcelable);
                        } else {
                            Log.v(TAG, "the app is publishing the framework token!");
                            ((MediaFrameworkController)mediaTransportController).updateSessionToken(sbn.getPackageName(), MediaSessionCompat.Token.fromToken(parcelable));
                        }
                    }
                    // After any token update, the transport controller is refreshed and the KitKat
                    // controller gets a media state built from the notification.
                    mediaTransportController.refreshController();
                    getKitkatController().updateMediaState(MediaStateUtils.fromNotification(getApplication(), sbn));
                }
            }
        });

    }

    private KitkatController getKitkatController() {
        // Requires mediaTransportController to be a MediaFrameworkController whose active
        // controller is a KitkatController, or these casts throw ClassCastException.
        return (KitkatController)(((MediaFrameworkController)mediaTransportController).getActiveController());
    }

    @Override
    public void onNotificationRemoved(android.service.notification.StatusBarNotification sbn) {
        if (sbn == null || handler == null) return;

        StatusBarNotification statusBarNotification = convertNotification(sbn);
        // Removal follows the same path: convert here, then tell the manager on the main thread.
        handler.post(() -> statusBarNotificationManager.removeNotification(statusBarNotification));

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The static flag is lowered before the framework finishes unbinding.
        StatusBarNotificationManager.setEnabled(false);
        return super.onUnbind(intent);
    }

    // Stops the service and toggles the component off and on again so the system rebinds the listener.
    public static void restartService(final Application application) {
        ComponentName thisComponent = new ComponentName(application, NotificationListenerService.class);
        Handler handler = new Handler(Looper.getMainLooper());
        final PackageManager pm = application.getPackageManager();
        // The three posts run in order on the main looper: stop the service, disable the
        // component, then enable it; DONT_KILL_APP keeps the app process alive while the setting
        // changes.
        handler.post( () ->  {
            Intent intent = new Intent();
            intent.setComponent(thisComponent);
            application.stopService(intent);
        });

        handler.post( () ->
                pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP));
        handler.post( () ->
                pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP));

    }

    public static boolean isEnabled(Context context) {
        // Reports whether this listener class is enabled for notification access, as SettingsUtils
        // determines it.
        return SettingsUtils.isNotificationListenerEnabled(context, NotificationListenerService.class);
    }
}
