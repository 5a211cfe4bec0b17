package com.velvivia.drivemode.suggestion.entity;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;
import com.velvivia.drivemode.suggestion.ui.InAppNotificationActivity;

/**
 * What the app may suggest to the user: the home screen shows the feedback, rating and invite
 * requests in place; the Bluetooth-setting and messaging-apps suggestions come as notifications.
 */
public enum Suggestion {
    /**
     * Write to the team.
     */
    FEEDBACK_REQUEST {
        @Override
        public void show(Activity activity) {
            activity.startActivity(InAppNotificationActivity.createIntent(activity, InAppNotificationActivity.Type.FEEDBACK_REQUEST));
        }
    },
    /**
     * Rate the app.
     */
    RATING_REQUEST {
        @Override
        public void show(Activity activity) {
            activity.startActivity(InAppNotificationActivity.createIntent(activity, InAppNotificationActivity.Type.REVIEW_REQUEST));
        }
    },
    /**
     * Invite friends.
     */
    INVITE {
        @Override
        public void show(Activity activity) {
            activity.startActivity(InAppNotificationActivity.createIntent(activity, InAppNotificationActivity.Type.INVITE_REQUEST));
        }
    },
    /**
     * Pick the car's Bluetooth device, so the app starts by itself: while none is picked, told once.
     */
    BLUETOOTH_SETTING(3131, R.string.suggestion_bluetooth_setting_title, R.string.suggestion_bluetooth_setting_text) {
        @Override
        public boolean isApplicable(SuggestionHistory history) {
            return !history.hasBluetoothDetectionDevices() && !history.isNotified(name());
        }
    },
    /**
     * Pick the messaging apps whose messages are read out: while they were never imported, told
     * once.
     */
    MESSAGING_APPS(3132, R.string.suggestion_messaging_apps_title, R.string.suggestion_messaging_apps_text) {
        @Override
        public boolean isApplicable(SuggestionHistory history) {
            return !history.isMessageAppsImported() && !history.isNotified(name());
        }
    },
    NONE;

    private final int notificationId;
    private final int titleResId;
    private final int textResId;

    Suggestion() {
        this(0, 0, 0);
    }

    Suggestion(int notificationId, int titleResId, int textResId) {
        this.notificationId = notificationId;
        this.titleResId = titleResId;
        this.textResId = textResId;
    }

    /**
     * Shows the suggestion over the given activity; the suggestions without a screen show nothing.
     */
    public void show(Activity activity) {
    }

    /**
     * Whether the user's state calls for this suggestion.
     */
    public boolean isApplicable(SuggestionHistory history) {
        return this != NONE;
    }

    /**
     * Whether to make this suggestion now: it applies and the user has not turned suggestions away.
     */
    public boolean shouldSuggest(SuggestionHistory history) {
        return !history.isSuggestionSuppressed() && !history.isSuggestionDismissed() && isApplicable(history);
    }

    /**
     * Posts the suggestion's notification, which opens the settings, and keeps that it was told.
     * The suggestions without a notification post nothing.
     */
    public void showNotification(Application application, NotificationManagerCompat notificationManager,
                                 AnalyticsManager analyticsManager, SuggestionHistory history) {
        if (notificationId == 0) {
            return;
        }
        PendingIntent pendingIntent = PendingIntentUtils.getActivity(application, notificationId,
                SettingActivity.createIntent(application, SettingActivity.From.TIPS_NOTIFICATION),
                PendingIntent.FLAG_UPDATE_CURRENT);
        String text = application.getString(textResId);
        Notification notification = new NotificationCompat.Builder(application)
                .setSmallIcon(R.drawable.notification_ic_small)
                .setContentTitle(application.getString(titleResId))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(application, R.color.lime_green))
                .build();
        notificationManager.notify(notificationId, notification);
        history.setNotified(name());
        analyticsManager.trackNotificationShown();
    }
}
