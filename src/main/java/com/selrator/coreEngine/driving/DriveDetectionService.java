/*
 * Runs drive detection as a foreground service: onCreate shows a notification and starts a
 * DriveDetectionController, but only when DEMDrivingEngineManager already holds an application
 * context. onDestroy stops the controller, and onStartCommand stops the service when no context is
 * set. The notification comes from the client's provider when one is registered; otherwise the
 * service builds one that opens the app's launch activity.
 */
package com.selrator.coreEngine.driving;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.common.NotificationBuilder;
import com.selrator.coreEngine.constants.DEMConstants;
import com.selrator.coreEngine.detection.drive.DriveDetectionController;

/**
 * This class handles the call to controller as a service
 **/
public class DriveDetectionService extends Service {

    /**
     * Stays null when onCreate ran without a context, so onDestroy checks it before calling stop.
     */
    private DriveDetectionController detectionController;

    private void showForegroundNotification() {
        Notification notification = null;
        // getInstance throws IllegalStateException when no instance exists and no context was set,
        // so this check guards that call.
        if (DEMDrivingEngineManager.getContext() != null) {
            DEMDrivingEngineManager.IDrivingEngineNotificationProvider notificationProvider = DEMDrivingEngineManager.getInstance()
                    .getNotificationProvider();
            if (notificationProvider != null) {
                notification = notificationProvider.getDriveDetectionNotification();
            }
        }

        // Fallback for a missing provider or a provider that returns null. A missing launch intent
        // is replaced by an empty Intent, so PendingIntent.getActivity always receives one.
        if (notification == null) {
            PackageManager packageManager = getPackageManager();
            Intent launchIntent = null;
            if (packageManager != null && !TextUtils.isEmpty(getPackageName())) {
                launchIntent = packageManager.getLaunchIntentForPackage(getPackageName());
            }
            // From Android O on, notifications need a channel, so this branch passes a channel
            // name and also marks the PendingIntent immutable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new NotificationBuilder(this, "DRIVE_DETECTION_ID", "Detection").createNotificationBuilder("Detecting a Drive", "",
                        PendingIntent.getActivity(this, 1001,
                                launchIntent == null ? new Intent() : launchIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE),
                        getApplicationInfo().icon).build();
            } else {
                notification = new NotificationBuilder(this, "DRIVE_DETECTION_ID").createLegacyNotificationBuilder("Detecting a Drive", "",
                        PendingIntent.getActivity(this, 1001,
                                launchIntent == null ? new Intent() : launchIntent, PendingIntent.FLAG_UPDATE_CURRENT),
                        getApplicationInfo().icon).buildNotification();
            }
        }
        startForeground(20180608, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger.log("DDS", "onCreate", "DriveDetectionService onCreate called!!");
        super.onCreate();

        if (DEMDrivingEngineManager.getContext() != null) {
            showForegroundNotification();

            detectionController = new DriveDetectionController(this);
            detectionController.start();
        }
    }

    @Override
    public void onDestroy() {
        Logger.log("DDS", "onDestroy", "DriveDetectionService onDestroy called!!");
        if (null != detectionController) {
            detectionController.stop();
        }
        // Passing true also removes the notification shown by startForeground.
        stopForeground(true);
        detectionController = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger.log(true, DEMConstants.LOG_TAG_PREFIX + "DDS", "onStartCommand", "StartId: " + startId);

        // Without a context, onCreate started nothing, so the service stops itself.
        // START_NOT_STICKY keeps the system from recreating it after it is killed.
        if (DEMDrivingEngineManager.getContext() == null) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
