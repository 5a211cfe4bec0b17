/*
 * Robolectric tests that start the app's activities, broadcasts and services from their intents.
 * They check the mini app's location share screen, the lifecycle steps its map receives, the
 * churn-prediction notification, the unlock of reward miles, the rating suggestion,
 * install-referrer logging, and a profile whose referral service can't be reached. Every test
 * shares one static server: requests and events recorded in earlier tests stay there, so
 * `requested` drains the request queue as it reads it. Tests that hook RxJavaPlugins undo the hook
 * in a finally block so later tests get the default schedulers and error handling.
 */
package com.velvivia.drivemode;

import static com.velvivia.drivemode.LauncherSupport.SPLASH_WAIT_MILLIS;
import static com.velvivia.drivemode.LauncherSupport.addAccount;
import static com.velvivia.drivemode.LauncherSupport.grantAll;
import static com.velvivia.drivemode.LauncherSupport.launcherIntent;
import static com.velvivia.drivemode.LauncherSupport.pause;
import static com.velvivia.drivemode.LauncherSupport.startOverlayFromTheLauncher;
import static com.velvivia.drivemode.LauncherSupport.tapDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.account.AppEntries;
import com.velvivia.drivemode.analytics.model.DrivemodePureeBufferedOutput;
import com.velvivia.drivemode.commons.ui.screen.FallbackRequestStubScreen;
import com.velvivia.drivemode.commons.ui.view.FallbackRequestStubView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.UserProfileActivity;
import com.velvivia.drivemode.home.ui.screen.RewardScreen;
import com.velvivia.drivemode.home.ui.view.LocationShareView;
import com.velvivia.drivemode.miniapp.ui.MiniAppActivity;
import com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen;
import com.velvivia.drivemode.push.receiver.ChurnPredictionReceiver;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.velvivia.drivemode.reward.provider.rewardmiles.RewardmilesContentValues;
import com.velvivia.drivemode.suggestion.ui.InAppNotificationActivity;
import com.velvivia.drivemode.suggestion.ui.view.ReviewRequestView;
import com.dravero.datasource.pref.model.misc.TutorialConfig;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import flow.Flow;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.mockwebserver.RecordedRequest;

import replacement.LocalServer;

/**
 * The mini app host, the churn-prediction push, the miles rewards, the home screen's suggestions
 * and the install referrer, run from the program's start: the application comes from the
 * manifest, the activities, services and receivers from their own intents, the servers from the
 * local replacement the base-URL setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /**
     * Static because the JUnit class hooks that start and stop it are static; nothing clears it
     * between tests.
     */
    private static LocalServer server;

    /**
     * A fresh handle per test from Robolectric's runtime, which builds a new application for each
     * test method.
     */
    private Application app;

    /** Before the application is created, so every base URL it builds points at the replacement. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Runs once, after the last test of the class.
        server.shutdown();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Moves the main looper's clock three seconds in one-second steps, running each task that
     * falls due on the way. This is three times the reach of LauncherSupport.idle, so work posted
     * with delays of a few seconds also runs.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    /**
     * Depth-first search in child order with the view itself checked first, so it returns the
     * first match in that order. A leaf that doesn't match, or a tree with no match, gives null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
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

    @Test
    public void locationShareStubShowsTheLocationShareScreen() {
        // The tutorial flags live in their own preferences file, the one DrivemodeConfig reads.
        TutorialConfig.create(app).setLocationShareTutorialFinished(true);

        // setup() takes the activity through create, start and resume; idle then runs the work
        // those steps posted before the Flow history is checked.
        MiniAppActivity activity = Robolectric.buildActivity(MiniAppActivity.class,
                MiniAppActivity.createIntent(app, MiniAppActivity.RequestedStub.LOCATION_SHARE)).setup().get();
        idle();

        // Checks both the Flow key on top of the history and the view inflated for it, so a key
        // with no matching view still fails.
        assertTrue(Flow.get(activity).getHistory().top() instanceof LocationShareScreen);
        assertNotNull(find(activity.getWindow().getDecorView(), LocationShareView.class));
    }

    /** The location share's map, recording the lifecycle steps it is given. */
    @Implements(MapView.class)
    public static class ShadowRecordingMapView extends ShadowViewGroup {
        /**
         * Static so the test can read what every shadow instance recorded. Each test that needs a
         * clean record clears it, because the list outlives the test.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Each of these replaces the MapView method with a call that only records its name, so no
         * real map work runs.
         */
        @Implementation
        public void onStart() {
            calls.add("onStart");
        }

        @Implementation
        public void onResume() {
            calls.add("onResume");
        }

        @Implementation
        public void onPause() {
            calls.add("onPause");
        }

        @Implementation
        public void onStop() {
            calls.add("onStop");
        }

        @Implementation
        public void onDestroy() {
            calls.add("onDestroy");
        }
    }

    /**
     * Returns a controller already set up and resumed. The list is cleared after idle, so the
     * onStart and onResume from setup aren't recorded and callers see only the steps they drive.
     */
    private ActivityController<MiniAppActivity> showLocationShare() {
        TutorialConfig.create(app).setLocationShareTutorialFinished(true);
        ActivityController<MiniAppActivity> controller = Robolectric.buildActivity(MiniAppActivity.class,
                MiniAppActivity.createIntent(app, MiniAppActivity.RequestedStub.LOCATION_SHARE)).setup();
        idle();
        ShadowRecordingMapView.calls.clear();
        return controller;
    }

    @Test
    @Config(shadows = ShadowRecordingMapView.class, instrumentedPackages = "com.google.android.gms.maps")
    public void theLocationShareMapPausesAndResumesWithItsActivity() {
        ActivityController<MiniAppActivity> controller = showLocationShare();

        controller.pause();
        controller.resume();

        // The order counts: the expected list is exactly pause, then resume.
        assertEquals(Arrays.asList("onPause", "onResume"), ShadowRecordingMapView.calls);
    }

    @Test
    @Config(shadows = ShadowRecordingMapView.class, instrumentedPackages = "com.google.android.gms.maps")
    public void theLocationShareMapStopsWithItsActivityAndIsDestroyedWithIt() {
        // Pausing before the clear keeps onPause out of the list, so the first assertion sees stop
        // alone.
        ActivityController<MiniAppActivity> controller = showLocationShare().pause();
        ShadowRecordingMapView.calls.clear();

        controller.stop();
        assertEquals(Collections.singletonList("onStop"), ShadowRecordingMapView.calls);
        controller.destroy();
        // No clear between the two steps, so the list accumulates and destroy must come second.
        assertEquals(Arrays.asList("onStop", "onDestroy"), ShadowRecordingMapView.calls);
    }

    @Test
    public void leavingTheLocationShareWhileItsLinkIsShortenedEndsTheShareQuietly() throws Exception {
        TutorialConfig.create(app).setLocationShareTutorialFinished(true);
        // The network calls wait here until the test runs them, so the screen can be left while
        // the share link is being shortened.
        TestScheduler network = new TestScheduler();
        // Every task sent to Schedulers.io() now waits in the TestScheduler until triggerActions
        // runs it, which lets the test decide when the network answers.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        try {
            ActivityController<MiniAppActivity> controller = Robolectric.buildActivity(MiniAppActivity.class,
                    MiniAppActivity.createIntent(app, MiniAppActivity.RequestedStub.LOCATION_SHARE)).setup();
            idle();
            LocationShareScreen screen = new LocationShareScreen();
            // Replaces the screen on top with one that already has a recipient, so the share can
            // start without picking a contact.
            screen.setRecipient(new ContactUser("5550101"));
            Flow.get(controller.get()).set(screen);
            idle();

            LocationShareView view = find(controller.get().getWindow().getDecorView(), LocationShareView.class);
            view.findViewById(R.id.item2_relative).performClick();
            // The listener is called by hand with SUCCESS so the engine counts as ready; the
            // spoken-text list is read from the same shadow afterwards.
            ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            idle();
            assertTrue(tts.getSpokenTextList().contains(app.getString(R.string.voice_narration_contacts_message_sending)));
            // The share token comes back; the link goes out to be shortened.
            network.triggerActions();
            idle();

            // The activity is fully torn down while the shortening request is still queued; the
            // second triggerActions then runs it with no screen left.
            controller.pause().stop().destroy();
            idle();
            network.triggerActions();
            idle();

            // Both conditions must hold: the shortening request still went out, and no error
            // narration followed the teardown.
            assertTrue(requested("/v1/shortLinks"));
            assertFalse(tts.getSpokenTextList().contains(app.getString(R.string.toast_message_location_share_error)));
        } finally {
            // Restores the default schedulers even when an assertion fails, since the hook is
            // global to the process.
            RxJavaPlugins.reset();
        }
    }

    /** Whether the server was asked for the path since the last look. */
    private static boolean requested(String path) throws InterruptedException {
        boolean found = false;
        // Keeps reading after a match, until takeRequest(0) gives null, so the whole queue is
        // drained and a later call sees only newer requests.
        for (RecordedRequest request = server.takeRequest(0); request != null; request = server.takeRequest(0)) {
            found |= request.getPath().startsWith(path);
        }
        return found;
    }

    @Test
    public void withoutAStubTheFallbackScreenShows() {
        // A bare intent with no stub extra, which should lead to the fallback screen.
        MiniAppActivity activity = Robolectric.buildActivity(MiniAppActivity.class,
                new android.content.Intent(app, MiniAppActivity.class)).setup().get();
        idle();

        assertTrue(Flow.get(activity).getHistory().top() instanceof FallbackRequestStubScreen);
        assertNotNull(find(activity.getWindow().getDecorView(), FallbackRequestStubView.class));
        // Also checks that the location share view wasn't inflated alongside the fallback.
        assertNull(find(activity.getWindow().getDecorView(), LocationShareView.class));
    }

    @Test
    public void churnPredictionPushNotifiesOnce() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        app.sendBroadcast(ChurnPredictionReceiver.createIntent(app, ChurnPredictionReceiver.Type.FEEDBACK_REQUEST));
        idle();
        // The first broadcast must post exactly one notification, under the ID 2525.
        assertNotNull(notifications.getNotification(2525));
        assertEquals(1, notifications.size());

        // After everything is cancelled, a second identical broadcast must post nothing, so the
        // first broadcast has to leave state behind that suppresses the repeat.
        manager.cancelAll();
        app.sendBroadcast(ChurnPredictionReceiver.createIntent(app, ChurnPredictionReceiver.Type.FEEDBACK_REQUEST));
        idle();
        assertEquals(0, notifications.size());
    }

    @Test
    public void theExpandedChurnNotificationShowsItsBody() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(ChurnPredictionReceiver.createIntent(app, ChurnPredictionReceiver.Type.FEEDBACK_REQUEST));
        idle();
        // getNotification gives null if nothing was posted under 2525; the next line would then
        // fail with a NullPointerException rather than an assertion.
        Notification notification = shadowOf(manager).getNotification(2525);
        // EXTRA_BIG_TEXT is the text shown when the notification is expanded, so this checks the
        // expanded body rather than the collapsed one.
        assertEquals(app.getString(R.string.notification_churn_prediction_feedback_body),
                notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void pastTwentyFiveMilesTheWeatherIsUnlockedAndTheRewardScreenShowsTheTotalMiles() {
        // 42 km (26.1 mi) driven before this drive and 10 reward miles; the analog clock (1 mi)
        // was unlocked before.
        SharedPreferencesUtils.getDefault(app).edit().putFloat("base_distance", 42000f)
                .putString(app.getString(R.string.pref_earn_miles_key) + ".analog_clock.state", "activated")
                .commit();
        // The 10 reward miles come from the content provider; together with the 26.1 driven miles
        // they make the 36 expected below.
        new RewardmilesContentValues().setMiles(10L).setType("joiner").insert(app.getContentResolver());
        ServiceController<?> overlay = startOverlayFromTheLauncher(app);
        String weatherState = app.getString(R.string.pref_earn_miles_key) + ".weather.state";
        // Real-time polling, up to 15 seconds, until the weather state reads "notify". The loop
        // doesn't fail on timeout; the notification check below does.
        long end = System.currentTimeMillis() + SPLASH_WAIT_MILLIS;
        while (!"notify".equals(SharedPreferencesUtils.getDefault(app).getString(weatherState, null))
                && System.currentTimeMillis() < end) {
            idle();
            pause();
        }
        overlay.destroy();
        idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 101 is the ID the unlock notification is expected under.
        Notification notification = shadowOf(manager).getNotification(101);
        assertNotNull(notification);
        // Clears the queue so the next started activity is the one the main activity starts from
        // the notification's saved intent.
        shadowOf(app).clearNextStartedActivities();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup();
        // That activity must be the user profile, and its Flow history must end on the reward
        // screen.
        Intent profile = waitForStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        Activity unlocked = Robolectric.buildActivity(UserProfileActivity.class, profile).setup().get();
        idle();
        assertTrue(Flow.get(unlocked).getHistory().top() instanceof RewardScreen);

        // The home screen's drawer opens the reward screen; with earning on it shows the total.
        Activity reward = Robolectric.buildActivity(UserProfileActivity.class,
                tapDrawerItem(main.get(), "REWARD")).setup().get();
        idle();
        assertTrue(Flow.get(reward).getHistory().top() instanceof RewardScreen);
        // Turns earning on; the label then polls until it shows the total.
        reward.findViewById(R.id.earn_miles_toggle).performClick();
        TextView toggle = reward.findViewById(R.id.toggle_text);
        end = System.currentTimeMillis() + SPLASH_WAIT_MILLIS;
        // 42000 m is 42000 / 1609.344 = 26.098 mi; adding 10 gives 36.098, which the label is
        // expected to show as "36".
        while (!"36".contentEquals(toggle.getText()) && System.currentTimeMillis() < end) {
            idle();
            pause();
        }
        assertEquals("36", toggle.getText().toString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void onAHighDensityScreenTheRewardToggleOffLabelFillsTheRoomBesideTheCoin() {
        addAccount(app);
        grantAll(app);
        // xxhdpi sets the density this layout check runs at.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup().get();
        Activity reward = Robolectric.buildActivity(UserProfileActivity.class,
                tapDrawerItem(main, "REWARD")).setup().get();
        idle();
        assertTrue(Flow.get(reward).getHistory().top() instanceof RewardScreen);

        // Earning is off: the label sits between the coin and the toggle's right margin.
        TextView label = reward.findViewById(R.id.toggle_text);
        assertEquals(app.getString(R.string.toggle_button_off_text), label.getText().toString());
        // The label's left edge must be exactly the coin's right edge, with no gap or overlap at
        // this density.
        assertEquals(reward.findViewById(R.id.toggle_circle).getRight(), label.getLeft());
    }

    @Test
    public void aRatingSuggestionOpensTheReviewRequestInsteadOfTheOverlay() {
        addAccount(app);
        grantAll(app);
        // The app was launched three times and the feedback request was made: a rating is next.
        SharedPreferencesUtils.getDefaultSharedPreferences(app).edit()
                .putInt("tracking_tab_launch_count", 3)
                .putBoolean("feedback_request_finished", true)
                .commit();
        // With a launch count of 3 and the feedback request finished, launching from the launcher
        // should go to the review request.
        Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();

        Intent next = waitForStartedActivity();
        // The type is read by the same extra key the in-app notification activity is started with.
        assertEquals(InAppNotificationActivity.Type.REVIEW_REQUEST,
                next.getSerializableExtra("com.dravero.android.InAppNotificationActivity.type"));
        // waitForStartedActivity drains only activities, so any service started during the launch,
        // the overlay included, would still be queued and fail here.
        assertNull(shadowOf(app).getNextStartedService());
        Activity request = Robolectric.buildActivity(InAppNotificationActivity.class, next).setup().get();
        idle();
        assertNotNull(find(request.getWindow().getDecorView(), ReviewRequestView.class));
    }

    @Test
    public void theFirstInstallReferrerIsLoggedAndLaterOnesAreIgnored() throws Exception {
        // Two referrer broadcasts in a row; only the first value may reach the server.
        app.sendBroadcast(referrer("utm_source=x"));
        idle();
        app.sendBroadcast(referrer("utm_source=y"));
        idle();

        DrivemodePureeBufferedOutput output = AppEntries.get(DrivemodePureeBufferedOutput.class);
        // Events are buffered before they are sent, so the loop flushes and waits 200 ms between
        // looks, for up to 10 seconds.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!logged("utm_source=x") && System.currentTimeMillis() < end) {
            idle();
            output.flush();
            Thread.sleep(200);
        }
        // The message lists every event the server holds, to show what was logged when the value
        // is missing.
        assertTrue(server.services().events().toString(), logged("utm_source=x"));
        assertFalse(logged("utm_source=y"));
    }

    private Intent referrer(String value) {
        // Scoped to the app's package so only its own receivers get the broadcast.
        return new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", value);
    }

    private static boolean logged(String value) {
        // Looks only at top-level fields whose value is a primitive; values inside nested objects
        // or arrays are not searched.
        for (JsonObject event : server.services().events()) {
            for (Map.Entry<String, JsonElement> field : event.entrySet()) {
                if (field.getValue().isJsonPrimitive() && value.equals(field.getValue().getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private Intent waitForStartedActivity() {
        // Returns the first activity intent that appears within the 15-second wait, running the
        // main looper between looks; throws AssertionError if none does.
        long end = System.currentTimeMillis() + SPLASH_WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            pause();
        }
        throw new AssertionError("no activity started");
    }

    /** Branch as it answers a reward load when its servers cannot be reached. */
    @Implements(value = Branch.class, isInAndroidSdk = false)
    public static class UnreachableBranch {
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void loadRewards(Branch.BranchReferralStateChangedListener listener) {
            listener.onStateChanged(false, new BranchError("Trouble reaching the server", BranchError.ERR_BRANCH_NO_CONNECTIVITY));
        }
    }

    @Test
    @Config(shadows = UnreachableBranch.class, instrumentedPackages = "io.branch.referral")
    public void theProfileOutlivesACreditUpdateThatCannotReachTheReferralService() {
        addAccount(app);
        grantAll(app);
        // A referral service is configured, but the network is down.
        ReflectionHelpers.setField(AppEntries.get(BranchManager.class), "branch",
                ReflectionHelpers.callConstructor(Branch.class, ReflectionHelpers.ClassParameter.from(Context.class, app)));
        List<Throwable> uncaught = new ArrayList<>();
        // Errors RxJava can't deliver go to this list instead of the default handler; setting null
        // in finally restores the default.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            Robolectric.buildActivity(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)).setup();
            idle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing with an empty list makes a failure print every throwable that was collected.
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }
}
