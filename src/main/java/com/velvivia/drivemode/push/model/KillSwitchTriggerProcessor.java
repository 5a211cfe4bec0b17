/*
 * Reacts to a kill-switch push message by waiting a random delay and then asking KillSwitchManager
 * for the current kill state. When that state is anything other than NotKilled, it activates the
 * kill switch, records an analytics event and posts a notification. process delegates to
 * processMessage, which chains a timer, requestKillState, the isKilled filter and handleKillState
 * into one Rx pipeline held in a shared CompositeDisposable. dispose clears that container,
 * cancelling any delay or check still pending.
 */
package com.velvivia.drivemode.push.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.DrawableUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class KillSwitchTriggerProcessor implements FcmMessageProcessor {

    private final Context context;

    private final NotificationManagerCompat notificationManager;

    private final KillSwitchManager killSwitchManager;

    private final AnalyticsManager analyticsManager;

    /**
     * Tracks each delayed check from processMessage; several can be pending at once if messages
     * arrive within the delay window.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public KillSwitchTriggerProcessor(@ForService Context context, KillSwitchManager killSwitchManager, AnalyticsManager analyticsManager) {
        this.context = context;
        this.killSwitchManager = killSwitchManager;
        this.notificationManager = NotificationManagerCompat.from(context);
        this.analyticsManager = analyticsManager;
    }


    @Override
    public void process(RemoteMessage message) {
        processMessage(message);
    }

    public void processMessage(RemoteMessage message) {
        Timber.d("processing FCM data for kill_switch topic");

        if (message == null) {
            return;
        }
        Timber.d(message.getData().toString());

        // Wait a random delay of up to 30 minutes before requesting the kill state,
        // then trigger the kill switch unless the state is NotKilled
        final Random random = new Random();
        // nextInt(1800) yields 0 to 1799 seconds, so a draw of 600 fires the check ten minutes
        // after the message; each message gets its own independent draw.
        disposables.add(Single.timer(random.nextInt(1800), TimeUnit.SECONDS)
                .flatMap(this::requestKillState)
                .filter(KillSwitchTriggerProcessor::isKilled)
                .subscribe(this::handleKillState, RxActions.errorHandler())
        );
    }

    /**
     * The timer's tick value is ignored, and true is passed to checkKillState on every call.
     */
    private SingleSource<KillSwitchManager.KillState> requestKillState(Long x) throws Exception {
        return killSwitchManager.checkKillState(true);
    }

    /**
     * Any state other than NotKilled passes the filter, so both KilledByVersion and
     * KilledByCountry, and any further state, count as killed.
     */
    private static boolean isKilled(KillSwitchManager.KillState status) throws Exception {
        return status != KillSwitchManager.KillState.NotKilled;
    }

    /**
     * Runs only for states that passed isKilled; the switch is activated and the event tracked
     * before the notification is built.
     */
    private void handleKillState(KillSwitchManager.KillState status) throws Exception {
        killSwitchManager.activateKillSwitch();
        analyticsManager.trackKillSwitchTriggered();
        showNotification(status);
    }

    void dispose() {
        disposables.clear();
    }

    private void showNotification(KillSwitchManager.KillState status) {
        Intent intent = null;
        // Each state carries its own title, message and icon resources, which are read below; only
        // the tap target is chosen here.
        if (status == KillSwitchManager.KillState.KilledByVersion) {
            // Launch Play Store application
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dravero.android"));
        } else if (status == KillSwitchManager.KillState.KilledByCountry) {
            // Launch MainActivity
            intent = MainActivity.createIntent(context, StartOrigin.FROM_KILL_SWITCH_NOTIFICATION);
        }

        Notification notification = new NotificationCompat.Builder(context, "drivemode_alert")
                .setContentTitle((CharSequence) context.getString(status.titleResId))
                .setContentText((CharSequence) context.getString(status.messageResId))
                .setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(R.drawable.notification_ic_small)
                .setLargeIcon(DrawableUtils.toBitmap(context, status.iconResId))
                .setPriority(1)
                .setCategory("reminder")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(context.getString(status.messageResId)))
                .setAutoCancel(true)
                .setShowWhen(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        // The fixed id means a later trigger replaces the earlier notification instead of adding
        // another.
        notificationManager.notify(12343210, notification);
    }
}
