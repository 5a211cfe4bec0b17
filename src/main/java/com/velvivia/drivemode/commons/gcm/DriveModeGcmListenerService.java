/*
 * Receives GCM messages and routes them by content. An invite-success message sends a broadcast
 * built by ScheduledRewardNotificationReceiver.createIntent with the INVITER type. Payloads that
 * the Intercom client recognizes are passed to Intercom's push handler.
 */
package com.velvivia.drivemode.commons.gcm;

import android.os.Bundle;

import com.velvivia.drivemode.referral.receiver.ScheduledRewardNotificationReceiver;
import com.google.android.gms.gcm.GcmListenerService;

import io.intercom.android.sdk.push.IntercomPushClient;

public class DriveModeGcmListenerService extends GcmListenerService {

    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Bundle.getString returns null for a missing key; calling equals on the constant keeps
        // that case false instead of throwing.
        if ("InviteSuccess".equals(data.getString("Type"))) {
            sendInviterRewardNotification();
        }
        // This is not an else branch, so one message can trigger both the invite broadcast and
        // Intercom handling.
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
        }
    }

    private void sendInviterRewardNotification() {
        sendBroadcast(ScheduledRewardNotificationReceiver.createIntent(this, ScheduledRewardNotificationReceiver.Type.INVITER));
    }
}
