package com.velvivia.drivemode.vehicle.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.velvivia.drivemode.vehicle.service.AutomaticDetectionService;

/**
 * Receives the car adapter app's ping and starts AutomaticDetectionService with the ping extra,
 * holding a wake lock until the service calls {@link #finishPing(Intent)}.
 */
public class AutomaticPingReceiver extends WakefulBroadcastReceiver {

    public static final String ACTION_PING = "com.peltanor.ACTION_PING";

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(context, AutomaticDetectionService.class)
            .putExtra(ACTION_PING, true));
    }

    public static void finishPing(Intent intent) {
        completeWakefulIntent(intent);
    }
}
