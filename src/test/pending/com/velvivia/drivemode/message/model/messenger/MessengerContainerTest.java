package com.velvivia.drivemode.message.model.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.entity.SmsMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

/** The messengers as the program's graph hands them out: sending an SMS and hearing one arrive. */
@RunWith(RobolectricTestRunner.class)
public class MessengerContainerTest {

    /** A GSM SMS-DELIVER from 5550101 reading "Hi". */
    static final byte[] PDU_HI_FROM_5550101 = hex("00 04 07 81 55 05 01 F1 00 00 62 21 51 31 00 00 00 02 C8 34");

    private final Application app = RuntimeEnvironment.getApplication();

    private MessengerContainer container() {
        shadowOf(app).grantPermissions(PermissionRequestActivity.PERMISSIONS);
        return ((DriveModeApplication) app).getObjectGraph().get(MessengerContainer.class);
    }

    @Test
    public void anOutgoingMessageToTheTestContactCompletesWithoutTheSmsManager() {
        MessengerContainer container = container();
        OutgoingMessage message = new OutgoingMessage(ContactUserUtils.createTutorialTestItem(app), "x",
                OutgoingMessage.Type.OUTGOING);

        TestObserver<Void> sent = container.sendOutgoing(message).test();

        sent.awaitDone(5, TimeUnit.SECONDS);
        sent.assertComplete();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void anSmsBroadcastIsObservedAsAnSmsMessageWithItsBody() {
        MessengerContainer container = container();
        TestSubscriber<Message> messages = container.observeMessages().test();

        Intent received = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{PDU_HI_FROM_5550101})
                .putExtra("format", "3gpp");
        app.sendBroadcast(received);
        ShadowLooper.idleMainLooper();

        messages.assertValueCount(1);
        Message message = messages.values().get(0);
        assertTrue(message instanceof SmsMessage);
        assertEquals("Hi", message.getBody());
        assertEquals("5550101", message.getKey());
    }

    static byte[] hex(String text) {
        String s = text.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
