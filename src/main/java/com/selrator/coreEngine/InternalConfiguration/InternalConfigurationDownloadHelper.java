/*
 * Schedules, detects and cancels one alarm that later triggers a configuration fetch. Setting,
 * checking and cancelling all use the intent from buildAlarmIntent and request code 1006, so the
 * lookup in checkAlarmManagerState matches what registerNextKVMDownload set. When the broadcast
 * arrives, the nested receiver checks the action and starts InternalConfigFetcher.
 */
package com.selrator.coreEngine.InternalConfiguration;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrator.coreEngine.common.AlarmUtils;
import com.selrator.coreEngine.common.Logger;

/**
 * Purpose: This class will handle helper functions required to manage download of Key Value Map(KVM) from Internal Configuration Fetcher
 */
public class InternalConfigurationDownloadHelper {

    /**
     * Returns null for a null context. Each caller needs this same component and action so that
     * the PendingIntent it sets, finds or cancels is the same one.
     */
    private Intent buildAlarmIntent(Context context) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, InternalConfigFetchReceiver.class);
            intent.setAction("com.selrator.coreEngine.InternalConfiguration.ACTION_NEXT_KVM_DOWNLOAD_ALARM");
        }
        return intent;
    }

    public void registerNextKVMDownload(Context context,long alarmDuration) {
        try {
            if (context != null) {
                // Skips setting the alarm when a matching PendingIntent already exists, so
                // repeated calls keep the schedule already in place.
                if (!checkAlarmManagerState(context)) {
                    AlarmUtils.setAlarm(context, 1006, alarmDuration, buildAlarmIntent(context));
                }
            } else {
                Logger.log("I_CONFIG_DH", "registerNextKVMDownload", "Unable to registerReceiver or alarm as context is null");
            }
        }catch (Exception exception){
            // Any exception is caught and logged here, so callers are never told that scheduling
            // failed.
            Logger.log("I_CONFIG_DH", "registerNextKVMDownload", "Alarm manager failed to set the system time/timezone."+exception.getLocalizedMessage());
        }
    }

    public boolean checkAlarmManagerState(Context context) {
        boolean alarmState = false;
        if (context != null) {
            // FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent,
            // so this only checks for one and leaves nothing behind.
            alarmState = PendingIntent.getBroadcast(context, 1006, buildAlarmIntent(context), PendingIntent.FLAG_NO_CREATE) != null;
        }
        Logger.log("I_CONFIG_DH", "checkAlarmManagerState", "alarmState is :" + alarmState);
        return alarmState;
    }

    public void cancelNextKVMDownload(Context context) {
        // Cancels only when a matching PendingIntent is found.
        if (checkAlarmManagerState(context)) {
            AlarmUtils.cancelAlarm(context, 1006, buildAlarmIntent(context));
        }
    }

    public static class InternalConfigFetchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("I_CONFIG_DH", "onReceive", "Calling fetchInternalConfiguration ");
            // Ignores broadcasts with any other action, because only this action is set on the
            // alarm intent.
            if ("com.selrator.coreEngine.InternalConfiguration.ACTION_NEXT_KVM_DOWNLOAD_ALARM".equals(intent.getAction())) {
                if (context != null) {
                    InternalConfigFetcher internalConfigFetcher = new InternalConfigFetcher(context);
                    internalConfigFetcher.fetchInternalConfiguration(false, 1);
                }
            }
        }
    }
}
