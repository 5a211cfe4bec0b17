/*
 * Runs the driving engine inside an Android foreground service and keeps its notification posted.
 * onCreate records the static instance; only when DEMDrivingEngineManager has a context does it
 * post a notification and then create and start a DrivingEngine. onDestroy stops that engine,
 * removes the notification and clears the instance. The notification comes from the client's
 * provider if it returns one, otherwise from sendForegroundNotification, which uses a title and
 * message stored as JSON in preferences or falls back to showForegroundNotification's defaults.
 */
package com.selrator.coreEngine.driving;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.selrator.coreEngine.common.EngineUtils;
import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.common.NotificationBuilder;
import com.selrator.coreEngine.common.PreferenceHelper;
import com.selrator.coreEngine.beans.DEMNotification;
import com.selrator.coreEngine.constants.CoreConstants;
import com.google.gson.Gson;

public class DrivingEngineService extends Service implements ComponentCallbacks2 {
    /**
     * Set in onCreate and cleared at the end of onDestroy, so getInstance returns null whenever no
     * service object is alive.
     */
    private static DrivingEngineService instance = null;
    private DrivingEngine drivingEngine;

    /**
     * Builds the default notification: the title is the app name plus " is running", and tapping
     * opens contentIntent, or an empty Intent when it is null. On Android O and later the builder
     * also gets a channel name; earlier versions use the legacy build path.
     */
    private void showForegroundNotification(Intent contentIntent) {
        String title = getAppName() +" is running";
        String content = "Tap here for more information.";
        Intent notificationIntent = new Intent();
        int icon = getApplicationInfo().icon;

        if(contentIntent != null){
            notificationIntent = contentIntent;
        }
        // Android requires a mutability flag from API 31 on. FLAG_UPDATE_CURRENT makes request
        // code 1000 reuse and refresh one PendingIntent across calls.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1000, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationBuilder(this, "TRIP_DETECTION_ID", "Recording").
                    withContent(title, content, pendingIntent, icon).build();
        } else {
            notification = new NotificationBuilder(DEMDrivingEngineManager.getContext(), "TRIP_DETECTION_ID").
                    withLegacyContent(title, content, pendingIntent, icon).buildLegacy();
        }
        // Every startForeground call in this class uses this same id, so a later call replaces
        // this notification instead of adding a second one.
        startForeground(20160107, notification);
    }

    public static DrivingEngineService getInstance() {
        return instance;
    }

    /**
     * Called from onCreate before the engine starts, so the service is already in the foreground
     * when work begins. The client's provider is asked first and wins whenever it returns a
     * notification.
     */
    private void refreshForegroundNotification() {
        Notification notification = null;
        if (DEMDrivingEngineManager.getContext()!=null) {
            DEMDrivingEngineManager.IDrivingEngineNotificationProvider demNotificationProvider=DEMDrivingEngineManager.getInstance().getNotificationProvider();
            if(demNotificationProvider!=null) {
                // ask the client app for its own notification
                notification=demNotificationProvider.getDrivingNotification();
            }
        }
        // fall back to the default notification if none was provided
        if(notification==null) {
            sendForegroundNotification();
        } else{
            startForeground(20160107, notification);
        }
    }

    /**
     * Falls back to "Driving Engine Service" when EngineUtils returns null or an empty name, so
     * titles never start with an empty name.
     */
    private String getAppName() {
        String appName = EngineUtils.getApplicationName(this);
        if (TextUtils.isEmpty(appName)) {
            appName = "Driving Engine Service";
        }
        return appName;
    }

    /**
     * Builds the notification from the JSON stored under SEND_FOREGROUND_NOTIFICATION. The tap
     * target is the package's launch Intent when the PackageManager finds one. An empty stored
     * string hands off to showForegroundNotification. Any exception, including JSON that Gson
     * cannot parse, is logged, and no notification is posted by this call.
     */
    @Deprecated
    public void sendForegroundNotification() {
        PackageManager pm = getPackageManager();
        Intent launchIntent =  new Intent();
        if (pm != null && !TextUtils.isEmpty(getPackageName())) {
            // getLaunchIntentForPackage can return null when the package has no launcher activity.
            // That null is replaced by an empty Intent below, or passed on to
            // showForegroundNotification, which does the same.
            launchIntent = pm.getLaunchIntentForPackage(getPackageName());
        }
        try {
            String data = PreferenceHelper.getString(this, "SEND_FOREGROUND_NOTIFICATION", "");
            if (!TextUtils.isEmpty(data)) {
                DEMNotification demNotification = new Gson().fromJson(data, DEMNotification.class);
                // An empty or null title falls back to the app name, but the message falls back
                // only when it is null. An empty stored message is therefore shown as empty on
                // Android O and later.
                String title = !TextUtils.isEmpty(demNotification.getTitle()) ? demNotification.getTitle() : getAppName();
                String content = demNotification.getMessage() != null ? demNotification.getMessage() : "Tap here for more information.";

                Intent notificationIntent = launchIntent == null ? new Intent() : launchIntent;
                int icon = getApplicationInfo().icon;

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 1000, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification notification;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notification = new NotificationBuilder(this, "TRIP_DETECTION_ID", "Recording").
                            withContent(title, content, pendingIntent, icon).build();
                } else {
                    // The pre-O path always uses the fixed "Tap here for more information." text
                    // rather than the stored message.
                    notification = new NotificationBuilder(this, "TRIP_DETECTION_ID").
                            withLegacyContent(title, "Tap here for more information.", pendingIntent, icon).buildLegacy();
                }
                startForeground(20160107, notification);

            } else {
                showForegroundNotification(launchIntent);
            }
        } catch (Exception ex) {
            Logger.log(true, "DES", "sendForegroundNotification",
                    "Exception: " + ex.getLocalizedMessage());
        }
    }

    /**
     * stopForeground(true) also removes the notification; the service itself keeps running until
     * it is stopped.
     */
    public void stopForegroundNotification() {
        Logger.log(true, "DES", "stopForegroundNotification",
                "Foreground Notification is stopped");

        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }

    /**
     * Without a context, drivingEngine stays null and onStartCommand stops the service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.log(true, CoreConstants.logPrefix + "DES", "onCreate", "onCreate has been called");

        if (DEMDrivingEngineManager.getContext() != null) {

            refreshForegroundNotification();

            // Start the driving engine now.
            drivingEngine = new DrivingEngine(this);
            drivingEngine.start();
        }
    }

    @Override
    public void onDestroy() {
        Logger.log(true, CoreConstants.logPrefix + "DES", "onDestroy", "onDestroy has been called");

        if (drivingEngine != null) {
            // The null check covers services created without a context, where onCreate never built
            // an engine.
            drivingEngine.stop();
        }
        drivingEngine = null;

        stopForegroundNotification();
        super.onDestroy();
        Log.d("onDestroy", "onDestroy of DrivingEngineService Called");
        // Cleared last, so getInstance still returns this object while the engine is being
        // stopped.
        instance = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger.log(CoreConstants.logPrefix + "DES", "onStartCommand", "StartId: " + startId);
        // Stop the service if the engine's context is not available
        if (DEMDrivingEngineManager.getContext() == null) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.log(true, "DES", "onTaskRemoved", "onTaskRemoved called ");
    }

    @Override
    public void onTrimMemory(int level) {
        try {
            System.gc();
            Logger.log(true, "DES", "onTrimMemory", "System.gc() invoked: " + level);
        } catch (Exception ex) {
            Logger.log(true, "DES", "onTrimMemory", "Exception: " + ex.getLocalizedMessage());
            ex.printStackTrace();
        }
    }
}
