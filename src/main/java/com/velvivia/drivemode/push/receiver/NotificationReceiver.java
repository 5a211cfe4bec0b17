/*
 * Base broadcast receiver for push-driven notifications. createIntent builds a broadcast aimed at
 * the receiver class for a type and tags it with the type's label. handleBroadcast reads that
 * label back and passes the intent to the subclass only when it matches the subclass's own type.
 * Subclasses can then call showNotification, which builds a tap intent through createContentIntent
 * and posts a system notification. handleBroadcast must run first, because it stores the context
 * that showNotification uses.
 */
package com.velvivia.drivemode.push.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;

abstract public class NotificationReceiver extends BaseBroadcastReceiver {

    @Inject
    DrivemodeConfig drivemodeConfig;

    @Inject
    AnalyticsManager analyticsManager;

    protected Context context;

    /**
     * The broadcast to the receiver of the given type, carrying the type.
     */
    public static Intent createIntent(Context context, NotificationType notificationType) {
        // Stays null for a null type, and the method then returns null without setting any extra.
        Intent intent = null;
        if (notificationType == NotificationType.FEEDBACK_REQUEST) {
            intent = new Intent(context, ChurnPredictionReceiver.class);
        } else if (notificationType == NotificationType.TRIP_SHARE_REQUEST) {
            intent = new Intent(context, TripSharingReceiver.class);
        }

        if (intent != null) {
            intent.putExtra("push_notification_type", notificationType.getLabel());
        }
        return intent;
    }

    /**
     * Uses the context field, so it only works after handleBroadcast has stored it.
     */
    protected void showNotification(Intent returnIntent, String title, String body, int id, int requestCode, Bitmap largeIcon) {
        Intent intent = createContentIntent(returnIntent);
        intent.putExtra("notification_body", body);

        // Reusing a requestCode with FLAG_UPDATE_CURRENT updates the extras, such as the body, of
        // the existing pending intent rather than creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, "drivemode_in_app_notification")
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(body)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notification_ic_small)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setColor(ContextCompat.getColor(context, R.color.drivemode_green))
                .setLargeIcon(largeIcon)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Assigning rather than OR-ing leaves auto-cancel as the only flag on the built
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Posting again with the same id replaces the earlier notification instead of adding
        // another.
        manager.notify(id, notification);
    }

    protected abstract NotificationType getNotificationType();

    protected abstract Intent createContentIntent(Intent returnIntent);

    protected abstract void onNotificationReceived(Intent intent);

    @Override
    public void handleBroadcast(Application context, Intent intent) {
        this.context = context;

        NotificationType notificationType = NotificationType.fromLabel(intent.getStringExtra("push_notification_type"));
        // A missing or unknown label makes fromLabel return null, which matches no receiver whose
        // type is non-null, so the broadcast is ignored.
        if (notificationType == getNotificationType()) {
            onNotificationReceived(intent);
        }
    }
}
