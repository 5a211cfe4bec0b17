/*
 * Abstract broadcast receiver that turns each incoming SMS broadcast into a list of SmsMessage
 * objects plus a subscription id, then hands them to a subclass's onSmsReceived. Callers register
 * it at run time with register and pair that with unregister on the same context.
 */
package com.velvivia.drivemode.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class SmsReceiver extends BroadcastReceiver {
    private static final String logTag = SmsReceiver.class.getSimpleName();

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Priority 999 asks for delivery ahead of receivers registered with a lower priority for
        // the same action.
        intentFilter.setPriority(999);
        context.registerReceiver(this, intentFilter);
    }

    protected abstract void onSmsReceived(final List<SmsMessage> smsMessageList, final int subscriptionId);


    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(logTag, "received sms message");

        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            final Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // The subscription extra may be stored as an int or a long. getInt returns the
                // default on a type mismatch, so -1 triggers a second read as a long. When the
                // extra is absent, -1 is passed on to the subclass.
                int subscription = bundle.getInt("subscription", -1);

                if (subscription == -1) {
                    subscription = (int) bundle.getLong("subscription", -1L);
                }

                final Object pdus[] = (Object[]) bundle.get("pdus");
                final int smsCount = pdus.length;
                final List<SmsMessage> messageList = new ArrayList<SmsMessage>(smsCount);

                // One broadcast can carry several PDUs, such as the parts of a multi-part message,
                // and each becomes one list entry.
                for (int i = 0; i < smsCount; i++) {
                    messageList.add(SmsMessage.createFromPdu((byte[]) pdus[i]));
                }
                onSmsReceived(messageList, subscription);
            }
        }
    }
}
