/*
 * Records an analytics event when an incoming intent carries the trip-share-request notification
 * type, and passes the notification body text along with it.
 */
package com.velvivia.drivemode.push.receiver;

import android.app.Application;
import android.content.Intent;

import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import javax.inject.Inject;

public class NotificationAnalyticsReceiver extends DaggerBroadcastReceiver {

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    public void onHandleIntent(Application application, Intent intent) {
        String type = intent.getStringExtra("push_notification_type");
        // Any other type label, including a missing extra, skips tracking entirely.
        if (com.velvivia.drivemode.push.receiver.NotificationType.fromLabel(type) == NotificationType.TRIP_SHARE_REQUEST) {
            analyticsManager.trackTripShareNotification(intent.getStringExtra("notification_body"));
        }
    }
}
