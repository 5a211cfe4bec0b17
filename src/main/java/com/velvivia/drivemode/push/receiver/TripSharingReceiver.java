/*
 * Handles trip-share-request push notifications. It shows a notification with a fixed title, one
 * of two body strings chosen at random, two colour values and a trip icon. It then records that
 * the notification was shown. Tapping the notification opens TripShareActivity.
 */
package com.velvivia.drivemode.push.receiver;

import android.content.Intent;

import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.tripsharing.TripShareActivity;

import java.util.Random;

public class TripSharingReceiver extends NotificationReceiver {

    @Override
    protected NotificationType getNotificationType() {
        return NotificationType.TRIP_SHARE_REQUEST;
    }

    @Override
    protected void onNotificationReceived(Intent intent) {
        // The body is picked again on every notification, so repeated pushes can show different
        // texts.
        showNotification(intent, context.getString(R.string.notification_trip_sharing_title), context.getString(randomBodyRes()), 0xEDEEFD66, 0xFEC17CC9, ResourceUtils.getBitmap(context, R.drawable.ic_notification_trip));
        analyticsManager.trackTripShareNotificationShown();
    }

    @Override
    protected Intent createContentIntent(Intent intent) {
        Intent i = new Intent(context, TripShareActivity.class);
        // Copies every extra from the push intent, so the activity receives the full payload plus
        // a "source" tag that tells it where it was opened from.
        i.putExtras(intent);
        i.putExtra("source", "trip_sharing_receiver");
        return i;
    }

    // Picks one of the notification body texts at random.
    private static int randomBodyRes() {
        final int[] bodyResIds = {
                R.string.notification_trip_sharing_body_0,
                R.string.notification_trip_sharing_body_1
        };
        // nextInt(2) returns 0 or 1 with equal chance, picking body_0 or body_1; adding a string
        // to the array widens the choice automatically.
        return bodyResIds[new Random().nextInt(bodyResIds.length)];
    }
}
