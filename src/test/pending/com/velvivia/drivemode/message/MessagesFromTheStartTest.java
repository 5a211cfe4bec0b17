package com.velvivia.drivemode.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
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
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.contact.provider.contactlogs.ContactLogsColumns;
import com.velvivia.drivemode.contact.provider.contactlogs.DirectionType;
import com.velvivia.drivemode.contact.provider.contactlogs.Type;
import com.velvivia.drivemode.contact.ui.OutgoingMessageActivity;
import com.velvivia.drivemode.contact.ui.view.ActionView;
import com.velvivia.drivemode.contact.ui.view.message.ContactsView;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.message.provider.PresetMessageProvider;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackAskingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.entity.ReceivingMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sending and reading messages, run from the program's start: the launcher starts the overlay,
 * the global menu opens the message screens and SMS and chat-app notifications come in over the
 * overlay. Contact Alice 555-0101; SMS, TTS and dictation go through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesFromTheStartTest {

    /** A GSM SMS-DELIVER from 5550101 reading "Hi". */
    private static final byte[] PDU_HI = hex("00 04 07 81 55 05 01 F1 00 00 62 21 51 31 00 00 00 02 C8 34");
    /** The same sender with an empty body. */
    private static final byte[] PDU_BLANK = hex("00 04 07 81 55 05 01 F1 00 00 62 21 51 31 00 00 00 00");

    private Application app;
    private ShadowTextToSpeech tts;
    private NotificationListenerService listener;

    /** The device's contacts: Alice 555-0101, answered to phone lookups. */
    public static class ContactsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{
                    ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.NUMBER};
            MatrixCursor cursor = new MatrixCursor(columns);
            String last = uri.getLastPathSegment();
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

    /** Answers the PendingIntent of a chat app's reply action, keeping what it was sent. */
    static final List<Intent> replies = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        replies.clear();
        ShadowSettings.setCanDrawOverlays(true);
        // A finished onboarding lets the launcher go on to the widget screen.
        app.getSharedPreferences("TutorialConfig", Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.pref_onboarding_finished_key), true).commit();
        shadowOf(app).grantPermissions(PermissionRequestActivity.PERMISSIONS);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);

        // The launcher starts the overlay from its widget screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        Intent start = null;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null
                    && OverlayService.class.getName().equals(started.getComponent().getClassName())) {
                start = started;
            }
        }
        assertNotNull("the launcher starts the overlay", start);
        Robolectric.buildService(OverlayService.class, start).create().startCommand(0, 1);
        idle();

        // The overlay starts the speech engine; the host reports it ready.
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();

        // The system binds the notification listener.
        listener = Robolectric.buildService(NotificationListenerService.class).create().get();
        listener.onBind(new Intent(android.service.notification.NotificationListenerService.SERVICE_INTERFACE));
        listener.onListenerConnected();
        idle();
    }

    @Test
    public void aFreshInstallSeedsThreePresets() {
        Cursor cursor = app.getContentResolver().query(PresetMessageProvider.CONTENT_URI, null, null, null, null);
        try {
            assertEquals(3, cursor.getCount());
        } finally {
            cursor.close();
        }
    }

    @Test
    public void aPresetIsSentToAliceFromTheMessagesMenu() throws Exception {
        GlobalMenuView menu = (GlobalMenuView) findInWindows(GlobalMenuView.class);
        Object contentPresenter = field(menu, "presenter");
        contentPresenter.getClass().getMethod("launchMenuTarget", Menu.class, boolean.class)
                .invoke(contentPresenter, Menu.MESSAGES_MENU, false);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OutgoingMessageActivity.class.getName(), opened.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(OutgoingMessageActivity.class, opened).setup().get();
        idle();

        ContactUser alice = graph(ContactUserManager.class).lookupContactsByNumber("5550101").get(0);
        ContactsView contacts = (ContactsView) find(activity.getWindow().getDecorView(), ContactsView.class);
        Object contactsPresenter = field(contacts, "presenter");
        contactsPresenter.getClass().getMethod("openActionScreen", int.class, ContactUser.class)
                .invoke(contactsPresenter, 1, alice);
        idle();

        ActionView action = (ActionView) find(activity.getWindow().getDecorView(), ActionView.class);
        Object actionPresenter = field(action, "presenter");
        String driving = app.getString(R.string.message_content_driving_default_preset);
        actionPresenter.getClass().getMethod("sendPresetMessage", ContactUser.class, String.class)
                .invoke(actionPresenter, actionPresenter.getClass().getMethod("getContactUser").invoke(actionPresenter), driving);

        ShadowSmsManager.TextSmsParams sent = awaitSms();
        assertEquals("5550101", sent.getDestinationAddress());
        assertTrue(sent.getText().startsWith(driving));
        assertTrue("the unpaid footer follows the body", sent.getText().length() > driving.length());

        sent.getSentIntent().send(app, Activity.RESULT_OK, null);
        idle();
        assertTrue(tts.getSpokenTextList().contains(app.getString(R.string.voice_narration_contacts_message_sent)));
        assertTrue(hasContactLog("5550101", Type.MESSAGE, DirectionType.OUTGOING));
    }

    @Test
    public void anSmsIsAnnouncedReadAndAnsweredByVoice() throws Exception {
        receiveSms(PDU_HI);
        MessageNotificationPlaybackAskingView asking =
                (MessageNotificationPlaybackAskingView) findInWindows(MessageNotificationPlaybackAskingView.class);
        assertNotNull("the bubble shows", asking);
        assertTrue(spokenContains("Alice"));

        // Listen.
        asking.onPressedPositive();
        idle();
        assertNotNull(findInWindows(MessageNotificationPlaybackView.class));
        assertTrue(tts.getSpokenTextList().contains("Hi"));

        // Reply, then dictate and confirm the reply.
        View replyAsking = findInWindows(Class.forName(
                "com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyAskingView"));
        replyAsking.getClass().getMethod("onPressedPositive").invoke(replyAsking);
        idle();
        dictate("On my way");
        View result = findInWindows(Class.forName(
                "com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationResultView"));
        result.getClass().getMethod("onPressedPositive").invoke(result);

        ShadowSmsManager.TextSmsParams sent = awaitSms();
        assertEquals("5550101", sent.getDestinationAddress());
        assertTrue(sent.getText().startsWith("On my way"));
    }

    @Test
    public void aChatMessageGetsOneAutoReplyWithinFiveMinutes() throws Exception {
        graph(DrivemodeConfig.class).getMessageConfig().setReceivingMode(ReceivingMode.AUTOREPLY);
        String chat = "com.whatsapp";
        registerChatApp(chat);

        listener.onNotificationPosted(chatNotification(chat, 1, "Bob", "Are you coming?"));
        awaitReplies(1);
        Bundle results = RemoteInput.getResultsFromIntent(replies.get(0));
        assertTrue(results.getCharSequence("reply").toString()
                .startsWith(app.getString(R.string.message_content_auto_reply)));

        listener.onNotificationPosted(chatNotification(chat, 2, "Bob", "Hello?"));
        idle();
        Thread.sleep(300);
        idle();
        assertEquals("a second message within five minutes gets no reply", 1, replies.size());
    }

    @Test
    public void aBlankSmsIsDroppedWithoutABubble() throws Exception {
        receiveSms(PDU_BLANK);
        assertNull(findInWindows(MessageNotificationPlaybackAskingView.class));
    }

    // ---- helpers

    private void receiveSms(byte[] pdu) throws InterruptedException {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        // The overlay filters messages off the main thread, then shows them on it.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    private void dictate(String text) {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        heard.add(text);
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{0.9f});
        shadowOf(recognizer).triggerOnResults(results);
        idle();
    }

    private void registerChatApp(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = "Chat";
        shadowOf(app.getPackageManager()).installPackage(info);
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("class_name", packageName + ".Main");
        app.getContentResolver().insert(Uri.parse("content://com.dravero.android.favoritesprovider/message_apps"), values);
        idle();
    }

    private StatusBarNotification chatNotification(String packageName, int id, String sender, String text) {
        String action = "test.chat.REPLY." + id;
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent);
            }
        }, new IntentFilter(action));
        PendingIntent replyIntent = PendingIntent.getBroadcast(app, id, new Intent(action), PendingIntent.FLAG_MUTABLE);
        NotificationCompat.Action reply = new NotificationCompat.Action.Builder(0, "Reply", replyIntent)
                .addRemoteInput(new RemoteInput.Builder("reply").setLabel("Reply").build())
                .build();
        Notification notification = new NotificationCompat.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(sender)
                .setContentText(text)
                .extend(new NotificationCompat.WearableExtender().addAction(reply))
                .build();
        return new StatusBarNotification(packageName, packageName, id, null, Process.myUid(), Process.myPid(), 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    private void awaitReplies(int count) throws InterruptedException {
        for (int i = 0; i < 100 && replies.size() < count; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(count, replies.size());
    }

    private ShadowSmsManager.TextSmsParams awaitSms() throws InterruptedException {
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        for (int i = 0; i < 100 && sms.getLastSentTextMessageParams() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNotNull("an SMS is sent", sms.getLastSentTextMessageParams());
        return sms.getLastSentTextMessageParams();
    }

    private boolean hasContactLog(String number, Type type, DirectionType direction) {
        Cursor cursor = app.getContentResolver().query(ContactLogsColumns.CONTENT_URI, null,
                "dest = ? AND type = ? AND direction_type = ?",
                new String[]{number, String.valueOf(type.ordinal()), String.valueOf(direction.ordinal())}, null);
        try {
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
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

    private <T> T graph(Class<T> type) {
        return ((DriveModeApplication) app).getObjectGraph().get(type);
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    private View findInWindows(Class<?> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            View found = find(root, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.isAttachedToWindow()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static byte[] hex(String text) {
        String s = text.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
