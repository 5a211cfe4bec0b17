/*
 * Runs the message features end to end under Robolectric. setUp declares telephony, mounts a
 * contacts provider that answers one number, registers a chat app, starts the overlay, reports the
 * speech engine ready and connects the notification listener. Tests reach the message screens
 * through the overlay's global menu, or by broadcasting SMS pdus and posting chat notifications,
 * then watch the overlay windows, the spoken text and the last SMS send. ShadowDividingSmsManager
 * keeps that send in a static field that setUp resets, and its sent PendingIntent lets a test
 * report success or failure. await drives the main looper in 100 ms steps up to a real-time limit.
 */
package com.velvivia.drivemode.message;

import static com.velvivia.drivemode.message.model.messenger.MessengerContainerTest.ofController;
import static com.velvivia.drivemode.message.model.messenger.MessengerContainerTest.smsReceived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.OverlayWindows;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.provider.contactlogs.ContactLogsColumns;
import com.velvivia.drivemode.contact.provider.contactlogs.DirectionType;
import com.velvivia.drivemode.contact.provider.contactlogs.Type;
import com.velvivia.drivemode.contact.ui.OutgoingMessageActivity;
import com.velvivia.drivemode.contact.ui.adapter.ContactActionCursorAdapter;
import com.velvivia.drivemode.contact.ui.view.ActionView;
import com.velvivia.drivemode.contact.ui.view.message.ContactsView;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;
import com.velvivia.drivemode.favorite.provider.apps.AppsContentValues;
import com.velvivia.drivemode.favorite.provider.messageapps.MessageAppsColumns;
import com.velvivia.drivemode.message.model.messenger.MessengerContainerTest;
import com.velvivia.drivemode.message.provider.PresetMessageProvider;
import com.velvivia.drivemode.overlay2.framework.OverlayController;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackAskingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyAskingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationResultView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationSendingView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.message.entity.PresetMessage;
import com.dravero.datasource.pref.entity.ReceivingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Sending and reading messages from the program's start: the launcher starts the overlay, its
 * global menu opens the message screens, and SMS and chat-app notifications come in over the
 * overlay. Contact Alice 555-0101; SMS, TTS and dictation go through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessagesFromTheStartTest.ShadowDividingSmsManager.class)
public class MessagesFromTheStartTest {

    /** The sender of MessengerContainerTest.PDU_HI with an empty body. */
    private static final byte[] PDU_BLANK = MessengerContainerTest.hex("00 04 07 81 55 05 01 F1 00 00 62 21 51 31 00 00 00 00");
    /**
     * Package of the chat app; the same value serves as the posted notification's package and tag.
     */
    private static final String CHAT = "com.whatsapp";

    private Application app;
    private OverlayService overlay;
    private ShadowTextToSpeech tts;
    private NotificationListenerService listener;
    /**
     * Reply intents the chat app received, one for each reply sent through its notification
     * action.
     */
    private final List<Intent> replies = new ArrayList<>();
    /**
     * The recognizer last handed a result; dictate skips it so that each answer goes to a new
     * listener.
     */
    private volatile SpeechRecognizer lastRecognizer;

    /**
     * The device's radio: it divides a text into parts (Robolectric's SmsManager shadow leaves
     * divideMessage to the platform, which asks the absent telephony service), and the last send
     * of any SmsManager (each injection gets its own here) is kept: address, whole text, first
     * sent intent.
     */
    @Implements(SmsManager.class)
    public static class ShadowDividingSmsManager extends ShadowSmsManager {
        /**
         * Static so it outlasts the separate SmsManager instances that getDefault hands out;
         * volatile because await polls it.
         */
        static volatile Object[] lastSent;

        /** A manager made under this test's shadows: the platform keeps one for the whole process. */
        @Implementation
        protected static SmsManager getDefault() {
            // Reflection calls SmsManager's constructor with a null context and the default
            // subscription id.
            return ReflectionHelpers.callConstructor(SmsManager.class, ReflectionHelpers.ClassParameter.from(Context.class, null),
                    ReflectionHelpers.ClassParameter.from(int.class, SubscriptionManager.DEFAULT_SUBSCRIPTION_ID));
        }

        @Implementation
        @Override
        protected void sendTextMessage(String destination, String center, String text, PendingIntent sent, PendingIntent delivered) {
            // The super call keeps Robolectric's own record of the send before this one is stored.
            super.sendTextMessage(destination, center, text, sent, delivered);
            lastSent = new Object[]{destination, text, sent};
        }

        @Implementation
        @Override
        protected void sendMultipartTextMessage(String destination, String center, ArrayList<String> parts,
                ArrayList<PendingIntent> sent, ArrayList<PendingIntent> delivered) {
            super.sendMultipartTextMessage(destination, center, parts, sent, delivered);
            // The parts are joined back into one text so that a test reads the message as written,
            // whatever the split; only the first part's sent intent is kept.
            lastSent = new Object[]{destination, String.join("", parts), sent.get(0)};
        }

        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            ArrayList<String> parts = new ArrayList<>();
            // Up to 160 characters fit in one part; longer texts are cut every 153, so 200
            // characters give parts of 153 and 47.
            if (text.length() <= 160) {
                parts.add(text);
                return parts;
            }
            for (int start = 0; start < text.length(); start += 153) {
                parts.add(text.substring(start, Math.min(text.length(), start + 153)));
            }
            return parts;
        }
    }

    /** The device's contacts: Alice 555-0101, answered to phone lookups. */
    public static class ContactsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection the three PhoneLookup columns are returned; otherwise every
            // requested column is filled, and columns it does not know stay null.
            String[] columns = projection != null ? projection : new String[]{
                    ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.NUMBER};
            MatrixCursor cursor = new MatrixCursor(columns);
            String last = uri.getLastPathSegment();
            // Dashes are removed from the last path segment, so 555-0101, 5550101 or any number
            // ending in those digits matches Alice; any other number gets an empty cursor.
            if (last != null && last.replace("-", "").endsWith("5550101")) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    String c = columns[i];
                    row[i] = ContactsContract.PhoneLookup._ID.equals(c) ? (Object) 1L
                            : ContactsContract.PhoneLookup.DISPLAY_NAME.equals(c) ? "Alice"
                            : ContactsContract.PhoneLookup.NUMBER.equals(c) ? "555-0101"
                            : ContactsContract.PhoneLookup.TYPE.equals(c) ? (Object) ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                            : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset before each test, since the static field would otherwise still hold the previous
        // test's send.
        ShadowDividingSmsManager.lastSent = null;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // Registered under ContactsContract.AUTHORITY, so the program's phone lookups reach
        // ContactsProvider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        installChatApp();
        overlay = LauncherSupport.startOverlayFromTheLauncher(app).get();

        // The overlay starts the speech engine; the host reports it ready.
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The system binds the notification listener.
        listener = Robolectric.buildService(NotificationListenerService.class).create().get();
        listener.onListenerConnected();
        LauncherSupport.idle();
    }

    @After
    public void tearDown() {
        // The paused frames of the voice path stay with the process otherwise.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void aPresetIsSentToAliceFromTheMessagesMenu() throws Exception {
        try (Cursor presets = app.getContentResolver().query(PresetMessageProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals("a fresh install seeds three presets", 3, presets.getCount());
        }

        GlobalMenuView menu = find(GlobalMenuView.class);
        assertNotNull("the overlay shows its global menu", menu);
        ((ContentPresenter) getField(menu, "presenter")).launchMenuTarget(Menu.MESSAGES_MENU, false);
        // The messages menu target starts OutgoingMessageActivity, and the activity is built from
        // that intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OutgoingMessageActivity.class.getName(), opened.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(OutgoingMessageActivity.class, opened).setup().get();
        LauncherSupport.idle();

        ContactsView contacts = OverlayWindows.find(activity.getWindow().getDecorView(), ContactsView.class);
        Object contactsPresenter = getField(contacts, "presenter");
        // Alice is looked up through the presenter's own ContactUserManager, so the ContactUser is
        // the kind the screen works with.
        ContactUser alice = ((ContactUserManager) getField(contactsPresenter, "contactUserManager"))
                .lookupContactsByNumber("5550101").get(0);
        // openActionScreen is found by reflection and called with 1 and Alice, which brings up the
        // ActionView that lists the presets.
        contactsPresenter.getClass().getMethod("openActionScreen", int.class, ContactUser.class)
                .invoke(contactsPresenter, 1, alice);
        LauncherSupport.idle();

        String driving = app.getString(R.string.message_content_driving_default_preset);
        selectPreset(OverlayWindows.find(activity.getWindow().getDecorView(), ActionView.class), driving);

        Object[] sent = awaitSms();
        // The number is sent digits only, as the lookup used it, not as 555-0101.
        assertEquals("5550101", sent[0]);
        assertTrue("the unpaid footer follows the body",
                ((String) sent[1]).startsWith(driving) && ((String) sent[1]).length() > driving.length());

        ((PendingIntent) sent[2]).send(app, Activity.RESULT_OK, null);
        // Reporting RESULT_OK on the sent intent is what leads to the spoken confirmation and the
        // outgoing contact log.
        await(() -> tts.getSpokenTextList().contains(app.getString(R.string.voice_narration_contacts_message_sent)));
        // hasContactLog matches dest and the ordinals of the type and direction enums.
        assertTrue(hasContactLog("5550101", Type.MESSAGE, DirectionType.OUTGOING));
    }

    @Test
    public void anSmsIsAnnouncedReadAndAnsweredByVoice() throws Exception {
        // Frames come only as the clock moves: the listening screens pulse without end.
        ShadowChoreographer.setPaused(true);
        // PDU_HI comes from Alice's number, so her name is part of the announcement.
        app.sendBroadcast(smsReceived(MessengerContainerTest.PDU_HI));
        await(() -> find(MessageNotificationPlaybackAskingView.class) != null);
        await(() -> spokenContains("Alice"));

        find(MessageNotificationPlaybackAskingView.class).performClick();
        // The announcement's recognizer is remembered, so dictate waits for a later one.
        lastRecognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        await(() -> find(MessageNotificationPlaybackView.class) != null);
        await(() -> tts.getSpokenTextList().contains("Hi"));

        replyByVoice("On my way");

        Object[] sent = awaitSms();
        assertEquals("5550101", sent[0]);
        // startsWith, as with the preset, because more text may follow the answer.
        assertTrue(((String) sent[1]).startsWith("On my way"));
    }

    @Test
    public void aVoiceReplyThatFailsIsNotToldAsSentWhenTheOverlayIsLaidOutAgain() throws Exception {
        ShadowChoreographer.setPaused(true);
        app.sendBroadcast(smsReceived(MessengerContainerTest.PDU_HI));
        await(() -> find(MessageNotificationPlaybackAskingView.class) != null);
        find(MessageNotificationPlaybackAskingView.class).performClick();
        lastRecognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        replyByVoice("On my way");

        // The radio fails the text; while the error is being spoken the screen turns, and the
        // overlay lays its windows out again from their saved state.
        Object[] sent = awaitSms();
        ((PendingIntent) sent[2]).send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        String error = app.getString(R.string.voice_recognition_send_error);
        // runOneTask steps one main looper task at a time, up to 1000, so the test stops while the
        // error is still being spoken instead of running past it.
        for (int i = 0; i < 1000 && !tts.getSpokenTextList().contains(error); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("the failure is told", tts.getSpokenTextList().contains(error));
        // OverlayController is reached through the service's member holder; tryOpenMenu makes the
        // overlay lay its windows out again and has to report success.
        OverlayController controller = getField(ReflectionHelpers.callInstanceMethod(overlay, "getMemberHolder"), "overlayController");
        assertTrue(controller.tryOpenMenu());

        // The sending view has to appear and then go away, so the relaid overlay has finished its
        // sending state before the check.
        await(() -> find(MessageNotificationSendingView.class) != null);
        await(() -> find(MessageNotificationSendingView.class) == null);
        assertFalse("a failed reply is never told as sent",
                tts.getSpokenTextList().contains(app.getString(R.string.voice_recognition_sent)));
    }

    @Test
    public void aChatMessageGetsOneAutoReplyWithinFiveMinutes() throws Exception {
        ((DrivemodeConfig) ofController(overlay, "config")).getMessageConfig().setReceivingMode(ReceivingMode.AUTOREPLY);

        // Posted straight to the listener; the reply goes out through the wearable action's
        // PendingIntent to the receiver that fills replies.
        listener.onNotificationPosted(chatNotification(1, "Bob", "Are you coming?"));
        await(() -> replies.size() == 1);
        // The RemoteInput key is reply, and its text starts with the auto-reply message.
        assertTrue(RemoteInput.getResultsFromIntent(replies.get(0)).getCharSequence("reply").toString()
                .startsWith(app.getString(R.string.message_content_auto_reply)));

        listener.onNotificationPosted(chatNotification(2, "Bob", "Hello?"));
        // Ten rounds of idle and pause give the program time to answer; the count has to stay at
        // one.
        for (int i = 0; i < 10; i++) {
            LauncherSupport.idle();
            LauncherSupport.pause();
        }
        assertEquals("a second message within five minutes gets no reply", 1, replies.size());
    }

    @Test
    public void aBlankSmsIsDroppedWithoutABubble() {
        app.sendBroadcast(smsReceived(PDU_BLANK));
        // Ten idle and pause rounds give a bubble time to appear before its absence is checked.
        for (int i = 0; i < 10; i++) {
            LauncherSupport.idle();
            LauncherSupport.pause();
        }
        assertNull(find(MessageNotificationPlaybackAskingView.class));

        // A text with a body after it does show the bubble.
        app.sendBroadcast(smsReceived(MessengerContainerTest.PDU_HI));
        // The second broadcast shows SMS are still handled after the blank one was dropped.
        await(() -> find(MessageNotificationPlaybackAskingView.class) != null);
    }

    // ---- helpers

    /** A chat app that can send texts, installed and registered (favourite and message app) before the start. */
    private void installChatApp() {
        // The activity gets a launcher filter and a SENDTO filter on the smsto scheme, so it is
        // both a launchable app and one that can send texts.
        ComponentName main = new ComponentName(CHAT, CHAT + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        IntentFilter send = new IntentFilter(Intent.ACTION_SENDTO);
        send.addDataScheme("smsto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, send);
        // The same row goes into the favourite apps and the message apps tables, at position 0 in
        // each.
        for (Uri favorites : new Uri[]{AppsColumns.contentUri, MessageAppsColumns.contentUri}) {
            app.getContentResolver().insert(favorites, new AppsContentValues().setPackageName(CHAT)
                    .setClassName(main.getClassName()).setAppName("Chat").setIconUri("").setPosition(0).getValues());
        }
    }

    /** Once the contact's action list shows it, the user taps the preset with this text. */
    private void selectPreset(ActionView action, String text) {
        // One-element array so the lambda can hand the found position out.
        int[] position = {-1};
        // Polls until the adapter lists a preset with this content, then selects that position
        // with false.
        await(() -> (position[0] = presetPosition(action, text)) >= 0);
        ((LatchableRecyclerView.LatchableListener) getField(action, "latchableListener")).onItemSelected(position[0], false);
    }

    private static int presetPosition(ActionView action, String text) {
        ContactActionCursorAdapter adapter = (ContactActionCursorAdapter) getField(action, "actionAdapter");
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            // Rows without a PresetMessage give null and are skipped.
            PresetMessage message = adapter.getMessageAt(pos);
            if (message != null && text.equals(message.getContent())) {
                return pos;
            }
        }
        return -1;
    }

    /**
     * The next recognizer that listens hears the text: a new one (a left screen's may linger) that
     * stays the latest for a second of the clock (a screen may start listening twice as it comes in).
     */
    /** The user says "reply", dictates the answer and taps the result to send it. */
    private void replyByVoice(String answer) {
        // Waits for the reply question, says the reply command and then the answer; the result
        // view has to appear before it is tapped to send.
        await(() -> find(MessageNotificationReplyAskingView.class) != null);
        dictate(app.getString(R.string.incoming_message_reply_command));
        dictate(answer);
        await(() -> find(MessageNotificationResultView.class) != null);
        find(MessageNotificationResultView.class).performClick();
    }

    private void dictate(String text) {
        // seen holds the recognizer found at the last poll, and steady counts polls in a row where
        // it kept listening; ten 100 ms polls, one second of clock, are needed.
        SpeechRecognizer[] seen = {null};
        int[] steady = {0};
        await(() -> {
            SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
            // Listening means a recognizer other than lastRecognizer, not destroyed, and started
            // with an intent.
            boolean listening = recognizer != null && recognizer != lastRecognizer && !shadowOf(recognizer).isDestroyed()
                    && shadowOf(recognizer).getLastRecognizerIntent() != null;
            // A change of recognizer or a poll where it was not listening resets the count to 0.
            steady[0] = listening && recognizer == seen[0] ? steady[0] + 1 : 0;
            seen[0] = listening ? recognizer : null;
            return steady[0] >= 10;
        });
        // Taken again after the wait, so the next dictate skips this recognizer.
        lastRecognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(text)));
        // One hypothesis is delivered with a confidence of 0.9.
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{0.9f});
        shadowOf(lastRecognizer).triggerOnResults(results);
    }

    private StatusBarNotification chatNotification(int id, String sender, String text) {
        // Each notification gets its own action string and request code, so replies to different
        // messages do not share a receiver or PendingIntent.
        String action = "test.chat.REPLY." + id;
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent);
            }
        }, new IntentFilter(action));
        // FLAG_MUTABLE lets the sender fill in the RemoteInput results when it fires the reply.
        PendingIntent replyIntent = PendingIntent.getBroadcast(app, id, new Intent(action), PendingIntent.FLAG_MUTABLE);
        NotificationCompat.Action reply = new NotificationCompat.Action.Builder(0, "Reply", replyIntent)
                .addRemoteInput(new RemoteInput.Builder("reply").setLabel("Reply").build())
                .build();
        // The reply action sits only in a WearableExtender, so the program has to read it from
        // there.
        Notification notification = new NotificationCompat.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(sender)
                .setContentText(text)
                .extend(new NotificationCompat.WearableExtender().addAction(reply))
                .build();
        // Posted as coming from CHAT, with this process's uid, pid and user.
        return new StatusBarNotification(CHAT, CHAT, id, null, Process.myUid(), Process.myPid(), 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    /** What the program handed to an SmsManager: address, whole text, first sent intent. */
    private Object[] awaitSms() {
        await(() -> ShadowDividingSmsManager.lastSent != null);
        return ShadowDividingSmsManager.lastSent;
    }

    /**
     * Runs the main looper in short steps until the condition holds; work off the main thread
     * needs real time, and the overlay's running animations make every step of the clock cost.
     */
    private void await(BooleanSupplier condition) {
        await(condition, 100);
    }

    private void await(BooleanSupplier condition, long stepMillis) {
        // At most 20 s of real time; each step advances the looper clock by stepMillis and then
        // pauses in real time for work off the main thread.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(stepMillis, TimeUnit.MILLISECONDS);
            if (System.currentTimeMillis() > end) {
                // On timeout the spoken text and the window list are printed to show where the
                // flow stopped.
                throw new AssertionError("timed out; spoken " + tts.getSpokenTextList() + ", windows " + windows());
            }
            LauncherSupport.pause();
        }
    }

    private boolean hasContactLog(String number, Type type, DirectionType direction) {
        try (Cursor cursor = app.getContentResolver().query(ContactLogsColumns.CONTENT_URI, null,
                "dest = ? AND type = ? AND direction_type = ?",
                new String[]{number, String.valueOf(type.ordinal()), String.valueOf(direction.ordinal())}, null)) {
            // A null cursor and an empty result both count as no log.
            return cursor != null && cursor.getCount() > 0;
        }
    }

    private boolean spokenContains(String part) {
        for (String spoken : tts.getSpokenTextList()) {
            if (spoken.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private List<String> windows() {
        List<String> names = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            // Each window is named by its root's class and, when it has children, root>lastChild
            // with the class of its last child.
            names.add(root.getClass().getSimpleName() + (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0
                    ? ">" + ((ViewGroup) root).getChildAt(((ViewGroup) root).getChildCount() - 1).getClass().getSimpleName() : ""));
        }
        return names;
    }

    private <T extends View> T find(Class<T> type) {
        // Searches every window the app has added, not just one activity's views.
        return OverlayWindows.findInWindows(app, type);
    }
}
