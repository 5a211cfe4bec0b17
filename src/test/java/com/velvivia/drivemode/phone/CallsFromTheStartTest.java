/*
 * Drives phone calling from the app's start with every device side replaced. Two in-memory SQLite
 * content providers answer for the contacts and the call log, the package manager gets a dialer
 * activity that accepts ACTION_CALL for tel: numbers, and the telephony shadow reports a
 * voice-capable phone with a ready SIM. setUp registers all of this, makes Bob a favourite and
 * then starts the overlay from the launcher, so every test begins with the overlay running. Tests
 * reach the app's collaborators by reflection, through the service's member holder and the views'
 * presenters, and poll with idle and pause up to a ten-second deadline because much of the work
 * runs on background threads.
 */
package com.velvivia.drivemode.phone;

import static com.velvivia.drivemode.LauncherSupport.idle;
import static com.velvivia.drivemode.LauncherSupport.nextOverlayIntent;
import static com.velvivia.drivemode.LauncherSupport.pause;
import static com.velvivia.drivemode.LauncherSupport.startOverlayFromTheLauncher;
import static com.velvivia.drivemode.LauncherSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.velvivia.drivemode.OverlayWindows.find;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.drivemode.OverlayWindows;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.entity.ContactsSortOrder;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.provider.contactlogs.ContactLogsColumns;
import com.velvivia.drivemode.contact.provider.contactlogs.DirectionType;
import com.velvivia.drivemode.contact.provider.contactlogs.Type;
import com.velvivia.drivemode.contact.ui.ContactsActivity;
import com.velvivia.drivemode.contact.ui.DirectCallActivity;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter;
import com.velvivia.drivemode.contact.ui.view.ContactVoiceSearchView;
import com.velvivia.drivemode.contact.ui.view.ContactsAnimationDummyView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.ui.view.call.ContactsView;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.ui.view.IncomingCallView;
import com.velvivia.drivemode.phone.ui.view.PhoneBallView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.entity.ReceivingMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Calling a contact from the program's start: the launcher starts the overlay, the global menu's
 * call entry opens the contacts, a tap dials through the phone app, and a ringing call comes up
 * over other apps. Contacts Alice 555-0101 and Bob 555-0102 (a favourite), a call from 555-0199
 * in the call log; the dialer and the telephony state are Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsFromTheStartTest {

    private static final ComponentName DIALER = new ComponentName("com.android.dialer", "com.android.dialer.CallActivity");
    /**
     * Ten seconds, the limit for each polling loop that waits on background work.
     */
    private static final long DEADLINE_MILLIS = 10000;

    private Application app;
    private ShadowTelephonyManager telephony;
    private ServiceController<OverlayService> overlay;
    /**
     * Toast texts recorded from the end of setUp on, read by the ringing-call and permission
     * tests.
     */
    private List<String> toasts;

    /** The device's contacts, answering phone queries and phone lookups with real SQL. */
    public static class ContactsProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, rebuilt each time the provider is created.
            db = SQLiteDatabase.create(null);
            // Column names match the ones the app asks for, since general queries reach this table
            // as written.
            db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT,"
                    + " data2 INTEGER, data3 TEXT, last_time_contacted INTEGER, photo_uri TEXT, starred INTEGER, account_type TEXT)");
            db.execSQL("INSERT INTO phones VALUES (1, 1, 'Alice', '555-0101', 2, NULL, 0, NULL, 0, 'com.google')");
            db.execSQL("INSERT INTO phones VALUES (2, 2, 'Bob', '555-0102', 2, NULL, 0, NULL, 0, 'com.google')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone lookups compare digits only: both the last path segment and the stored number
            // lose their hyphens, so a lookup for 5550101 matches the row stored as 555-0101.
            // Columns are renamed to the names a lookup cursor carries.
            if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
                return db.rawQuery("SELECT _id, display_name, data1 AS number, data2 AS type, data3 AS label,"
                        + " photo_uri FROM phones WHERE replace(data1, '-', '') = ?",
                        new String[]{uri.getLastPathSegment().replace("-", "")});
            }
            // Any other query goes straight to the table with the caller's projection, selection,
            // arguments and order.
            return db.query("phones", projection, selection, args, null, null, order);
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Inserts, deletes and updates are accepted and ignored, so the two seeded rows are the
         * whole contact list.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The device's call log: one incoming call from 555-0199. */
    public static class CallLogProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
                    + " presentation INTEGER, type INTEGER, date INTEGER, duration INTEGER, new INTEGER, is_read INTEGER)");
            // An incoming call (type 1) dated one minute before now, stored without hyphens, so it
            // reads as a recent call.
            db.execSQL("INSERT INTO calls (number, presentation, type, date, duration, new) VALUES ('5550199', 1, 1, "
                    + (System.currentTimeMillis() - 60000L) + ", 30, 0)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String sort = order;
            String limit = null;
            // The contact log import asks for "date DESC LIMIT 100".
            if (order != null && order.contains("LIMIT")) {
                // SQLiteDatabase.query takes the limit as its own argument, so the order is split:
                // "date DESC LIMIT 100" gives sort "date DESC" and, after skipping the five
                // letters of LIMIT, limit "100".
                sort = order.substring(0, order.indexOf("LIMIT")).trim();
                limit = order.substring(order.indexOf("LIMIT") + 5).trim();
            }
            return db.query("calls", projection, selection, args, null, null, sort, limit);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates reach the table, so changes the app makes to call rows remain for later
            // queries.
            return db.update("calls", values, selection, args);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The call grants beyond onboarding's, as the device gives them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.ANSWER_PHONE_CALLS);
        // The telephony feature, voice capability and ready SIM together make the phone able to
        // place calls; one test later removes the SIM to see a refusal.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setVoiceCapable(true);
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        // The phone app takes ACTION_CALL for tel: numbers.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(DIALER);
        IntentFilter call = new IntentFilter(Intent.ACTION_CALL);
        call.addCategory(Intent.CATEGORY_DEFAULT);
        call.addDataScheme("tel");
        // With this filter an ACTION_CALL for a tel: number has an activity to resolve to.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(DIALER, call);
        // Registered before the overlay starts, so the app's first queries already reach these
        // providers.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // Bob is the one favourite contact.
        ContentValues favourite = new ContentValues();
        favourite.put("contact_id", 2L);
        favourite.put("position", 0);
        // Contact id 2 matches Bob's row in the contacts provider.
        app.getContentResolver().insert(Uri.parse("content://com.dravero.android.favoritesprovider/contacts"), favourite);

        // Starting the overlay last means it sees the providers, grants and favourite set up
        // above.
        overlay = startOverlayFromTheLauncher(app);
        toasts = OverlayWindows.recordToasts();
    }

    @Test
    public void theCallMenuOpensTheContactsAndATapOnAliceDialsHer() throws Exception {
        Activity contacts = openContacts();
        ContactsGalleryAdapter adapter = (ContactsGalleryAdapter) gallery(contacts).getAdapter();
        // Position 0 is the voice search ball; the pending tutorial puts its test contact next.
        assertTrue(ContactUserUtils.isTutorialTestItem(adapter.getContactAt(1)));
        // The recommended entries after the tutorial item come from the call log and the
        // favourites: the logged caller first, then Bob.
        assertEquals("5550199", adapter.getContactAt(2).getNumber());
        // Bob is recommended as a favourite.
        assertEquals("5550102", adapter.getContactAt(3).getNumber());

        // Only logged and favourite numbers are recommended, so Alice comes as a tapped ball would.
        tap(contacts, 1, contactUserManager().lookupContactsByNumber("5550101").get(0));
        // nextStartedActivity skips every started activity that is not a call, such as the
        // contacts screen.
        Intent dial = nextStartedActivity(Intent.ACTION_CALL);
        assertNotNull("the phone app is asked to call", dial);
        assertEquals(Uri.parse("tel:5550101"), dial.getData());
        // The overlay is told of the outgoing call through an intent carrying the contacts; it is
        // delivered with start id 2 before the log is checked for an outgoing entry.
        Intent outgoing = nextOverlayIntent(app, "drivemode.overlay.outgoing");
        Parcelable[] data = outgoing.getParcelableArrayExtra("data");
        assertEquals("5550101", ((ContactUser) data[0]).getNumber());
        overlay.withIntent(outgoing).startCommand(0, 2);
        assertTrue(hasContactLog("5550101", DirectionType.OUTGOING));
    }

    @Test
    public void aVoiceSearchThatMatchesNoContactSaysSo() throws Exception {
        Activity contacts = openContacts();
        ContactsGalleryAdapter adapter = (ContactsGalleryAdapter) gallery(contacts).getAdapter();
        // Position 0 holds the voice search ball, so a tap there opens the voice search instead of
        // dialing.
        tap(contacts, 0, adapter.getContactAt(0));
        ContactVoiceSearchView search = (ContactVoiceSearchView) find(contacts.getWindow().getDecorView(), ContactVoiceSearchView.class);
        assertNotNull("the voice search listens", search);
        assertNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        Bundle heard = new Bundle();
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("zachary")));
        // Robolectric's recognizer delivers the heard text "zachary", which matches none of the
        // seeded contacts.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        idle();
        TextView message = search.findViewById(R.id.error_message);
        // The miss shows in the view's own error message, not as a toast.
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(app.getString(R.string.toast_contacts_voice_search_match_error), message.getText().toString());
    }

    @Test
    public void theFavouritesShowOnlyBobAndADirectCallDialsHim() throws Exception {
        Activity contacts = openContacts();
        Object presenter = getField(find(contacts.getWindow().getDecorView(), ContactsView.class), "presenter");
        // The presenter's sort order is switched by reflection rather than through a view action.
        presenter.getClass().getMethod("setSortOrder", ContactsSortOrder.class).invoke(presenter, ContactsSortOrder.FAVORITES);
        // The favourites are read off the main thread.
        long end = System.currentTimeMillis() + DEADLINE_MILLIS;
        // The gallery gets a cursor adapter only once the favourites have loaded.
        while (!(gallery(contacts).getAdapter() instanceof ContactsGalleryCursorAdapter) && System.currentTimeMillis() < end) {
            idle();
            pause();
        }
        ContactsGalleryCursorAdapter favourites = (ContactsGalleryCursorAdapter) gallery(contacts).getAdapter();
        // The voice search ball, Bob, and the add-contact ball.
        assertEquals(3, favourites.getDataCount());
        assertEquals("5550102", favourites.getContactAt(1).getNumber());

        ArrayList<ContactUser> bob = new ArrayList<>(contactUserManager().lookupContactsByNumber("5550102"));
        Intent direct = new Intent(app, DirectCallActivity.class)
                .putParcelableArrayListExtra("contact_list_key", bob)
                .putExtra("command_type_key", "CALL_DIRECTLY");
        // setup runs the activity to resume, which starts the countdown for the one contact in its
        // list.
        Robolectric.buildActivity(DirectCallActivity.class, direct).setup();
        // The single contact is called once the countdown has run.
        Intent dial = null;
        end = System.currentTimeMillis() + DEADLINE_MILLIS;
        while (dial == null && System.currentTimeMillis() < end) {
            idle();
            // Each round idles the looper and checks for a dial; started activities without
            // ACTION_CALL are dropped.
            dial = nextStartedActivity(Intent.ACTION_CALL);
        }
        assertNotNull(dial);
        assertEquals(Uri.parse("tel:5550102"), dial.getData());
    }

    @Test
    public void aFavouriteAddedAfterSwitchingToRecentLeavesTheRecentList() throws Exception {
        Activity contacts = openContacts();
        Object presenter = getField(find(contacts.getWindow().getDecorView(), ContactsView.class), "presenter");
        presenter.getClass().getMethod("setSortOrder", ContactsSortOrder.class).invoke(presenter, ContactsSortOrder.FAVORITES);
        waitFor(() -> gallery(contacts).getAdapter() instanceof ContactsGalleryCursorAdapter);
        Object favourites = gallery(contacts).getAdapter();
        presenter.getClass().getMethod("setSortOrder", ContactsSortOrder.class).invoke(presenter, ContactsSortOrder.RECENT);
        // A cursor adapter that is a different instance from the favourites' shows the recent list
        // has loaded.
        waitFor(() -> gallery(contacts).getAdapter() instanceof ContactsGalleryCursorAdapter && gallery(contacts).getAdapter() != favourites);
        Object recent = gallery(contacts).getAdapter();

        // Alice becomes a favourite too; the favourites are no longer shown, so nothing changes.
        ContentValues favourite = new ContentValues();
        favourite.put("contact_id", 1L);
        favourite.put("position", 1);
        app.getContentResolver().insert(Uri.parse("content://com.dravero.android.favoritesprovider/contacts"), favourite);
        // Two seconds of idling give any reload triggered by the insert time to replace the
        // adapter; assertSame then proves none did.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idle();
            pause();
        }
        assertSame(recent, gallery(contacts).getAdapter());
    }

    @Test
    public void aRingingCallShowsTheBallIsAnsweredThroughTelecomAndInIgnoreModeIsRejected() throws Exception {
        // The config comes from the overlay controller, so the receiving mode set here is the one
        // the running overlay reads.
        DrivemodeConfig config = (DrivemodeConfig) getField(overlayController(), "config");
        config.getPhoneConfig().setReceivingMode(ReceivingMode.NOTIFY);
        // Alice's number rings; idling lets the overlay react and add its views.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550101");
        idle();

        assertNotNull("the call ball comes up", findInWindows(PhoneBallView.class));
        IncomingCallView incoming = (IncomingCallView) findInWindows(IncomingCallView.class);
        assertNotNull(incoming);
        assertEquals("Alice", ((TextView) incoming.findViewById(R.id.name)).getText().toString());
        // hasContactLog polls, since the incoming entry may be written off the main thread.
        assertTrue(hasContactLog("5550101", DirectionType.INCOMING));

        Object presenter = getField(incoming, "presenter");
        // answerCall returns the way it answered; with these shadows that must be through the
        // telecom manager.
        assertEquals(PhoneAppManager.AnswerType.TELECOM_MANAGER, presenter.getClass().getMethod("answerCall").invoke(presenter));
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550101");
        idle();
        // Once the call goes off hook and then idle, the ball must be gone from the windows.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, "5550101");
        idle();
        assertNull("the ball goes once the call is over", findInWindows(PhoneBallView.class));

        // In IGNORE mode a second ringing call shows no ball and is rejected instead.
        config.getPhoneConfig().setReceivingMode(ReceivingMode.IGNORE);
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550102");
        idle();
        assertNull(findInWindows(PhoneBallView.class));
        // The host offers no way to end a call, so the rejection is reported as failed.
        assertTrue(toasts.contains(app.getString(R.string.voice_narration_call_cannot_end)));
    }

    @Test
    public void withoutCallPermissionTheContactsCloseWithAToast() throws Exception {
        // Denied before the contacts open, so the activity has to ask for the call permission.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        Activity contacts = openContacts();
        // The request is answered "denied"; the system may ask again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // The result for request code 1 is delivered by hand, since no system dialog runs here.
        contacts.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(toasts.contains(app.getString(R.string.toast_request_permission_for_feature)));
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void theStartedOverlayLetsThePhoneManagerCallAndANoSimPhoneRefuses() throws Exception {
        PhoneAppManager phone = (PhoneAppManager) getField(overlayController(), "phoneAppManager");
        // A started call returns 0; the refusal below returns the id of the narration string that
        // explains it.
        assertEquals(0, phone.startCall("5550101"));
        Intent dial = nextStartedActivity(Intent.ACTION_CALL);
        assertNotNull(dial);
        assertEquals(Uri.parse("tel:5550101"), dial.getData());

        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With the SIM absent the manager refuses and no call activity is started.
        assertEquals(R.string.voice_narration_call_failed_no_signal, phone.startCall("5550101"));
        assertNull(nextStartedActivity(Intent.ACTION_CALL));
    }

    @Test
    public void aServiceCodeWithAHashIsCalledWhole() throws Exception {
        PhoneAppManager phone = (PhoneAppManager) getField(overlayController(), "phoneAppManager");
        assertEquals(0, phone.startCallActivity("*100#"));
        Intent dial = nextStartedActivity(Intent.ACTION_CALL);
        assertNotNull(dial);
        // The dialed URI's scheme-specific part must hold the whole code, hash included.
        assertEquals("*100#", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void theAnimationDummyTakenAgainAfterADetachStillClosesTheContacts() throws Exception {
        Activity contacts = openContacts();
        Object presenter = getField(find(contacts.getWindow().getDecorView(), ContactsView.class), "presenter");
        // The dummy is shown through the presenter; idling lets it attach.
        presenter.getClass().getMethod("showAnimationDummy").invoke(presenter);
        idle();
        ContactsAnimationDummyView dummy = find(contacts.getWindow().getDecorView(), ContactsAnimationDummyView.class);
        ViewGroup parent = (ViewGroup) dummy.getParent();
        // Removing and re-adding the same view runs its detach and attach once more before
        // dismiss.
        parent.removeView(dummy);
        parent.addView(dummy);
        dummy.dismiss();
        assertTrue(contacts.isFinishing());
    }

    // ---- helpers

    private Activity openContacts() throws Exception {
        GlobalMenuView menu = (GlobalMenuView) findInWindows(GlobalMenuView.class);
        assertNotNull("the overlay shows the global menu", menu);
        Object contentPresenter = getField(menu, "presenter");
        // The call entry is launched through the menu's presenter, which must start
        // ContactsActivity; that intent is then run as a real activity.
        contentPresenter.getClass().getMethod("launchMenuTarget", Menu.class, boolean.class)
                .invoke(contentPresenter, Menu.CALL_MENU, false);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), opened.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ContactsActivity.class, opened).setup().get();
        // The call log copy runs off the main thread before the list loads.
        long end = System.currentTimeMillis() + DEADLINE_MILLIS;
        // The wait ends once the gallery has an adapter, once the activity is finishing, as in the
        // permission test, or after ten seconds; the activity is returned in every case.
        while (System.currentTimeMillis() < end && !activity.isFinishing()
                && (gallery(activity) == null || gallery(activity).getAdapter() == null)) {
            idle();
            pause();
        }
        return activity;
    }

    /** A tap on the gallery's ball at this position holding this contact, as the gallery reports it. */
    private static void tap(Activity contacts, int position, ContactUser contact) throws Exception {
        ((ContactsGallery.OnSelectedContactListener) getField(find(contacts.getWindow().getDecorView(), ContactsView.class),
                "galleryListener")).onContactCallRequested(position, contact);
        idle();
    }

    private static ContactsGallery gallery(Activity activity) {
        // Null while the window holds no gallery yet, which the wait in openContacts allows for.
        return (ContactsGallery) find(activity.getWindow().getDecorView(), ContactsGallery.class);
    }

    private Object overlayController() throws Exception {
        // The overlay controller sits in the service's member holder and is reached by reflection.
        return getField(ReflectionHelpers.callInstanceMethod(overlay.get(), "getMemberHolder"), "overlayController");
    }

    private ContactUserManager contactUserManager() throws Exception {
        return (ContactUserManager) getField(overlayController(), "contactUserManager");
    }

    private Intent nextStartedActivity(String action) {
        Intent intent;
        // Drains the started-activity queue until an intent with this action appears; the others
        // are consumed and lost, and null means none was queued.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private boolean hasContactLog(String number, DirectionType direction) {
        long end = System.currentTimeMillis() + DEADLINE_MILLIS;
        while (System.currentTimeMillis() < end) {
            // Entries match on destination, phone type and direction, the last two passed as enum
            // ordinals, so the query depends on the order in which those enums declare their
            // constants.
            try (Cursor cursor = app.getContentResolver().query(ContactLogsColumns.CONTENT_URI, null,
                    "dest = ? AND type = ? AND direction_type = ?",
                    new String[]{number, String.valueOf(Type.PHONE.ordinal()), String.valueOf(direction.ordinal())}, null)) {
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            }
            // Retries with idle and pause until the entry appears or ten seconds pass, then
            // reports false.
            idle();
            pause();
        }
        return false;
    }

    private Iterable<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private <T> T findInWindows(Class<T> type) {
        // Delegates to the shared search over every overlay window.
        return OverlayWindows.findInWindows(app, type);
    }
}
