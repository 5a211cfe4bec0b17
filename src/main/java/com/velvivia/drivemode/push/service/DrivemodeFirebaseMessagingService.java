/*
 * Receives Firebase Cloud Messaging messages and passes each one first to the handler chosen by
 * the injected FcmMessageClassifier, then through fixed checks on its data payload. These checks
 * are independent, so one message can trigger the invite reward broadcast, Intercom handling and
 * Mixpanel handling together. Like the token service, it acts as its own Dagger context. It builds
 * its graph in onCreate after the superclass has run and releases it in onDestroy before the
 * superclass runs.
 */
package com.velvivia.drivemode.push.service;

import android.content.Intent;

import com.velvivia.android.dagger.DaggerContext;
import com.velvivia.android.dagger.DaggerHelper;
import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.push.model.FcmMessageClassifier;
import com.velvivia.drivemode.referral.receiver.ScheduledRewardNotificationReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mixpanel.android.mpmetrics.GCMReceiver;

import dagger.ObjectGraph;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class DrivemodeFirebaseMessagingService
        extends FirebaseMessagingService
        implements DaggerContext
{
    @Inject
    FcmMessageClassifier messageClassifier;

    private DaggerHelper daggerHelper = new DaggerHelper();

    /**
     * Created with the service rather than injected; it only tests and forwards data payloads
     * here.
     */
    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    private void handleDataMessage(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // A data entry Type=InviteSuccess makes ScheduledRewardNotificationReceiver handle an
        // INVITER reward.
        if ("InviteSuccess".equals(data.get("Type"))) {
            sendRewardBroadcast();
        }

        // Send any Intercom messages to the Intercom SDK for processing
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
        }

        // Mixpanel payloads are replayed through Mixpanel's GCMReceiver by rebuilding a C2DM
        // receive intent whose extras copy every data entry. For example, the entry mp_message=Hi
        // becomes the string extra mp_message with the value Hi.
        if (data.get("mp_message") != null) {
            GCMReceiver gcmReceiver = new GCMReceiver();
            Intent mixpanelIntent = new Intent("com.google.android.c2dm.intent.RECEIVE");
            for (Map.Entry<String, String> e : data.entrySet()) {
                mixpanelIntent.putExtra(e.getKey(), e.getValue());
            }
            gcmReceiver.onReceive(DrivemodeFirebaseMessagingService.this, mixpanelIntent);
        }
    }

    private void sendRewardBroadcast() {
        sendBroadcast(ScheduledRewardNotificationReceiver.createIntent(this,
                ScheduledRewardNotificationReceiver.Type.INVITER));
    }

    protected List<Object> getModules() {
        return Arrays.asList(
                new ServiceModule(this),
                new DriveModeServiceModule()
        );
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Timber.d("received a message");
        // The classifier's handler runs first. handleDataMessage then reads the same message's
        // data map, whatever that handler did.
        messageClassifier.classify(message).process(message);
        handleDataMessage(message);
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return daggerHelper.getObjectGraph();
    }

    @Override
    public <T> T inject(T object) {
        return daggerHelper.inject(object);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        daggerHelper.onCreate(this, getModules());
    }

    @Override
    public void onDestroy() {
        daggerHelper.onDestroy();
        super.onDestroy();
    }
}
