/*
 * Turns a broadcast carrying a churn-prediction push type into a one-time feedback notification.
 * Callers build the broadcast with createIntent, which stores the Type's string value as an extra;
 * handleBroadcast reads it back through Type.fromValue, checks and sets a tracking flag in
 * DrivemodeConfig, posts a notification that opens ChurnPredictionFeedbackActivity, and logs the
 * display. The context field is written at the start of handleBroadcast and read by
 * showNotification, so the notification can only be built after that assignment.
 */
package com.velvivia.drivemode.push.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.suggestion.ui.ChurnPredictionFeedbackActivity;

import javax.inject.Inject;

public class ChurnPredictionReceiver extends BaseBroadcastReceiver {

    private static final String EXTRA_PUSH_NOTIFICATION_TYPE = "push_notification_type";
    /**
     * Fixed id, so a later notify with it replaces the earlier notification instead of adding a
     * second one.
     */
    private static final int NOTIFY_ID_CHURN_FEEDBACK = 2525;

    @Inject
    DrivemodeConfig drivemodeConfig;
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Assigned from the application on each broadcast; showNotification depends on it being set
     * first.
     */
    private Context context;

    public static Intent createIntent(Context context, Type type) {
        return new Intent(context, ChurnPredictionReceiver.class)
                .putExtra(EXTRA_PUSH_NOTIFICATION_TYPE, type.getValue());
    }

    private void showNotification(String titleText, String bodyText) {
        final Intent notificationIntent = ChurnPredictionFeedbackActivity.createIntent(context);
        final PendingIntent pendingIntent = PendingIntentUtils.getActivity(context, 55974,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setTicker(titleText)
                .setContentTitle(titleText)
                .setContentText(bodyText)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notification_ic_small)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(bodyText))
                .setColor(ContextCompat.getColor(context, R.color.lime_green));

        Notification notification = builder.build();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Assigning instead of OR-ing replaces any flags the builder set, leaving auto-cancel as
        // the only flag.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFY_ID_CHURN_FEEDBACK, notification);
    }

    @Override
    public void handleBroadcast(Application application, Intent intent) {
        context = application;

        Type type = Type.fromValue(intent.getStringExtra(EXTRA_PUSH_NOTIFICATION_TYPE));
        // The tracking flag limits this to one showing: the first feedback request sets it, and
        // later ones fall through without notifying or logging for as long as the flag stays true.
        if (type == Type.FEEDBACK_REQUEST
                && !drivemodeConfig.getTrackingConfig().isChurnPredictionPushReceived()) {
            String notificationTitle = context.getString(R.string.notification_churn_prediction_feedback_title);
            String notificationBody = context.getString(R.string.notification_churn_prediction_feedback_body);
            // The flag is stored before the notification is posted, so if posting throws, the
            // notification is not tried again on the next broadcast.
            drivemodeConfig.getTrackingConfig().setChurnPredictionPushReceived(true);
            showNotification(notificationTitle, notificationBody);
            analyticsManager.logChurnPredictionNotificationShown();
        }
    }

    public enum Type {
        FEEDBACK_REQUEST("FeedbackRequest");

        private String value;

        Type(String value) {
            this.value = value;
        }

        /**
         * Missing and unknown values fall back to FEEDBACK_REQUEST. fromValue(null) and
         * fromValue("Other") both return it, just as fromValue("FeedbackRequest") does, so a
         * broadcast without the extra is still treated as a feedback request.
         */
        public static Type fromValue(String value) {
            if (value != null) {
                for (Type type : values()) {
                    if (type.value.equals(value)) {
                        return type;
                    }
                }
            }

            return FEEDBACK_REQUEST;
        }

        public String getValue() {
            return value;
        }
    }
}
