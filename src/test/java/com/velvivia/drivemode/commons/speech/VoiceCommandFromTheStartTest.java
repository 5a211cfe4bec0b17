/*
 * Runs voice commands through the whole app under Robolectric. setUp installs a SQLite-backed
 * contacts provider, saves a favourite home, creates the hot-word service and registers its binder
 * so the app's binds reach it, and enables the DIRECT_VOICE_COMMAND experiment. Each test starts
 * the overlay through LauncherSupport, speaks the hot-word with
 * edu.cmu.pocketsphinx.SpeechRecognizer.deliverPartialResult, then feeds results to the platform
 * recognizer and checks the activities started, the microphone drawable or the spoken text.
 * waitFor polls the looper against a wall-clock limit, since some work runs on background threads.
 * tearDown destroys the overlay, if one started, before the hot-word service.
 */
package com.velvivia.drivemode.commons.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.velvivia.drivemode.OverlayWindows.find;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.OverlayWindows;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.ui.ApplicationLauncherActivity;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.DirectCallActivity;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.ui.DirectNavigationActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.overlay2.framework.ui.view.OverlayVoiceCommandView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Voice commands from the program's start: the launcher starts the overlay, the overlay binds the
 * hot-word service (pocketsphinx stand-in), the hot-word opens the voice page and the platform
 * recognizer (Robolectric's ShadowSpeechRecognizer) hears the command. Contacts Alice 555-0101 and
 * Bob 555-0102; a saved home.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandFromTheStartTest {

    private Application app;
    private long homeId;
    /**
     * Created in setUp and destroyed in tearDown for every test; its binder is what the app's
     * binds receive.
     */
    private ServiceController<ContinuousSpeechRecognizerService> hotWord;
    /**
     * Stays null in tests that never start the overlay, which is why tearDown checks it.
     */
    private ServiceController<OverlayService> overlayController;
    private OverlayService overlay;

    /** The device's contacts, answering phone queries with real SQL. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * An in-memory database, so each provider instance starts with only the two rows inserted
         * in onCreate.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names follow the contacts provider's phone columns, so the app's
            // projections and selections run unchanged as SQL against this single table.
            db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT,"
                    + " data2 INTEGER, data3 TEXT, last_time_contacted INTEGER, times_contacted INTEGER, photo_uri TEXT,"
                    + " photo_thumb_uri TEXT, starred INTEGER, account_type TEXT, lookup TEXT)");
            db.execSQL("INSERT INTO phones VALUES (1, 1, 'Alice', '555-0101', 2, NULL, 0, 0, NULL, NULL, 0, 'com.google', 'a')");
            db.execSQL("INSERT INTO phones VALUES (2, 2, 'Bob', '555-0102', 2, NULL, 0, 0, NULL, NULL, 0, 'com.google', 'b')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so any query path reads the phones table; a projection or
            // selection naming a column this table lacks makes SQLite throw.
            return db.query("phones", projection, selection, args, null, null, order);
        }

        /**
         * The provider is read-only: every other operation changes nothing and returns null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Frames come only as the clock moves: the listening page pulses without end.
        ShadowChoreographer.setPaused(true);
        // Registered under the contacts authority, so the app's contact lookups resolve to this
        // provider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // The insert's URI ends with the new row id, and the navigation test expects that id on
        // the home destination.
        homeId = Long.parseLong(app.getContentResolver().insert(DestinationsColumns.FAVORITES_CONTENT_URI,
                new DestinationsContentValues().setName("@@@DRIVEMODE_HOME@@@").setLat(35.681236).setLng(139.767125)
                        .setStartDate(0L).setEndDate(253402214400000L).setFavorite(true).getValues()).getLastPathSegment());

        // The hot-word service runs in this process: a bind to it gets its binder.
        Intent bind = new Intent(app, ContinuousSpeechRecognizerService.class);
        // create() runs onCreate only, so onBind is called once here to get the binder registered
        // below.
        hotWord = Robolectric.buildService(ContinuousSpeechRecognizerService.class, bind).create();
        // A bindService call with an intent equal to bind then connects in-process to this created
        // service and its binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ContinuousSpeechRecognizerService.class), hotWord.get().onBind(bind));
        // Enabled before any overlay starts, so the overlay uses the direct voice command flow
        // from its first start.
        config().getExperimentConfig()
                .setExperimentEnabled(Experiments.Experiment.DIRECT_VOICE_COMMAND.getKey(), true);
    }

    @After
    public void tearDown() {
        // The overlay drops its subscriptions to the shared experiment flags; the spotter shuts
        // down, so later tests don't hear through either.
        if (overlayController != null) {
            overlayController.destroy();
        }
        hotWord.destroy();
    }

    /** The launcher starts the overlay with the hot-word setting as given; the speech engine comes up. */
    private void startFromTheLauncher(boolean hotWordSetting) throws Exception {
        // Set before the overlay starts; with the setting off, the hot-word service stays unbound,
        // as one test checks.
        config().getVoiceCommandConfig().getMagicWordPreference().set(hotWordSetting);
        overlayController = LauncherSupport.startOverlayFromTheLauncher(app);
        overlay = overlayController.get();
        // Completing init with SUCCESS happens only when the start created a TextToSpeech; the
        // idle after it runs whatever that init callback queued.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null) {
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        LauncherSupport.idle();
    }

    private boolean hotWordServiceBound() throws Exception {
        // Reads the ServiceConnection field of the overlay's recognizer manager by reflection; the
        // service counts as bound only while that connection is among the shadow's bound
        // connections.
        Object connection = getField(member("continuousSpeechRecognizerManager"), "startRemoteListening");
        return connection != null && shadowOf(app).getBoundServiceConnections().contains(connection);
    }

    /** The driver says the hot-word; the voice page opens and listens. */
    private OverlayVoiceCommandView sayHotWord() throws Exception {
        // The hot-word is "yo" and the app's short name.
        String name = app.getPackageName().substring(app.getPackageName().lastIndexOf('.') + 1);
        // The call returns whether a spotter is listening, so false means nothing received the
        // hot-word.
        assertTrue("the spotter listens", edu.cmu.pocketsphinx.SpeechRecognizer.deliverPartialResult("yo " + name));
        OverlayVoiceCommandView page = waitFor(() -> (OverlayVoiceCommandView) findInWindows(OverlayVoiceCommandView.class));
        // With the voice page open, the facade's main menu state is CONTENT.
        assertEquals(OverlayServiceFacade.MainMenuState.CONTENT, facade().getMainMenuState());
        waitFor(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The tap microphone marks the listening state; drawables are compared by the resource id
        // they were created from.
        assertEquals(R.drawable.ic_voice_tap_168, micDrawable(page));
        return page;
    }

    /**
     * Always targets the newest platform recognizer, so after a retry it reaches the new one.
     */
    private static void hear(String... texts) {
        Bundle results = new Bundle();
        results.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    @Test
    public void theHotWordOpensTheListeningPageAndCallAliceStartsTheDirectCall() throws Exception {
        startFromTheLauncher(true);
        assertTrue("the hot-word service is bound", hotWordServiceBound());
        sayHotWord();

        hear("call alice");
        Intent call = waitFor(() -> nextStartedActivity(DirectCallActivity.class));
        // The command type travels as its name string.
        assertEquals("CALL_DIRECTLY", call.getStringExtra("command_type_key"));
        List<ContactUser> contacts = call.getParcelableArrayListExtra("contact_list_key");
        // The first contact is the provider row whose display name matched the spoken name.
        assertEquals("Alice", contacts.get(0).getName(app));
    }

    @Test
    public void navigateToHomeStartsTheDirectNavigationToTheSavedHome() throws Exception {
        startFromTheLauncher(true);
        sayHotWord();

        hear("navigate to home");
        Intent navigation = waitFor(() -> nextStartedActivity(DirectNavigationActivity.class));
        List<Destination> destinations = navigation.getParcelableArrayListExtra("destination_list_key");
        // The id equals the row id from setUp, so the home came from the favourites provider.
        assertEquals(homeId, destinations.get(0).getId());
    }

    @Test
    public void aWordOutsideTheDictionaryShowsNoResultAndSpeaksTheErrorMessage() throws Exception {
        startFromTheLauncher(true);
        OverlayVoiceCommandView page = sayHotWord();

        // The page listens twice (one retry) before it gives up.
        android.speech.SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        hear("banana");
        // The callable returns null until a different recognizer exists; Boolean.TRUE only ends
        // the wait.
        waitFor(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != first ? Boolean.TRUE : null);
        hear("banana");
        // After the second miss the microphone switches to the no-result drawable.
        waitFor(() -> micDrawable(page) == R.drawable.ic_voice_no_result_168 ? Boolean.TRUE : null);
        assertEquals(app.getString(R.string.home_direct_voice_command_error_message),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertNull(nextStartedActivity(DirectCallActivity.class));
    }

    @Test
    public void withTheHotWordSettingOffTheServiceIsNotBound() throws Exception {
        startFromTheLauncher(false);
        // Only the hot-word setting differs from the other starts.
        assertFalse(hotWordServiceBound());
    }

    @Test
    public void theHotWordOverTheAppGalleryOpensTheVoicePageAndTheMenuStateSettles() throws Exception {
        startFromTheLauncher(true);
        // Drains the activity starts made by the launcher start, so the next popped start is the
        // gallery's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        OverlayWindows.globalMenu().launchMenuTarget(Menu.APPLICATION_MENU, false);
        // launchMenuTarget only records the activity start; building the activity from that intent
        // and calling setup() brings it to resumed.
        ActivityController<ApplicationLauncherActivity> gallery = Robolectric.buildActivity(
                ApplicationLauncherActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Delivers the menu states from opening the gallery before the hot-word, so the settling
        // count below covers only what the hot-word causes.
        deliverMenuStates();

        // The hot-word opens the voice page and closes the gallery, which the system then destroys.
        String name = app.getPackageName().substring(app.getPackageName().lastIndexOf('.') + 1);
        assertTrue(edu.cmu.pocketsphinx.SpeechRecognizer.deliverPartialResult("yo " + name));
        waitFor(() -> findInWindows(OverlayVoiceCommandView.class));
        assertTrue(gallery.get().isFinishing());
        // The test runs the rest of the lifecycle itself, as the system would after finish.
        gallery.pause().stop().destroy();

        // What the overlay sends to itself reaches the running service, and the states run out.
        assertTrue("the menu states do not settle", deliverMenuStates() < 20);
        // Once settled, the facade's tab state and the overlay's TabStateBroker hold the same
        // value.
        assertEquals(facade().getMainMenuState().tabState,
                ((TabStateBroker) member("tabStateBroker")).getState());
        assertTrue(findInWindows(OverlayVoiceCommandView.class) != null);
    }

    @Test
    public void theHotWordServiceStopsListeningOnStopAndListensAgainOnStart() throws Exception {
        // Talks to the service directly through onBind and the AIDL Stub, with no overlay
        // involved.
        IContinuousSpeechRecognizerService service = IContinuousSpeechRecognizerService.Stub.asInterface(
                hotWord.get().onBind(new Intent(app, ContinuousSpeechRecognizerService.class)));
        service.stop();
        // Any phrase will do: the return value reports whether the spotter is listening, not
        // whether the words matched.
        assertFalse(edu.cmu.pocketsphinx.SpeechRecognizer.deliverPartialResult("hello"));
        service.start();
        assertTrue(edu.cmu.pocketsphinx.SpeechRecognizer.deliverPartialResult("hello"));
    }

    @Test
    public void stopRecognitionStopsTheHotWordSpotterAndResumeStartsItAgain() throws Exception {
        // Built directly with the app's AnalyticsManager and config, apart from any overlay.
        ContinuousSpeechRecognizerManager manager = new ContinuousSpeechRecognizerManager(app,
                ((DriveModeApplication) app).getObjectGraph().get(AnalyticsManager.class), new Handler(Looper.getMainLooper()), config());
        manager.connectService();
        // Idling lets the bind connect before stopRecognition is called.
        LauncherSupport.idle();
        manager.stopRecognition();
        assertFalse(edu.cmu.pocketsphinx.SpeechRecognizer.deliverPartialResult("hello"));
        // The setting is turned on first so the resume call finds it enabled.
        config().getVoiceCommandConfig().getMagicWordPreference().set(true);
        manager.resumeRecognitionIfEnabled();
        LauncherSupport.idle();
        assertTrue(edu.cmu.pocketsphinx.SpeechRecognizer.deliverPartialResult("hello"));
        // Unbinds so this manager's binding does not outlive the test.
        manager.disconnectService();
    }

    /** Delivers each setMainMenuState sent to the overlay to the running service, 20 at most; returns how many. */
    private int deliverMenuStates() {
        int delivered = 0;
        Intent intent;
        // Intents with other actions are popped and dropped; the cap ends the loop if each
        // delivered state keeps sending another.
        while (delivered < 20 && (intent = LauncherSupport.nextOverlayIntent(app)) != null) {
            if ("drivemode.overlay.setMainMenuState".equals(intent.getAction())) {
                // delivered grows only for matching intents, so start ids are distinct and
                // increasing: the first is 101, the second 102.
                overlayController.withIntent(intent).startCommand(0, 100 + ++delivered);
                LauncherSupport.idle();
            }
        }
        return delivered;
    }

    // ---- helpers

    private static int micDrawable(OverlayVoiceCommandView page) {
        ImageView mic = page.findViewById(R.id.microphone);
        // Drawables do not compare by resource, so the test checks the id the shadow says this
        // drawable was created from.
        return shadowOf(mic.getDrawable()).getCreatedFromResId();
    }

    private Intent nextStartedActivity(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents without a component are popped and skipped along with those for other
            // classes.
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the main looper (and lets the background searches run) until the value is there. */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        // Wall-clock time, not virtual time: SPLASH_WAIT_MILLIS bounds the whole wait, and when it
        // runs out an AssertionError ends the test.
        long end = System.currentTimeMillis() + LauncherSupport.SPLASH_WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            LauncherSupport.idle();
            // The value is read after idling, so it sees the looper's latest work; an exception
            // from the callable propagates at once.
            T result = value.call();
            if (result != null) {
                return result;
            }
            // The pause between polls gives background threads time to finish their searches.
            LauncherSupport.pause();
        }
        throw new AssertionError("timed out");
    }

    private DrivemodeConfig config() throws Exception {
        // The application keeps its DrivemodeConfig in a private "config" field, which is read by
        // reflection.
        return (DrivemodeConfig) getField(app, "config");
    }

    private OverlayServiceFacade facade() {
        return ((DriveModeApplication) app).getObjectGraph().get(OverlayServiceFacade.class);
    }

    /** An object the running overlay holds. */
    private Object member(String name) throws Exception {
        // Needs startFromTheLauncher to have run first, since overlay is null until then.
        return getField(ReflectionHelpers.callInstanceMethod(overlay, "getMemberHolder"), name);
    }

    private <T> T findInWindows(Class<T> type) {
        return OverlayWindows.findInWindows(app, type);
    }
}
