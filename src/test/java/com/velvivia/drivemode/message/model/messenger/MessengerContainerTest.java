/*
 * Tests the messenger container of a running overlay, reached by reflection, plus two notification
 * parsers, under Robolectric. Each test starts the overlay from the launcher and pulls out its
 * controller's container. One test sends to the tutorial test contact and checks the shadow
 * SmsManager saw no text. Another broadcasts an SMS_RECEIVED intent built from a PDU and waits for
 * it to come out of the container's message stream. The parser tests build car and big-text
 * notifications and parse them directly. Static helpers build the SMS intent, read controller
 * fields and turn spaced hex text into bytes.
 */
package com.velvivia.drivemode.message.model.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Telephony;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.entity.SmsMessage;
import com.velvivia.drivemode.message.model.messenger.car.CarMessagesParser;
import com.velvivia.drivemode.message.model.messenger.notifications.BigTextStyleMessagesParser;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

/** The messengers the running overlay holds: sending to the test contact and hearing an SMS arrive. */
@RunWith(RobolectricTestRunner.class)
public class MessengerContainerTest {

    /** A GSM SMS-DELIVER from 5550101 reading "Hi". */
    public static final byte[] PDU_HI = hex("00 04 07 81 55 05 01 F1 00 00 62 21 51 31 00 00 00 02 C8 34");

    private final Application app = RuntimeEnvironment.getApplication();
    private MessengerContainer container;

    @Before
    public void setUp() {
        // Runs before every test, so each test gets the container of a freshly started overlay.
        container = of(LauncherSupport.startOverlayFromTheLauncher(app).get());
    }

    @Test
    public void anOutgoingMessageToTheTestContactCompletesWithoutTheSmsManager() {
        OutgoingMessage message = new OutgoingMessage(ContactUserUtils.createTutorialTestItem(app), "x",
                OutgoingMessage.Type.OUTGOING);

        // test() subscribes at once, so the send starts here, before any waiting.
        TestObserver<Void> sent = container.sendOutgoing(message).test();

        // Waits at most five seconds, so a send that never ends fails at assertComplete instead of
        // hanging the run.
        sent.awaitDone(5, TimeUnit.SECONDS);
        sent.assertComplete();
        // Reads the SMS messenger's manager by reflection. Null last-sent parameters for both
        // single and multipart texts show that nothing went through the shadow SmsManager.
        SmsManager sms = (SmsManager) getField(getField(container, "smsMessenger"), "smsManager");
        assertNull(shadowOf(sms).getLastSentTextMessageParams());
        assertNull(shadowOf(sms).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void anSmsBroadcastIsObservedAsAnSmsMessageWithItsBody() {
        // Subscribes before the broadcast goes out, so the observer is already in place when the
        // receiver fires.
        TestSubscriber<Message> messages = container.observeMessages().test();

        app.sendBroadcast(smsReceived(PDU_HI));
        long end = System.currentTimeMillis() + 5000;
        // Idles the main looper and pauses until a message arrives or five seconds of real time
        // pass. A timeout then fails at assertValueCount.
        while (messages.valueCount() == 0 && System.currentTimeMillis() < end) {
            LauncherSupport.idle();
            LauncherSupport.pause();
        }

        messages.assertValueCount(1);
        Message message = messages.values().get(0);
        assertTrue(message instanceof SmsMessage);
        assertEquals("Hi", message.getBody());
        assertEquals("5550101", message.getKey());
    }

    @Test
    public void aCarConversationWithoutAReplyActionIsStillReadAsAMessage() {
        Notification notification = new NotificationCompat.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Bob")
                .setContentText("Running late")
                .extend(new NotificationCompat.CarExtender().setUnreadConversation(
                        new NotificationCompat.CarExtender.UnreadConversation.Builder("Bob").addMessage("Running late").build()))
                .build();

        // Unlike the big-text case, the notification carries no reply action, only the car
        // extender's unread conversation.
        List<Message> messages = new CarMessagesParser().parse(1, "com.example.chat", notification);

        assertEquals(1, messages.size());
        assertEquals("Running late", messages.get(0).getBody());
    }

    @Test
    public void aBigTextInBoldIsStillReadAsAMessage() {
        SpannableString text = new SpannableString("Running late, start without me");
        // Bolds the first 12 characters, "Running late". The assertion below expects the full big
        // text as plain characters rather than the shorter content text.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, 0);
        // The reply action needs a pending intent and a remote input to attach to the
        // notification.
        PendingIntent replyIntent = PendingIntent.getBroadcast(app, 1, new Intent("test.chat.REPLY"), PendingIntent.FLAG_MUTABLE);
        Notification notification = new NotificationCompat.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Bob")
                .setContentText("Running late")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .addAction(new NotificationCompat.Action.Builder(0, "Reply", replyIntent)
                        .addRemoteInput(new RemoteInput.Builder("reply").setLabel("Reply").build()).build())
                .build();

        List<Message> messages = new BigTextStyleMessagesParser().parse(1, "com.example.chat", notification);

        assertEquals(1, messages.size());
        assertEquals("Running late, start without me", messages.get(0).getBody());
    }

    /**
     * Wraps one PDU in the "pdus" array and names the "3gpp" format, the two extras an
     * SMS_RECEIVED broadcast carries.
     */
    public static Intent smsReceived(byte[] pdu) {
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp");
    }

    /** The container the running overlay's controller holds (it is in no module's INJECTS). */
    public static MessengerContainer of(OverlayService service) {
        return (MessengerContainer) ofController(service, "messengerContainer");
    }

    /** A collaborator the running overlay's controller holds. */
    public static Object ofController(OverlayService service, String name) {
        // Calls getMemberHolder on the service, then follows its overlayController field to the
        // named field.
        return getField(getField(ReflectionHelpers.callInstanceMethod(service, "getMemberHolder"), "overlayController"), name);
    }

    public static byte[] hex(String text) {
        // Spaces are removed first, then each pair of hex digits becomes one byte. For example,
        // "0A FF" gives {10, -1}, since 0xFF cast to byte is -1. With an odd digit count the last
        // digit is dropped, because the length is halved with integer division.
        String s = text.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
