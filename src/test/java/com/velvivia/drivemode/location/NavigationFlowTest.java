/*
 * Drives the navigation feature end to end under Robolectric. setUp registers a Maps activity with
 * launcher and navigation intent filters, starts the overlay through LauncherSupport and seeds two
 * favourites: one with coordinates only and one with an address only. Most tests open
 * NavigationActivity the way the overlay's global menu does: they drain started intents, launch
 * the navigation menu target and build the activity from the intent that appears. They then select
 * gallery entries through the gallery's latch listener and read results from the next started
 * intent, the recents and messages providers, and the Flow history top. Every built controller is
 * kept in opened so that tearDown destroys it along with the overlay.
 */
package com.velvivia.drivemode.location;

import static com.velvivia.drivemode.LauncherSupport.idle;
import static com.velvivia.drivemode.LauncherSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.ProgressBar;

import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.OverlayWindows;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView.LatchableListener;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.recents.RecentsColumns;
import com.velvivia.drivemode.location.ui.DirectNavigationActivity;
import com.velvivia.drivemode.location.ui.NavigationActivity;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryAdapter;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryCursorAdapter;
import com.velvivia.drivemode.location.ui.screen.DirectNavigationScreen;
import com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen;
import com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen;
import com.velvivia.drivemode.location.ui.screen.NavigationScreen;
import com.velvivia.drivemode.location.ui.view.NavigationGallery;
import com.velvivia.drivemode.location.ui.view.NavigationPoiView;
import com.velvivia.drivemode.location.utils.NavigationUtils;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.android.commons.DrivemodeExtensionKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import flow.Flow;

/**
 * Navigation to a destination from the program's start: the overlay's global menu opens
 * NavigationActivity, whose favourites start the chosen navigation app and become recents;
 * DirectNavigationActivity counts down to a start; an SMS with an address becomes a destination.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationFlowTest {

    /**
     * Package of the navigation app that installMaps registers; its VIEW filter takes both the
     * google.navigation and geo schemes, so navigation intents resolve to it.
     */
    private static final String MAPS = "com.google.android.apps.maps";
    /**
     * Address-only favourite; the test expects it URL-encoded as UTF-8 inside the navigation URI.
     */
    private static final String OFFICE = "1-9-1 Marunouchi, Chiyoda, Tokyo";

    private Application app;
    private ContentResolver resolver;
    private ServiceController<OverlayService> overlay;
    /**
     * Every activity controller the tests build, destroyed in tearDown so no activity outlives its
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Called before the overlay starts, so the start already finds Maps in the package
        // manager.
        installMaps();
        // Maps installed, so the start makes it the favourite navigation app.
        overlay = LauncherSupport.startOverlayFromTheLauncher(app);
        // Home has only coordinates and Office only an address, so the two long presses cover both
        // ways a navigation URI is built: q=lat,lng and q=encoded address.
        insertFavorite("Home", null, 35.681236, 139.767125);
        insertFavorite("Office", OFFICE, null, null);
    }

    /** The screens and the overlay end, so that nothing of them hears later tests. */
    @After
    public void tearDown() {
        for (ActivityController<?> activity : opened) {
            activity.destroy();
        }
        overlay.destroy();
    }

    @Test
    public void favouritesStartTheNavigationAppAndBecomeRecents() throws Exception {
        NavigationActivity activity = openNavigationFromTheGlobalMenu();

        // 1. sorting by favourites: the app entry, voice search, Home, Office (then the add entry)
        activity.findViewById(R.id.favorites).performClick();
        idle();
        NavigationGalleryCursorAdapter favourites = cursorAdapter(activity);
        // getDataCount also counts the trailing add entry, so two favourites give five rows and
        // the favourites sit at positions 2 and 3.
        assertEquals(5, favourites.getDataCount());
        assertTrue(NavigationUtils.isNavigationApp(favourites.getDestination(0, activity)));
        assertTrue(NavigationUtils.isVoiceSearch(favourites.getDestination(1, activity)));
        assertEquals("Home", favourites.getDestination(2, activity).getName());
        assertEquals("Office", favourites.getDestination(3, activity).getName());

        // 2. Home: its coordinates, a recents row, the animation dummy screen
        longPress(activity, 2);
        // getNextStartedActivity pops the intent, so each later read sees only what was started
        // after it.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, home.getAction());
        // The coordinates keep all six decimals of the seeded 35.681236 and 139.767125.
        assertEquals("google.navigation:q=35.681236,139.767125", home.getDataString());
        // The recents row is polled for rather than counted once, because the write need not be
        // finished when longPress returns; count gives -1 for a null cursor, which never satisfies
        // the wait.
        waitFor(() -> count(RecentsColumns.CONTENT_URI) == 1);
        // After the start the Flow history top is the animation dummy screen, not the navigation
        // menu.
        assertTrue(Flow.get(activity).getHistory().top() instanceof NavigationAnimationDummyScreen);

        // 3. Office: its address
        activity = openNavigationFromTheGlobalMenu();
        longPress(activity, 3);
        // URLEncoder turns spaces into + and commas into %2C, so 1-9-1 Marunouchi, Chiyoda, Tokyo
        // becomes 1-9-1+Marunouchi%2C+Chiyoda%2C+Tokyo.
        assertEquals("google.navigation:q=" + URLEncoder.encode(OFFICE, "UTF-8"),
                shadowOf(app).getNextStartedActivity().getDataString());

        // 4. the recent sort lists Home
        activity = openNavigationFromTheGlobalMenu();
        activity.findViewById(R.id.recent).performClick();
        idle();
        NavigationGalleryCursorAdapter recents = cursorAdapter(activity);
        List<String> names = new ArrayList<>();
        // Names are gathered over the whole recents list so the check does not depend on ordering;
        // the list is printed if it fails.
        for (int i = 0; i < recents.getDataCount(); i++) {
            names.add(recents.getDestination(i, activity).getName());
        }
        assertTrue(names.toString(), names.contains("Home"));
    }

    @Test
    public void offlineVoiceSearchAndPoiOnlyShowTheConnectivityToast() throws Exception {
        NavigationActivity activity = openNavigationFromTheGlobalMenu();
        // The network is dropped only after the activity is open, so opening itself runs online.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Toasts are recorded from here on; after each press only the last recorded one is
        // checked.
        List<String> toasts = OverlayWindows.recordToasts();
        String offline = app.getString(R.string.toast_generic_no_connectivity_error);

        // Position 1 of the navigation list is voice search, which needs the network.
        longPress(activity, 1);
        assertEquals(offline, toasts.get(toasts.size() - 1));

        activity.findViewById(R.id.poi).performClick();
        idle();
        // Cleared so that the next check can only pass on a toast raised by the POI press.
        toasts.clear();
        longPress(activity, 2);
        assertEquals(offline, toasts.get(toasts.size() - 1));

        // Neither press started an activity and the screen stayed on the navigation menu, so the
        // toast was the only effect.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Flow.get(activity).getHistory().top() instanceof NavigationScreen);
    }

    @Test
    public void aPointOfInterestOpensThePlacesOfItsKindNearby() throws Exception {
        // the device is in San Francisco with the network up
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.7609);
        here.setLongitude(-122.4195);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        // The location is simulated before the activity opens, so it is already the last known
        // position when the screen starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        NavigationActivity activity = openNavigationFromTheGlobalMenu();

        // the points of interest: the app entry, voice search, then gas stations, brought to the centre
        activity.findViewById(R.id.poi).performClick();
        idle();
        gallery(activity).scrollToPosition(2);
        // Scrolling does not change the selection at once, so the test waits until position 2 is
        // reported selected before pressing it.
        waitFor(() -> gallery(activity).getSelectedItemPosition() == 2);
        longPress(activity, 2);
        assertTrue(Flow.get(activity).getHistory().top() instanceof NavigationPoiScreen);

        // poiAdapter returns null until a NavigationPoiView exists in the window, so this waits
        // for the POI screen's list to be built.
        waitFor(() -> poiAdapter(activity) != null);
        NavigationGalleryAdapter places = poiAdapter(activity);
        // Only one place is expected, so position 0 is the only one checked.
        assertEquals(1, places.getDataCount());
        assertEquals("Mission Street Gas", places.getDestination(0, activity).getName());

        // back morphs the list into the navigation menu again
        activity.onBackPressed();
        idle();
        assertTrue(Flow.get(activity).getHistory().top() instanceof NavigationScreen);
        // The POI view leaves the hierarchy once the back transition has finished, and only then
        // does poiAdapter return null again.
        waitFor(() -> poiAdapter(activity) == null);
    }

    @Test
    public void directNavigationCountsDownThenStarts() throws Exception {
        ArrayList<Destination> list = new ArrayList<>();
        list.add(new Destination("Home", null, 35.681236, 139.767125, null));
        // The extra key has to match what DirectNavigationActivity reads; the list holds one Home
        // destination with coordinates only.
        Intent intent = new Intent(app, DirectNavigationActivity.class).putParcelableArrayListExtra("destination_list_key", list);
        // Each call pops one intent, so the loop ends once the queue left by earlier work is empty
        // and the later peek sees only the navigation start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        // Uptime is the clock that Robolectric advances as frames run, so the difference measures
        // the countdown in test time.
        long before = SystemClock.uptimeMillis();
        ActivityController<DirectNavigationActivity> controller =
                Robolectric.buildActivity(DirectNavigationActivity.class, intent).setup();
        opened.add(controller);
        DirectNavigationActivity activity = controller.get();
        assertTrue(Flow.get(activity).getHistory().top() instanceof DirectNavigationScreen);

        // peek leaves the intent queued so that getNextStartedActivity can still read it below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The five-second countdown ran first (animation frames move the test clock).
        assertTrue(SystemClock.uptimeMillis() - before >= 5000);
        ProgressBar countdown = activity.findViewById(R.id.progress_bar);
        // A full progress bar shows the countdown ran to its end instead of being cut short.
        assertEquals(countdown.getMax(), countdown.getProgress());
        assertEquals("google.navigation:q=35.681236,139.767125", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void anSmsWithAnAddressBecomesAMessageDestination() {
        String sender = "+15551234567";
        // The broadcast has the shape of the system's SMS delivery: a pdus array of raw pdus and
        // the 3gpp format.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu(sender, "see you at 1600 Amphitheatre Parkway, Mountain View, CA 94043")})
                .putExtra("format", "3gpp"));
        // idle lets the receiver parse the message and write the destination before the provider
        // is queried.
        idle();

        try (Cursor c = resolver.query(DestinationsColumns.MESSAGES_CONTENT_URI, null, null, null, null)) {
            // One row in the message destinations: the address found in the body is the
            // destination and the sender's number is its name.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            Destination destination = new Destination(c);
            // startsWith, because the stored address may carry more than the street; the address
            // is printed if the check fails.
            assertTrue(destination.getAddress(), destination.getAddress().startsWith("1600 Amphitheatre Parkway"));
            assertEquals(sender, destination.getName());
        }
    }

    @Test
    public void anAddressSplitOverTwoPartsOfOneSmsBecomesOneDestination() {
        String sender = "+15551234567";
        // Two pdus in one broadcast are parts of one message, and the street name is split
        // mid-word between them.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu(sender, "see you at 1600 Amphitheatre Park"),
                        deliverPdu(sender, "way, Mountain View, CA 94043")})
                .putExtra("format", "3gpp"));
        idle();

        try (Cursor c = resolver.query(DestinationsColumns.MESSAGES_CONTENT_URI, null, null, null, null)) {
            // One row whose address holds the whole word Parkway means the parts are joined before
            // the address is looked for.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            Destination destination = new Destination(c);
            assertTrue(destination.getAddress(), destination.getAddress().startsWith("1600 Amphitheatre Parkway"));
            assertEquals(sender, destination.getName());
        }
    }

    // region helpers

    private void installMaps() {
        // Registers one exported activity with two filters: MAIN/LAUNCHER so it counts as an
        // installed app, and VIEW on the google.navigation and geo schemes so navigation intents
        // resolve to it.
        ActivityInfo info = new ActivityInfo();
        info.packageName = MAPS;
        info.name = MAPS + ".MapsActivity";
        info.nonLocalizedLabel = "Maps";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = MAPS;
        info.exported = true;
        ComponentName component = new ComponentName(MAPS, info.name);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, launcher);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("google.navigation");
        view.addDataScheme("geo");
        // CATEGORY_DEFAULT is needed for implicit startActivity intents to match the filter.
        view.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, view);
    }

    private void insertFavorite(String name, String address, Double lat, Double lng) {
        // Every favourite is inserted with favorite set and the same start and end dates; lat and
        // lng may be null for an address-only entry.
        resolver.insert(DestinationsColumns.FAVORITES_CONTENT_URI, new DestinationsContentValues()
                .setName(name).setAddress(address).setLat(lat).setLng(lng)
                .setStartDate(0L).setEndDate(253402214400000L).setFavorite(true).getValues());
    }

    private int count(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            // -1 for a null cursor keeps a failed query apart from an empty table.
            return c == null ? -1 : c.getCount();
        }
    }

    /** The overlay's global menu asks for the navigation menu; the activity it starts comes up. */
    private NavigationActivity openNavigationFromTheGlobalMenu() throws Exception {
        // Each call pops one started intent, so the loop empties the queue before the menu launch
        // and the next read is that launch's intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        // Launches the navigation menu target through the overlay's global menu; the intent it
        // starts must name NavigationActivity.
        OverlayWindows.globalMenu().launchMenuTarget(Menu.NAVI_MENU, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent the overlay started, so it gets whatever extras
        // the overlay put in.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, started).setup();
        opened.add(controller);
        // setup can return before the gallery has its adapter, so the helper waits for both the
        // view and the adapter.
        waitFor(() -> gallery(controller.get()) != null && gallery(controller.get()).getAdapter() != null);
        return controller.get();
    }

    private static NavigationGallery gallery(Activity activity) {
        return activity.findViewById(R.id.navigation_gallery);
    }

    /** The places list of the POI screen, once it has one. */
    private static NavigationGalleryAdapter poiAdapter(Activity activity) {
        // findChildrenByType walks the decor view; the first NavigationPoiView found supplies the
        // places gallery.
        List<NavigationPoiView> views = DrivemodeExtensionKt.findChildrenByType(
                activity.getWindow().getDecorView(), NavigationPoiView.class);
        return views.isEmpty() ? null : (NavigationGalleryAdapter) views.get(0).getNavigationGallery().getAdapter();
    }

    private static NavigationGalleryCursorAdapter cursorAdapter(Activity activity) {
        // The cast holds while the main gallery shows a cursor-backed sort such as favourites or
        // recents.
        return (NavigationGalleryCursorAdapter) gallery(activity).getAdapter();
    }

    /** What the gallery reports when the entry at position is held: its latch listener's selection. */
    private static void longPress(Activity activity, int position) {
        // The private latchableListener field is read by reflection and called with true; idle
        // then runs what the selection posts.
        LatchableListener listener = ReflectionHelpers.getField(gallery(activity), "latchableListener");
        listener.onItemSelected(position, true);
        idle();
    }

    /** A GSM SMS-DELIVER pdu (no SMSC, international sender, default 7-bit alphabet). */
    private static byte[] deliverPdu(String sender, String body) {
        // Bytes are written in SMS-DELIVER field order: SMSC length, first octet, sender address,
        // protocol id, data coding, timestamp, user data length, then the packed body.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        String digits = sender.replace("+", "");
        // The address length counts digits, not bytes: +15551234567 gives 11.
        out.write(digits.length());
        out.write(0x91);
        // Digits go in pairs with the second digit in the high nibble, and an odd count pads the
        // last byte with F: 15551234567 gives 0x51, 0x55, 0x21, 0x43, 0x65, 0xF7.
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = digits.charAt(i) - '0';
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write((hi << 4) | lo);
        }
        out.write(0x00);
        out.write(0x00);
        for (int b : new int[]{0x21, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}) {
            out.write(b);
        }
        // The user data length counts characters, one septet each, not packed bytes.
        out.write(body.length());
        int acc = 0;
        int bits = 0;
        // The low seven bits of each character are added at the current bit offset and whole bytes
        // are flushed: for "se", 0x73 and then 0x65 << 7 make acc 0x32F3, so 0xF3 is written and
        // 0x32 is kept with six bits.
        for (char c : body.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Bits left over that do not fill a byte go out as one last byte.
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }

    // endregion
}
