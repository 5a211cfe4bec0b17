/*
 * Builds and posts the overlay's status-bar notifications using the application context and the
 * system notification and keyguard services. getNotification returns a titled notification without
 * posting it; tapping that notification sends a stop request to OverlayService. showNotification
 * posts a launch notification under id 56, but only when the always-stay-on setting is enabled;
 * tapping it opens MainActivity. cancelNotification removes id 56. Every notification built here
 * is ongoing and is not auto-cancelled, so tapping it does not clear it.
 */
package com.velvivia.drivemode.overlay2.framework.ui.helper;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.velvivia.android.commons.utils.DrawableUtils;
import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds no state beyond the injected context, config and system services.
 */
@Singleton
public class DrawerNotificationManager {

    private final Context context;
    private final NotificationManager notificationManager;
    private final KeyguardManager keyguardManager;
    private final DrivemodeConfig config;

    @Inject
    DrawerNotificationManager(@ForApplication Context context,
                              DrivemodeConfig config,
                              KeyguardManager keyguardManager,
                              NotificationManager notificationManager) {
        this.context = context;
        this.config = config;
        this.keyguardManager = keyguardManager;
        this.notificationManager = notificationManager;
    }

    /**
     * title is a string resource id. icon is a drawable id, or 0 for no large icon: any value
     * above 0 is loaded and turned into a bitmap. The content text is always the shutdown text.
     */
    private Notification buildTitledNotification(int title, int icon) {
        return new NotificationCompat.Builder(context)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.notification_ic_small)
                .setLargeIcon(icon > 0 ? DrawableUtils.toBitmap(ContextCompat.getDrawable(context, icon)) : null)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(R.string.notification_shutdown_content))
                .setContentIntent(createStopPendingIntent())
                .setAutoCancel(false)
                .setOngoing(true)
                .setColor(ContextCompat.getColor(context, R.color.notification_shortcut))
                .build();
    }

    private Notification buildLaunchNotification() {
        Intent launchIntent = MainActivity.createIntent(context, StartOrigin.FROM_QUICK_ACCESS_BAR);
        // Uses request code 21, while the stop intent uses 10. Both pass flags 0.
        PendingIntent pendingIntent = PendingIntentUtils.getActivity(context, 21, launchIntent, 0);

        return new NotificationCompat.Builder(context)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.notification_ic_small)
                .setContentTitle(context.getString(R.string.generic_notification_title))
                .setContentText(context.getString(R.string.notification_launch_content))
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setColor(ContextCompat.getColor(context, R.color.notification_shortcut))
                .build();
    }

    private boolean isNotificationEnabled() {
        // The setting is read on every call, so a change takes effect at the next
        // showNotification.
        return config.getLaunchingAndExitConfig().isAlwaysStayOnNotification();
    }

    private PendingIntent createStopPendingIntent() {
        Intent stopIntent = new Intent(context, OverlayService.class);
        // The action and the "from" extra tell OverlayService to stop and record that the stop
        // came from the quick access bar.
        stopIntent.setAction("drivemode.overlay.stop");
        stopIntent.putExtra("from", StopOrigin.FROM_QUICK_ACCESS_BAR.getValue());
        PendingIntent pendingIntent = PendingIntentUtils.getService(context, 10,
                stopIntent, 0);
        return pendingIntent;
    }

    public Notification getNotification(StartOrigin startOrigin) {
        // The null check is needed because switching on a null enum throws. For example,
        // FROM_BLUETOOTH while the keyguard is locked gives the Bluetooth title with the large
        // icon. The same origin while unlocked gives the generic title and no large icon.
        if (startOrigin != null && keyguardManager.isKeyguardLocked()) {
            switch (startOrigin) {
                case FROM_DRIVING_DETECTION:
                    return buildTitledNotification(R.string.notification_title_launched_with_driving_detection,
                            R.drawable.ic_autolaunch_notification_large);
                case FROM_BLUETOOTH:
                    return buildTitledNotification(R.string.notification_title_launched_with_bluetooth_detection,
                            R.drawable.ic_autolaunch_notification_large);
                case FROM_NAV_APP:
                    return buildTitledNotification(R.string.notification_title_launched_with_navigation_detection,
                            R.drawable.ic_autolaunch_notification_large);
                // Any other origin falls through to the generic notification below.
                default:
                    // do nothing
                    break;
            }
        }
        return buildTitledNotification(R.string.generic_notification_title, 0);
    }

    public void cancelNotification() {
        // Uses id 56, the same id showNotification posts under, so only that notification is
        // removed.
        notificationManager.cancel(56);
    }

    public void showNotification() {
        if (isNotificationEnabled()) {
            notificationManager.notify(56,
                    buildLaunchNotification());
        }
    }

}
