/*
 * Applies a version kill switch pushed on the version_switch topic. process splits the versions
 * data value on semicolons and stores the resulting set through KillSwitchManager. When
 * KillSwitchManager reports the current version as killed, it posts an update notification whose
 * tap opens a store page. The injected ForService context supplies the strings, the icons and the
 * notification manager.
 */
package com.velvivia.drivemode.push.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.velvivia.android.commons.utils.DrawableUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.LinkedHashSet;

import javax.inject.Inject;

import timber.log.Timber;

public class VersionSwitchProcessor implements FcmMessageProcessor {

    private final Context context;
    private final NotificationManagerCompat notificationManager;
    private final KillSwitchManager killSwitchManager;

    @Inject
    public VersionSwitchProcessor(@ForService Context context, KillSwitchManager killSwitchManager) {
        this.context = context;
        this.killSwitchManager = killSwitchManager;
        // The notification manager is resolved once here and reused by every process call.
        notificationManager = NotificationManagerCompat.from(context);
    }

    @Override
    public void process(RemoteMessage message) {
        Timber.d("processing FCM data for version_switch topic");
        if (message != null) {
            String versionsStr = message.getData().get("versions");
            final String[] versionStrArray = versionsStr.split(";");
            // LinkedHashSet drops repeated entries and keeps the pushed order; for example
            // "1.0;1.1;1.0" gives the set 1.0, 1.1.
            final LinkedHashSet<String> killedVersions = new LinkedHashSet<>(Arrays.asList(versionStrArray));
            // The list is saved before the check, so it is stored even when the current version is
            // not in it.
            killSwitchManager.saveKilledVersions(killedVersions);
            if (killSwitchManager.isVersionKilled(killedVersions)) {
                Timber.d("kill switch is turned on for the current version");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dravero.android"));
                // Auto-cancel removes the notification once it is tapped, and FLAG_UPDATE_CURRENT
                // lets a repeat push reuse the pending intent with request code 0 and update it
                // instead of creating a second one.
                Notification notification = new NotificationCompat.Builder(context)
                        .setContentTitle(context.getString(R.string.alert_need_to_update_notification_title))
                        .setContentText(context.getString(R.string.alert_need_to_update_notification_message))
                        .setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                        .setSmallIcon(R.drawable.notification_ic_small)
                        .setLargeIcon(DrawableUtils.toBitmap(context, R.drawable.ic_warning_push))
                        .setPriority(1)
                        .setCategory(Notification.CATEGORY_REMINDER)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(context.getString(R.string.alert_need_to_update_notification_message)))
                        .setAutoCancel(true)
                        .setShowWhen(true)
                        .setDefaults(-1)
                        .build();
                // Because the id is fixed, a later kill push replaces the notification already
                // shown instead of adding another.
                notificationManager.notify(12343210, notification);
            }
        }
    }

}
