package com.velvivia.drivemode.message;

import static com.velvivia.drivemode.message.model.messenger.MessengerContainerTest.field;
import static com.velvivia.drivemode.message.model.messenger.MessengerContainerTest.ofController;
import static com.velvivia.drivemode.message.model.messenger.MessengerContainerTest.smsReceived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.LauncherSupport;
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
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackAskingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyAskingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationResultView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.message.entity.PresetMessage;
import com.dravero.datasource.pref.entity.ReceivingMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Reading messages from the program's start: the launcher starts the overlay, and SMS and
 * chat-app notifications come in over it. Contact Alice 555-0101; SMS and TTS go through
 * Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesFromTheStartTest {

    /** The sender of MessengerContainerTest.PDU_HI with an empty body. */
    private static final byte[] PDU_BLANK = MessengerContainerTest.hex("00 04 07 81 55 05 01 F1 00 00 62 21 51 31 00 00 00 00");
    private static final String CHAT = "com.whatsapp";

    private Application app;
    private OverlayService overlay;
    private ShadowTextToSpeech tts;
    private NotificationListenerService listener;
    private final List<Intent> replies = new ArrayList<>();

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

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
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

    @Test
    public void aChatMessageGetsOneAutoReplyWithinFiveMinutes() throws Exception {
        ((DrivemodeConfig) ofController(overlay, "config")).getMessageConfig().setReceivingMode(ReceivingMode.AUTOREPLY);

        listener.onNotificationPosted(chatNotification(1, "Bob", "Are you coming?"));
        await(() -> replies.size() == 1);
        assertTrue(RemoteInput.getResultsFromIntent(replies.get(0)).getCharSequence("reply").toString()
                .startsWith(app.getString(R.string.message_content_auto_reply)));

        listener.onNotificationPosted(chatNotification(2, "Bob", "Hello?"));
        for (int i = 0; i < 10; i++) {
            LauncherSupport.idle();
            LauncherSupport.pause();
        }
        assertEquals("a second message within five minutes gets no reply", 1, replies.size());
    }

    @Test
    public void aBlankSmsIsDroppedWithoutABubble() {
        app.sendBroadcast(smsReceived(PDU_BLANK));
        for (int i = 0; i < 10; i++) {
            LauncherSupport.idle();
            LauncherSupport.pause();
        }
        assertNull(find(MessageNotificationPlaybackAskingView.class));
    }

    // ---- helpers

    /** A chat app that can send texts, installed and registered (favourite and message app) before the start. */
    private void installChatApp() {
        ComponentName main = new ComponentName(CHAT, CHAT + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        IntentFilter send = new IntentFilter(Intent.ACTION_SENDTO);
        send.addDataScheme("smsto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, send);
        for (Uri favorites : new Uri[]{AppsColumns.contentUri, MessageAppsColumns.contentUri}) {
            app.getContentResolver().insert(favorites, new AppsContentValues().setPackageName(CHAT)
                    .setClassName(main.getClassName()).setAppName("Chat").setIconUri("").setPosition(0).getValues());
        }
    }

    private StatusBarNotification chatNotification(int id, String sender, String text) {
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
        return new StatusBarNotification(CHAT, CHAT, id, null, Process.myUid(), Process.myPid(), 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    /**
     * Runs the main looper in short steps until the condition holds; work off the main thread
     * needs real time, and the overlay's running animations make every step of the clock cost.
     */
    private void await(BooleanSupplier condition) {
        await(condition, 100);
    }

    private void await(BooleanSupplier condition, long stepMillis) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(stepMillis, TimeUnit.MILLISECONDS);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; spoken " + tts.getSpokenTextList() + ", windows " + windows());
            }
            LauncherSupport.pause();
        }
    }

    private List<String> windows() {
        List<String> names = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            names.add(root.getClass().getSimpleName() + (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0
                    ? ">" + ((ViewGroup) root).getChildAt(((ViewGroup) root).getChildCount() - 1).getClass().getSimpleName() : ""));
        }
        return names;
    }

    private <T extends View> T find(Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            T found = find(root, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isAttachedToWindow()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
