/*
 * Shows a high-priority notification when a push message arrives and the GDPR manager reports that
 * an interruption is required. The owner calls subscribe to join the topic, and process is then
 * handed each message. process asks gdprManager asynchronously, drops false results, and on true
 * builds and posts the notification. All pending checks share one CompositeDisposable, which
 * unsubscribe clears as well as leaving the topic.
 */
package com.velvivia.drivemode.push.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.DrawableUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.GDPRManager;
import com.velvivia.drivemode.home.ui.CustomTabsActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;

import javax.inject.Inject;

import timber.log.Timber;

public class GDPRInterruptionProcessor implements FcmMessageProcessor {

    private final Context context;

    /**
     * Created once from the service context and reused for each notification.
     */
    private final NotificationManagerCompat notificationManager;

    private final FirebaseMessaging firebaseMessaging;

    private final GDPRManager gdprManager;

    /**
     * Holds every check started by process so unsubscribe can cancel those still running; clear
     * leaves the container usable for later process calls.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public GDPRInterruptionProcessor(@ForService Context context, FirebaseMessaging firebaseMessaging, GDPRManager gdprManager) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
        this.firebaseMessaging = firebaseMessaging;
        this.gdprManager = gdprManager;
    }

    @Override
    public void process(RemoteMessage message) {
        Timber.d("[FCM] processing FCM data for kill_switch topic");

        if (message == null) {
            return;
        }

        Timber.d(message.getData().toString());

        // The payload is only logged; whether to notify depends solely on
        // checkInterruptionRequired, so any message on the topic triggers a fresh check.
        disposables.add(gdprManager
                .checkInterruptionRequired()
                .filter((Predicate<Boolean>) isEnabled -> isEnabled)
                .subscribe(this::onEnabledChanged, RxActions.errorHandler())
        );
    }

    /**
     * After the filter the emitted value is always true, so it is ignored.
     */
    private void onEnabledChanged(Boolean triggered) throws Exception {
        showNotification();
    }

    public void subscribe() {
        firebaseMessaging.subscribeToTopic("gdpr_interruption1");
    }

    public void unsubscribe() {
        firebaseMessaging.unsubscribeFromTopic("gdpr_interruption1");
        disposables.clear();
    }

    private void showNotification() {
        Intent intent = CustomTabsActivity.createStyledIntent(context, "https://app.example/time-for-a-tune-up/", R.color.drivemode_green, R.drawable.ic_close_x);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means a repeat notification reuses and updates
        // the same PendingIntent instead of creating another.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, "drivemode_alert")
                .setContentTitle(context.getString(R.string.gdpr_push_notification_interruption_title))
                .setContentText(context.getString(R.string.gdpr_push_notification_interruption_body))
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.drawable.notification_ic_small)
                .setLargeIcon(DrawableUtils.toBitmap(context, R.drawable.ic_warning_push))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_REMINDER)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.gdpr_push_notification_interruption_body)))
                .setAutoCancel(true)
                .setShowWhen(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        // Posting with a fixed id replaces any earlier copy of this notification rather than
        // stacking a second one.
        notificationManager.notify(20190901, notification);
    }

}
