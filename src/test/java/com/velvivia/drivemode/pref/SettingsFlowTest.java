/*
 * Drives the settings, about and profile pages under Robolectric, starting either from the
 * launcher MainActivity and its drawer or from a SettingActivity intent built directly. Tests
 * click views, read the top of the Flow history to learn which screen shows, and check what was
 * stored through the application's DrivemodeConfig field, its content providers or the requests
 * the local server recorded. The server is started once before any test and shut down after all of
 * them, while setUp adds an account and grants permissions before each test. Much of the work
 * finishes on other threads or posted messages, so checks either idle the main looper or poll with
 * waitFor.
 */
package com.velvivia.drivemode.pref;

import static com.velvivia.drivemode.LauncherSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncResult;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.AppEntries;
import com.velvivia.drivemode.account.authenticator.DMAccountAuthenticator;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsColumns;
import com.velvivia.drivemode.home.entity.PhoneCallSetting;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.UserProfileActivity;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.home.ui.view.TripHistoryScreen;
import com.velvivia.drivemode.location.entity.LocationTrack;
import com.velvivia.drivemode.location.provider.locations.LocationsContentValues;
import com.velvivia.drivemode.location.service.LocationsSyncService;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.AboutActivity;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.pref.ui.screen.AgreementScreen;
import com.velvivia.drivemode.pref.ui.screen.PaymentScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingAddFavoritePlacesScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingEditTabScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingFeedbackScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingHomeScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingSearchPlacesScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingSetFavoritePlacesScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingSetTtsScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingsDisplayScreen;
import com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView;
import com.velvivia.drivemode.pref.ui.view.TabSizeGallery;
import com.velvivia.drivemode.speech.model.SpeechEngine;
import com.dravero.datasource.pref.entity.ReceivingMode;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import flow.Flow;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.RecordedRequest;
import replacement.LocalServer;

/**
 * The settings from the program's start: the launcher MainActivity reaches the home widgets, whose
 * drawer opens the settings, the about pages and the profile's trip history; the servers are the
 * local replacement the base-URL setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {

    /**
     * Shared by every test in the class; the trip-history test reads the requests it recorded.
     */
    private static LocalServer server;

    /** Before the application is created, so every base URL it builds points at the replacement. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Runs once after the last test, so requests from all tests reach the same server.
        server.shutdown();
    }

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        // Read in each setUp, because Robolectric gives each test its own application; the
        // ShadowApplication records the activities that tests start.
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        addAccount(app);
        grantAll(app);
    }

    @Test
    public void drawerSettingsOpenTheDisplaySettingsWhichStoreAlwaysBlack() {
        SettingActivity settings = openFromDrawer("SETTINGS", SettingActivity.class);
        assertTrue(top(settings) instanceof SettingHomeScreen);

        click(settings, R.id.text_display);
        assertTrue(top(settings) instanceof SettingsDisplayScreen);

        DrivemodeConfig config = config();
        // Compared against the value read before the click, so the test holds whichever background
        // setting was stored first.
        boolean before = config.getBlackBackgroundConfig().isBlackBackgroundEnabled();
        click(settings, R.id.always_black_background);
        assertEquals(!before, config.getBlackBackgroundConfig().isBlackBackgroundEnabled());

        // Back pops only the display screen: the home stays beneath it and the activity keeps
        // running.
        settings.onBackPressed();
        idleMain();
        assertTrue(top(settings) instanceof SettingHomeScreen);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void theHomeMusicBoxesShowWhatTheyStoredWhenOpenedAgain() throws Exception {
        // An installed player among the favourite music apps, without which play at launch is refused.
        ActivityInfo player = new ActivityInfo();
        // The activity must be exported and carry a MAIN/LAUNCHER intent filter for the package
        // manager to list it as launchable; findByPackageName then finds it for the music-app
        // registration.
        player.packageName = "com.example.player";
        player.name = "com.example.player.Main";
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = player.packageName;
        player.exported = true;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(player);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(player.packageName, player.name), launcher);
        ApplicationFacade apps = ((DriveModeApplication) app).getObjectGraph().get(ApplicationFacade.class);
        apps.getMusicApplications().register(apps.getApplicationRegistry().findByPackageName(player.packageName));

        // Each box is ticked or unticked from what it shows, and stores what it then shows.
        SettingActivity settings = openFromDrawer("SETTINGS", SettingActivity.class);
        // Each box's state is read after its click instead of assuming a default, so shown holds
        // whatever each click produced.
        int[] boxes = {R.id.auto_play_checkbox, R.id.auto_stop_checkbox, R.id.always_show_song_info_checkbox};
        boolean[] shown = new boolean[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            click(settings, boxes[i]);
            shown[i] = ((CheckBox) settings.findViewById(boxes[i])).isChecked();
        }
        DrivemodeConfig config = config();
        // Only the first value is polled for; by the time it matches, the other two are asserted
        // without waiting.
        waitFor(() -> config.getLauncherConfig().isMusicAppAutoLaunch() == shown[0]);
        assertEquals(shown[1], config.getLaunchingAndExitConfig().isTurnOffMusicOnExit());
        assertEquals(shown[2], config.getMusicConfig().getShowSongInfo());

        // Opened again, each box shows what it stored.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, settings.getIntent()).setup().get();
        idleMain();
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(again.getResources().getResourceEntryName(boxes[i]), shown[i],
                    ((CheckBox) again.findViewById(boxes[i])).isChecked());
        }
    }

    @Test
    public void theTabSizePageStoresTheSizeLatchedInItsGallery() throws Exception {
        SettingActivity settings = openFromDrawer("SETTINGS", SettingActivity.class);
        click(settings, R.id.text_tabs);
        assertTrue(top(settings) instanceof SettingEditTabScreen);
        // The stored tab size starts at 0, so the gallery opens on its first item.
        assertEquals(0, config().getLaunchingAndExitConfig().getTabSize());

        // the gallery shows the three sizes from the stored one; a d-pad step latches the medium one, which
        // becomes the tab size and takes the check mark
        TabSizeGallery gallery = settings.findViewById(R.id.tab_size_gallery);
        waitFor(() -> gallery.getAdapter() != null && gallery.getChildCount() > 0);
        assertEquals(3, gallery.getAdapter().getDataCount());
        waitFor(() -> gallery.getSelectedItemPosition() == 0);
        // One d-pad step moves position 0 to 1, and the key-up is what latches it: the stored size
        // must become 1 and the new item must show the check mark.
        gallery.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        waitFor(() -> config().getLaunchingAndExitConfig().getTabSize() == 1);
        waitFor(() -> gallery.getSelectedView().findViewById(R.id.check).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theTextToSpeechPageListsTheEnginesAndStoresTheChosenOne() throws Exception {
        // Each engine is a resolve info for the TTS service intent, which is how the platform
        // lists installed engines.
        installTtsEngine("com.example.tts.one", "Voice One");
        installTtsEngine("com.example.tts.two", "Voice Two");
        SettingActivity settings = openFromDrawer("SETTINGS", SettingActivity.class);
        click(settings, R.id.text_feedback);
        assertTrue(top(settings) instanceof SettingFeedbackScreen);
        click(settings, R.id.text_to_speech);
        assertTrue(top(settings) instanceof SettingSetTtsScreen);

        // the system default, the installed engines, then the Google engine to install
        AdapterView<?> engines = settings.findViewById(R.id.spinner_engine);
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < engines.getAdapter().getCount(); i++) {
            packages.add(((SpeechEngine) engines.getAdapter().getItem(i)).getPackageName());
        }
        assertEquals(Arrays.asList(null, "com.example.tts.one", "com.example.tts.two", "com.google.android.tts"), packages);
        ((com.velvivia.android.commons.widget.WatchableSpinner) engines).performClick();
        engines.setSelection(packages.indexOf("com.example.tts.two"));
        waitFor(() -> "com.example.tts.two".equals(config().getFeedbackConfig().getTtsEngine()));
    }

    @Test
    public void drawerAboutOpensThePrivacyPolicyPage() {
        AboutActivity about = openFromDrawer("ABOUT", AboutActivity.class);

        clickText(about, app.getString(R.string.about_privacy_policy));
        assertTrue(top(about) instanceof AgreementScreen);

        WebView webView = about.findViewById(R.id.content_view);
        // The privacy policy is a bundled asset that the page's WebView loads.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aFavoritePlaceNeedsANameAndIsStoredWithIt() {
        SettingActivity settings = openFromDrawer("SETTINGS", SettingActivity.class);
        click(settings, R.id.set_favorite_places_text);
        assertTrue(top(settings) instanceof SettingSetFavoritePlacesScreen);
        // From the favourites list, the add button opens the place search; on the search screen
        // the same id moves on to the naming form.
        click(settings, R.id.add_favorite_button);
        assertTrue(top(settings) instanceof SettingSearchPlacesScreen);

        EditText search = settings.findViewById(R.id.location_search_input);
        search.setText("1 Main Street, Springfield");
        click(settings, R.id.add_favorite_button);
        assertTrue(top(settings) instanceof SettingAddFavoritePlacesScreen);

        // Without a name nothing is stored and the form stays.
        EditText name = settings.findViewById(R.id.location_name);
        name.setText("");
        click(settings, R.id.save_button);
        assertTrue(top(settings) instanceof SettingAddFavoritePlacesScreen);
        // A null name counts every favourite row, so nothing at all may have been stored.
        assertEquals(0, countFavorites(null));

        name.setText("Work");
        click(settings, R.id.save_button);
        assertEquals(1, countFavorites("Work"));
        // Saving pops the form and the search off the history, back to the favourites list.
        assertTrue(top(settings) instanceof SettingSetFavoritePlacesScreen);
    }

    @Test
    public void aFavoriteContactAddedJustBeforeTheSettingsCloseIsNoCrash() {
        // Contacts permission lets the favourite-contacts screen load its list.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Intent next = tapDrawerItem(Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup().get(), "SETTINGS");
        // The controller is kept so the activity can be paused, stopped and destroyed later.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, next).setup();
        idleMain();
        SettingActivity settings = controller.get();
        click(settings, R.id.set_favorite_contacts_text);
        assertTrue(top(settings) instanceof SettingSetFavoriteContactsScreen);

        // The change notice of the new favorite is still queued when the closing drops the list.
        ContentValues favorite = new ContentValues();
        favorite.put("contact_id", 2L);
        favorite.put("position", 0);
        // Inserting into the favourites provider queues a change notice.
        app.getContentResolver().insert(ContactsColumns.contentUri, favorite);
        // Destroyed before the main looper runs, so the queued notice is handled after the list is
        // gone; the test passes if idling throws nothing.
        controller.pause().stop().destroy();
        idleMain();
        assertTrue(settings.isDestroyed());
    }

    @Test
    public void aSecondFavoriteAtTheSameAddressIsRefused() {
        // Opened straight on the place search, with false for the final argument, unlike the
        // payment test that passes true and keeps the settings home beneath.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.createIntent(app, SettingActivity.From.NAVIGATION,
                        SettingActivity.RequestedSub.SEARCH_PLACES_SCREEN, false)).setup().get();
        idleMain();
        addPlace(settings, "1 Main Street, Springfield", "Work");
        // Saving from a search opened on its own closes the settings.
        assertTrue(settings.isFinishing());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.createIntent(app, SettingActivity.From.NAVIGATION,
                        SettingActivity.RequestedSub.SEARCH_PLACES_SCREEN, false)).setup().get();
        idleMain();
        // The same address under another name must leave the naming form open and the activity
        // running, with the favourite count still 1.
        addPlace(again, "1 Main Street, Springfield", "Office");
        assertFalse(again.isFinishing());
        assertTrue(top(again) instanceof SettingAddFavoritePlacesScreen);
        assertEquals(1, countFavorites(null));
    }

    @Test
    public void thePremiumDeepLinkOpensThePaymentScreenWithNothingPurchased() {
        // The home screen reads only the path of a deep link.
        Intent link = launcherIntent(app).setData(Uri.parse("https://example.org/premium_tips"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link).setup();
        waitForScreen(main.get(), WidgetScreen.class);
        // MainActivity forwards the link by starting SettingActivity, which the test then builds
        // from the recorded intent.
        Intent next = shadowApp.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        idleMain();
        assertTrue(top(settings) instanceof PaymentScreen);
        // The sub-screen replaces the settings home, so there is nothing to go back to.
        assertEquals(1, Flow.get(settings).getHistory().size());

        ListView items = settings.findViewById(R.id.payment_item_list);
        assertTrue(items.getAdapter().getCount() > 0);
        View row = items.getAdapter().getView(0, null, items);
        // Row 0 shows a price and hides the paid status, which is the unpurchased state.
        assertEquals(View.VISIBLE, row.findViewById(R.id.payment_item_price).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.payment_item_paid_status).getVisibility());
    }

    @Test
    public void aSubScreenWithHistoryKeepsTheSettingsHomeBeneath() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.createIntent(app, SettingActivity.From.TIPS_NOTIFICATION,
                        SettingActivity.RequestedSub.PAYMENT_SCREEN, true)).setup().get();
        idleMain();
        assertTrue(top(settings) instanceof PaymentScreen);
        settings.onBackPressed();
        idleMain();
        assertTrue(top(settings) instanceof SettingHomeScreen);
    }

    @Test
    public void tickingAMessageAppThatNeedsTheWatchAppAsksToInstallIt() throws Exception {
        // Registered as launchable so it appears among the selectable message apps.
        ComponentName main = new ComponentName("com.kakao.talk", "com.kakao.talk.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        SettingActivity settings = openFromDrawer("SETTINGS", SettingActivity.class);
        click(settings, R.id.text_select_message_apps);
        ListView list = settings.findViewById(R.id.message_app_list);
        // More than one row is awaited before the first row is ticked.
        waitFor(() -> list.getAdapter().getCount() > 1);

        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        // The newest dialog must be the one asking to install the watch app.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.wear_app_installer_title));
    }

    @Test
    public void theMessageAppsListShownAgainKeepsOneFooter() {
        SettingActivity settings = openFromDrawer("SETTINGS", SettingActivity.class);
        click(settings, R.id.text_select_message_apps);
        ListView list = settings.findViewById(R.id.message_app_list);
        View page = list;
        // Walks up from the list to its page view, whose parent is the container it is removed
        // from and added back to.
        while (!(page instanceof SettingSelectMessageAppsView)) {
            page = (View) page.getParent();
        }
        ViewGroup parent = (ViewGroup) page.getParent();
        parent.removeView(page);
        // Removing and adding the page detaches and reattaches it; the footer must not be added a
        // second time.
        parent.addView(page);
        idleMain();
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void theCallSpinnerStoresTheChosenReceivingMode() {
        SettingActivity settings = openFromDrawer("SETTINGS", SettingActivity.class);
        AdapterView<?> calls = settings.findViewById(R.id.spinner_call_pref);
        // Selections made before the user opens a spinner are not stored.
        calls.setSelection(PhoneCallSetting.IGNORE.ordinal());
        idleMain();
        // NOTIFY is still stored, proving the selection made without opening the spinner was
        // ignored.
        assertEquals(ReceivingMode.NOTIFY, config().getPhoneConfig().getReceivingMode());

        ((com.velvivia.android.commons.widget.WatchableSpinner) calls).performClick();
        // After performClick opens the spinner, the selection is stored as AUTOREPLY.
        calls.setSelection(PhoneCallSetting.AUTOREPLY.ordinal());
        idleMain();
        assertEquals(ReceivingMode.AUTOREPLY, config().getPhoneConfig().getReceivingMode());
    }

    @Test
    public void theProfilesTripHistoryListsTheTripsOnTheServer() throws Exception {
        // A user signs up on this device instead of the one set up above, drives one trip and the
        // location sync uploads it.
        for (Account existing : AccountManager.get(app).getAccounts()) {
            // Removing every account leaves the authenticator's new account as the current one.
            AccountManager.get(app).removeAccountExplicitly(existing);
        }
        DMAccountAuthenticator authenticator = new DMAccountAuthenticator(app);
        // Run on an io thread and waited for, so addAccount never runs on the main looper thread;
        // the account type and token type strings are passed as they are.
        offMain(() -> authenticator.addAccount(null, "com.dravero.android.account.DMAccountType", "DmAuthToken", null, null));
        DMAccountManager accounts = AppEntries.get(DMAccountManager.class);
        DMAccount account = accounts.getCurrentAccount();
        account.setUser(new User(null, "Ana Silva", "ana@example.com"));
        // blockingAwait makes sure the user is stored before the sync reads the account.
        accounts.updateAccount(account).blockingAwait();
        UUID trip = UUID.randomUUID();
        long start = System.currentTimeMillis() - 3600_000L;
        // The three points lie at one longitude, 0.05 degrees of latitude and ten minutes apart,
        // so a to c spans 0.1 degrees, about 11.12 km.
        Location a = location(35.0, start);
        Location b = location(35.05, start + 600_000L);
        Location c = location(35.1, start + 1200_000L);
        // START has no previous location, while DURING and END point back at the location before
        // them.
        saveTrack(new LocationTrack(LocationTrack.Type.START, trip, a, null));
        saveTrack(new LocationTrack(LocationTrack.Type.DURING, trip, b, a));
        saveTrack(new LocationTrack(LocationTrack.Type.END, trip, c, b));
        LocationsSyncService sync = Robolectric.setupService(LocationsSyncService.class);
        // The service's sync adapter is read from its syncAdapter field and run directly on an io
        // thread, bypassing the system sync scheduler.
        android.content.AbstractThreadedSyncAdapter adapter = ReflectionHelpers.getField(sync, "syncAdapter");
        SyncResult result = new SyncResult();
        offMain(() -> {
            adapter.onPerformSync(account.getAccount(), new Bundle(), "com.dravero.android.locationsprovider", null, result);
            return true;
        });
        // Three entries are the three saved tracks.
        assertEquals(3, result.stats.numEntries);

        // Home → the drawer's profile header → trip history.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();
        waitForScreen(main.get(), WidgetScreen.class);
        // Cleared so the next started activity is the one the drawer tap starts.
        shadowApp.clearNextStartedActivities();
        ListView drawer = main.get().findViewById(R.id.startup_drawer_list);
        // Child 0 of the drawer list is the profile header.
        drawer.getChildAt(0).performClick();
        idleMain();
        Intent next = shadowApp.getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, next).setup().get();
        idleMain();
        click(profile, R.id.trip_history_button);
        assertTrue(top(profile) instanceof TripHistoryScreen);

        // The list asks for the trips after its last one as it fills; there are none.
        ListView trips = profile.findViewById(R.id.trip_history_list);
        // The page request may come late, so requests are drained until one asks trip_history for
        // a page after the first, that is, with from other than 0.
        long end = System.currentTimeMillis() + SPLASH_WAIT_MILLIS;
        boolean nextPage = false;
        while (!nextPage && System.currentTimeMillis() < end) {
            idle();
            // A zero timeout returns null at once when nothing has arrived, and only then does the
            // loop pause, so queued requests are drained without waiting.
            RecordedRequest request = server.takeRequest(0);
            nextPage = request != null && "/trip_history".equals(request.getRequestUrl().encodedPath())
                    && !"0".equals(request.getRequestUrl().queryParameter("from"));
            if (request == null) {
                pause();
            }
        }
        assertTrue(nextPage);
        // Ten rounds let the empty next page come back and the list settle before counting.
        for (int i = 0; i < 10; i++) {
            idle();
            pause();
        }
        assertEquals(1, trips.getAdapter().getCount());
        // The row must show the 11.12 km that the three saved points span.
        assertNotNull(findText(trips, "11.12 km"));
    }

    /** A text-to-speech engine installed on the device, as the platform lists it. */
    private void installTtsEngine(String packageName, String label) {
        // nonLocalizedLabel gives the engine its display name without a resource; the service name
        // is the package plus .TtsService.
        ResolveInfo engine = new ResolveInfo();
        engine.nonLocalizedLabel = label;
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = packageName;
        engine.serviceInfo.name = packageName + ".TtsService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
    }

    private static <T> T offMain(java.util.concurrent.Callable<T> work) {
        // blockingGet waits on the calling thread for the io-thread result and rethrows any error
        // from the callable.
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static Location location(double latitude, long time) {
        // Longitude is fixed at 139.0, so distance comes only from the latitude argument.
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(139.0);
        location.setAccuracy(10f);
        location.setTime(time);
        return location;
    }

    /** Stores a track as the location tracker does while the user drives. */
    private void saveTrack(LocationTrack track) {
        // Every field of the track is copied across; insert's second argument is true only for the
        // END track.
        new LocationsContentValues().setUuid(track.getUUID()).setRawTripId(track.getRawTripId())
                .setType(track.getType()).setLat(track.getLat()).setLng(track.getLng())
                .setAccuracy(track.getAccuracy()).setDistance(track.getDistance()).setGeoHash(track.getGeoHash())
                .setTimeOfDay(track.getTimeOfDay()).setBearing(track.getBearing())
                .setBearingAccuracyDegrees(track.getBearingAccuracyDegrees()).setSpeed(track.getSpeed())
                .setSpeedAccuracyMetersPerSecond(track.getSpeedAccuracyMetersPerSecond())
                .setAltitude(track.getAltitude()).setVerticalAccuracyMeters(track.getVerticalAccuracyMeters())
                .setTime(track.getTime()).setProvider(track.getProvider())
                .setMockProvider(track.getFromMockProvider()).setCreatedAt(track.getCreatedAt())
                .insert(app.getContentResolver(), track.getType() == LocationTrack.Type.END);
    }

    private void addPlace(Activity settings, String address, String placeName) {
        // Must start on the place search, as opened directly by the two favourite-address tests.
        assertTrue(top(settings) instanceof SettingSearchPlacesScreen);
        ((EditText) settings.findViewById(R.id.location_search_input)).setText(address);
        click(settings, R.id.add_favorite_button);
        ((EditText) settings.findViewById(R.id.location_name)).setText(placeName);
        click(settings, R.id.save_button);
    }

    /**
     * Opens the home widgets, taps the drawer item of that name and starts the activity it asks
     * for.
     */
    private <T extends Activity> T openFromDrawer(String item, Class<T> expected) {
        Intent next = tapDrawerItem(Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup().get(), item);
        // A null intent means the drawer had no item of that name or the tap started nothing.
        assertNotNull("no drawer item " + item, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idleMain();
        return activity;
    }

    private int countFavorites(String name) {
        // A null name queries with no selection and counts every favourite; otherwise only rows
        // with that exact name are counted.
        Cursor cursor = app.getContentResolver().query(DestinationsColumns.FAVORITES_CONTENT_URI, null,
                name == null ? null : DestinationsColumns.NAME + "=?",
                name == null ? null : new String[]{name}, null);
        try {
            // A null cursor counts as 0, and finally closes any cursor that was returned.
            return cursor == null ? 0 : cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The application's own DrivemodeConfig singleton (its injected field). */
    private DrivemodeConfig config() {
        // Reads the same instance the UI writes to, so changes show up without reloading.
        return ReflectionHelpers.<DrivemodeConfig>getField(app, "config");
    }

    private static Object top(Activity activity) {
        // The top key of the activity's Flow history is the screen currently shown.
        return Flow.get(activity).getHistory().top();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The failing view's resource entry name goes into the message.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Idling the main looper runs the work the click posted, so callers can check the result
        // straight away.
        idleMain();
    }
}
