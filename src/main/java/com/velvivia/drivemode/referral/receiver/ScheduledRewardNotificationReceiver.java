/*
 * Turns a scheduled broadcast into a posted reward notification. createIntent packs a Type into
 * the "type" extra. onHandleIntent reads that extra back and builds the notification from the
 * title and detail strings of the matching RewardMileItem. It posts the notification, then stores
 * the current time through the injected config.
 */
package com.velvivia.drivemode.referral.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.reward.entity.RewardMiles;

import javax.inject.Inject;

/**
 * Tells the user about invitation miles they earned, as the inviter (a friend joined) or as the
 * joiner. Tapping the notification opens the profile through the home screen. The time is kept,
 * so the home screen spaces these notifications out.
 */
public class ScheduledRewardNotificationReceiver extends DaggerBroadcastReceiver {

    /**
     * Used as both the notification id and the PendingIntent request code, so a newer reward
     * notification replaces an earlier one instead of stacking beside it.
     */
    public static final int NOTIFICATION_ID = 2626;

    /**
     * Each constant carries the RewardMileItem whose titleResId and detailResId supply the
     * notification's title and body.
     */
    public enum Type {
        INVITER(RewardMiles.RewardMileItem.INVITER),
        JOINER(RewardMiles.RewardMileItem.JOINER);

        final RewardMiles.RewardMileItem item;

        Type(RewardMiles.RewardMileItem item) {
            this.item = item;
        }
    }

    @Inject
    DrivemodeConfig config;

    public static Intent createIntent(Context context, Type type) {
        Intent intent = new Intent(context, ScheduledRewardNotificationReceiver.class);
        // The enum goes in as a Serializable under the key "type", which onHandleIntent reads back
        // with the same key.
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onHandleIntent(Application application, Intent intent) {
        Type type = (Type) intent.getSerializableExtra("type");
        // An intent without the extra posts nothing and leaves the last-notified time unchanged.
        if (type == null) {
            return;
        }
        Intent mainIntent = MainActivity.createIntent(application, StartOrigin.FROM_MILES_REWARD_NOTIFICATION);
        // With FLAG_UPDATE_CURRENT and the fixed request code, a matching existing PendingIntent
        // is reused and its extras are replaced by mainIntent's.
        PendingIntent pendingIntent = PendingIntentUtils.getActivity(application, NOTIFICATION_ID, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The detail text serves both as the collapsed line and as the expanded big text.
        String detail = application.getString(type.item.detailResId);
        Notification notification = new NotificationCompat.Builder(application, "drivemode_alert")
                .setSmallIcon(R.drawable.notification_ic_small)
                .setContentTitle(application.getString(type.item.titleResId))
                .setContentText(detail)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(detail))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManagerCompat.from(application).notify(NOTIFICATION_ID, notification);
        // Written only after notify has been called, so the stored time is the time of the latest
        // notification actually posted.
        config.getRewardMilesConfig().setLastNotifiedMillis(System.currentTimeMillis());
    }
}
