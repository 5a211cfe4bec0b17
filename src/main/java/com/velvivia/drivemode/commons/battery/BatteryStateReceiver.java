/*
 * Receives battery-changed broadcasts and hands each intent to the injected BatteryMonitor, which
 * keeps the latest one.
 */
package com.velvivia.drivemode.commons.battery;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver;
import com.velvivia.android.dagger.utils.ObjectGraphUtils;

import javax.inject.Inject;

public class BatteryStateReceiver extends DaggerBroadcastReceiver {

    private static BatteryStateReceiver instance;

    @Inject
    BatteryMonitor batteryMonitor;

    @Override
    public void onHandleIntent(Application application, Intent intent) {
        batteryMonitor.handleBatteryIntent(intent);
    }

    /**
     * Synchronized and guarded by the static instance, so repeated calls register only one
     * receiver. The receiver is taken from the object graph so that batteryMonitor is injected
     * before any broadcast arrives.
     */
    public synchronized static void register(Context context) {
        if (instance == null) {
            instance = ObjectGraphUtils.getObjectGraph(context).get(BatteryStateReceiver.class);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(instance, filter);
        }
    }
}
