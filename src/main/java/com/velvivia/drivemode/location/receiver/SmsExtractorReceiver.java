package com.velvivia.drivemode.location.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.location.model.AddressExtractor;
import com.velvivia.drivemode.location.model.DestinationManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SmsExtractorReceiver extends BaseBroadcastReceiver
{
    @Inject
    AddressExtractor addressExtractor;

    @Inject
    DestinationManager destinationManager;

    @Override
    public void handleBroadcast(Application context, Intent intent)
    {
        Timber.d("received sms message");
        // Only the SMS-received broadcast is handled. Any other action returns before the extras
        // are read.
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction()) == false) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Each "pdus" entry is cast to byte[]. If the array is missing, there is nothing to
        // process.
        Object[] rawMessageList = (Object[])bundle.get("pdus");
        if (rawMessageList == null) {
            return;
        }

        List<SmsMessage> receivedMessages = new ArrayList<>(rawMessageList.length);
        for (Object rawMessage : rawMessageList) {
            receivedMessages.add(SmsMessage.createFromPdu((byte[])rawMessage));
        }

        // Each message gets its own try, so a failure on one body is logged and the rest are still
        // processed.
        for (SmsMessage receivedMessage: receivedMessages) {
            try {
                List<String> addresses = addressExtractor.extractAddresses(receivedMessage.getMessageBody());
                for (String address: addresses) {
                    // Each extracted address becomes a destination tagged with the sender's
                    // display address. An empty list adds nothing.
                    destinationManager.addDestination(context, receivedMessage.getDisplayOriginatingAddress(), address);
                }
            } catch (Exception e) {
                Timber.e(e, "Error extracting address from message");
            }
        }
    }
}
