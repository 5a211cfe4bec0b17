/*
 * Routes notification action broadcasts to the app's managers. onHandleIntent reads the intent's
 * action string and, for each known action, calls one method on the user activity manager, the
 * Google driving detection manager or the status bar notification manager. The managers are held
 * as Lazy, so a manager is resolved only when an action that needs it arrives. A null action or an
 * unrecognised action does nothing.
 */
package com.velvivia.drivemode.commons.notification.receiver;

import android.app.Application;
import android.content.Intent;

import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.location.model.UserActivityManager;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Notification interactions with the user are done via intents.
 * This BroadcastReceiver aims at capturing those intents
 * along with their associated actions
 * and routes them to the corresponding place.
 */
public class NotificationActionsReceiver extends DaggerBroadcastReceiver
{
    /**
     * Resolved on the first get call; the Bluetooth auto-launch actions never touch this manager.
     */
    @Inject Lazy<GoogleDrivingDetectionManager> googleDrivingDetectionManager;

    @Inject Lazy<UserActivityManager> userActivityManager;

    @Inject Lazy<StatusBarNotificationManager> statusBarNotificationManager;

    @Override
    public void onHandleIntent(Application application, Intent intent)
    {
        String action = intent.getAction();
        // An intent with no action is dropped here, because switching on a null String would throw
        // a NullPointerException.
        if (action == null)
            return;

        switch (action) {
            case "com.dravero.android.action.BLUETOOTH_AUTO_LAUNCH_ADD":
                // The device is read from the "from_device" parcelable extra; if that extra is
                // absent, getParcelableExtra returns null and the null is passed on unchecked.
                userActivityManager.get().registerAutoLaunchDevice(intent
                        .<DrivemodeBluetoothDevice>getParcelableExtra("from_device"));
                break;
            case "com.dravero.android.action.BLUETOOTH_AUTO_LAUNCH_EXCLUDE":
                // Mirrors the add case, but records the same extra as a device for auto exit
                // instead of auto launch.
                userActivityManager.get().registerAutoExitDevice(intent.
                        <DrivemodeBluetoothDevice>getParcelableExtra("from_device"));
                 break;
            /* Google detection */
            case "com.dravero.android.action.DRIVING_DETECTION_NOTIFICATION_DISABLE":
                // The "disable" action maps to the "never" answer of the detection notification,
                // not to the DISABLE_DRIVING_DETECTION action below.
                googleDrivingDetectionManager.get().onNotificationNeverClicked();
                break;
            case "com.dravero.android.action.DRIVING_DETECTION_NOTIFICATION_NOT_NOW":
                googleDrivingDetectionManager.get().onNotificationNotNowAction();
                break;
            case "com.dravero.android.action.DRIVING_DETECTION_NOTIFICATION_LAUNCH":
                googleDrivingDetectionManager.get().onNotificationYesClicked();
                break;
            case "com.dravero.android.action.DRIVING_DETECTION_NOTIFICATION_DISMISS":
                googleDrivingDetectionManager.get().onNotificationDismissed();
                break;
            case "com.dravero.android.action.DISABLE_DRIVING_DETECTION":
                googleDrivingDetectionManager.get().onSuggestionDismissed();
                break;
            case "com.dravero.android.action.ACKNOWLEDGE_DRIVING_DETECTION_LAUNCH":
                googleDrivingDetectionManager.get().onLaunchAcknowledged();
                break;
            case "com.dravero.android.action.REJECT_DRIVING_DETECTION_LAUNCH":
                // Rejecting a detection launch reuses the "not now clicked" handler, which differs
                // from onNotificationNotNowAction used for the notification's NOT_NOW action.
                googleDrivingDetectionManager.get().onNotificationNotNowClicked();
                break;
            case "com.dravero.android.action.ACKNOWLEDGE_NAVIGATION_DETECTION_LAUNCH":
                // Acknowledging a navigation detection launch only records a status bar event.
                statusBarNotificationManager.get().trackStatusBarEvent();
                break;
            case "com.dravero.android.action.REJECT_NAVIGATION_DETECTION_LAUNCH":
                // Last case; an action matching none of the strings falls through the switch
                // without effect.
                statusBarNotificationManager.get().disableAutoLaunch();
        }
    }

}
