/*
 * Broadcast receiver that turns an incoming SMS into navigation destinations. handleBroadcast
 * ignores other actions and missing extras, rebuilds SmsMessage objects from the raw PDUs, and
 * joins their bodies. It then passes the text to the injected AddressExtractor and records each
 * address it returns, together with the sender, through DestinationManager. Both collaborators are
 * set by the generated inject adapter, which runs before a broadcast is handled.
 */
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
        // Any intent whose action is not SMS_RECEIVED, including one with a null action, is
        // dropped silently.
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction()) == false) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // The "pdus" extra carries one raw byte array per message part. A missing extra ends
        // handling with no error.
        Object[] rawMessageList = (Object[])bundle.get("pdus");
        if (rawMessageList == null) {
            return;
        }

        // The list is sized to the part count, so a three-part message creates exactly three
        // SmsMessage objects.
        List<SmsMessage> receivedMessages = new ArrayList<>(rawMessageList.length);
        for (Object rawMessage : rawMessageList) {
            receivedMessages.add(SmsMessage.createFromPdu((byte[])rawMessage));
        }

        // This check only triggers when the pdus array is present but empty.
        if (receivedMessages.isEmpty()) {
            return;
        }

        // The parts of a multipart message are joined into one body before extraction, so text
        // that spans two parts is read whole. A failure on the body is logged.
        try {
            StringBuilder messageBody = new StringBuilder();
            for (SmsMessage receivedMessage: receivedMessages) {
                // A part with a null body adds nothing to the text, and the other parts are still
                // joined.
                if (receivedMessage.getMessageBody() != null) {
                    messageBody.append(receivedMessage.getMessageBody());
                }
            }
            // The sender shown on every stored destination is taken from the first part only.
            SmsMessage firstMessage = receivedMessages.get(0);
            List<String> addresses = addressExtractor.extractAddresses(messageBody.toString());
            // Each address the extractor returns becomes a separate destination. An empty result
            // adds nothing.
            for (String address: addresses) {
                destinationManager.addDestination(context, firstMessage.getDisplayOriginatingAddress(), address);
            }
        } catch (Exception e) {
            // Catches failures from both extraction and addDestination. If adding one address
            // fails, the addresses after it in the list are not added.
            Timber.e(e, "Error extracting address from message");
        }
    }
}
