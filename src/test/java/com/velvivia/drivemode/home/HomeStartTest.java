/*
 * Runs the home flow through Robolectric on the running application, using helpers from
 * LauncherSupport to idle loopers, grant permissions, add an account and wait for screens. After
 * each launcher intent to MainActivity, the test checks the next activity or service the shadow
 * application recorded as started. Onboarding follows when there is no account or a required
 * permission is missing, and the killed notice follows when the kill switch lists a version.
 * Otherwise the widget screen follows and starts the overlay service, passing on where the start
 * came from. Other tests cover the notification-access step of onboarding, the equalizer page
 * setting a band level, lifecycle dispatch, the home-press proxy and a destroyed notification
 * listener.
 */
package com.velvivia.drivemode.home;

import static com.velvivia.drivemode.LauncherSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dravero.presenters.mortar.android.ActivityLifecycleOwner;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.OverlayWindows;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.home.ui.AppShortcutProxyActivity;
import com.velvivia.drivemode.home.ui.HomeProxyActivity;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.StartUpActivity;
import com.velvivia.drivemode.home.ui.screen.KilledNotificationScreen;
import com.velvivia.drivemode.home.ui.screen.PermissionRequestScreen;
import com.velvivia.drivemode.home.ui.screen.RuntimePermissionRequestScreen;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.music.model.equalizer.EqualizerService;
import com.velvivia.drivemode.music.service.AudioEffectService;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import flow.Flow;


/**
 * The home screen from the program's start: the launcher MainActivity opens the splash, which
 * sends the user to onboarding, to the killed notice or to the home widgets, which start the
 * overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow's queues of started activities and services are read, and drained one entry
        // per call, by getNextStartedActivity and getNextStartedService.
        shadowApp = shadowOf(app);
    }

    @Test
    public void withoutAccountOnboardingStartsAndGetStartedOpensTheHomeScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();
        idleMain();

        // Without an account, the launcher hands over to StartUpActivity and finishes itself.
        Intent next = shadowApp.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        // Everything is granted before onboarding is built, so get started can go on to the home
        // screen.
        grantAll(app);
        ActivityController<StartUpActivity> startUp = Robolectric.buildActivity(StartUpActivity.class, next).setup();
        idleMain();
        startUp.get().findViewById(R.id.get_started_button).performClick();
        idleMain();

        Intent home = shadowApp.getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The extra tells MainActivity that the start came from login.
        assertEquals("login", home.getStringExtra("com.dravero.FROM"));
        assertTrue(startUp.get().isFinishing());
    }

    @Test
    public void aNewUserIsAskedForNotificationAccessAfterTheOverlayPermissionAndMovesOnOnceGranted() throws Exception {
        // Only the permissions the request activity lists are granted; overlay drawing and
        // notification access stay off.
        shadowApp.grantPermissions(PermissionRequestActivity.PERMISSIONS);
        // The device's settings page for notification access.
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.NotificationAccess");
        // Registers a settings activity for the notification listener settings action, so the
        // app's start of that intent resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
        Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();
        idleMain();
        ActivityController<StartUpActivity> startUp =
                Robolectric.buildActivity(StartUpActivity.class, shadowApp.getNextStartedActivity()).setup();
        idleMain();

        // Get started asks for the overlay permission first, then goes on to the permission requests.
        startUp.get().findViewById(R.id.get_started_button).performClick();
        idleMain();
        // Without the overlay permission, the click starts no activity.
        assertNull(shadowApp.getNextStartedActivity());
        // With overlay drawing allowed, the second click goes on to the permission request
        // activity.
        ShadowSettings.setCanDrawOverlays(true);
        startUp.get().findViewById(R.id.get_started_button).performClick();
        idleMain();
        Intent request = shadowApp.getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        PermissionRequestActivity permissions = Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get();

        // The notification access page opens the settings and waits there while access is off.
        permissions.findViewById(R.id.next_button).performClick();
        // The next button opens the device's notification listener settings.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowApp.getNextStartedActivity().getAction());
        // Thirty idle-and-pause rounds give any background check time to run; the screen must stay
        // put while access is off.
        for (int i = 0; i < 30; i++) {
            idle();
            pause();
        }
        assertTrue(Flow.get(permissions).getHistory().top() instanceof PermissionRequestScreen);

        // Listing this app's listener in the secure setting turns access on; the page must notice
        // this by itself and move to the runtime permission screen.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListenerService.class).flattenToString());
        waitFor(() -> Flow.get(permissions).getHistory().top() instanceof RuntimePermissionRequestScreen);
    }

    @Test
    public void withAccountAndGrantsTheWidgetsShowAndTheOverlayStarts() {
        addAccount(app);
        grantAll(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();

        waitForScreen(main.get(), WidgetScreen.class);

        // The widget screen starts the overlay, and the first started service carries the start
        // action and its source.
        Intent service = shadowApp.getNextStartedService();
        assertNotNull(service);
        assertEquals(OverlayService.class.getName(), service.getComponent().getClassName());
        assertEquals("drivemode.overlay.start", service.getAction());
        // A plain launcher start reports startup_screen as its source and no identifier.
        assertEquals("startup_screen", service.getStringExtra("from"));
        assertNull(service.getStringExtra("from_identifier"));
    }

    @Test
    public void theHomeScreenTellsOfAPrivacyPolicyUpdateNotYetAccepted() {
        addAccount(app);
        grantAll(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup().get();
        waitForScreen(main, WidgetScreen.class);
        assertEquals(android.view.View.VISIBLE,
                main.findViewById(R.id.privacy_policy_update_notification_container).getVisibility());
    }

    @Test
    public void aStartFromAnNfcTagPassesTheTagOnToTheOverlay() {
        addAccount(app);
        grantAll(app);
        // The NFC extras on the launch intent must reach the overlay service as from and
        // from_identifier.
        Intent intent = launcherIntent(app)
                .putExtra("com.dravero.FROM", "nfc_tag")
                .putExtra("com.dravero.FROM_IDENTIFIER", "tag1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();

        waitForScreen(main.get(), WidgetScreen.class);

        Intent service = shadowApp.getNextStartedService();
        assertNotNull(service);
        assertEquals("drivemode.overlay.start", service.getAction());
        assertEquals("nfc_tag", service.getStringExtra("from"));
        assertEquals("tag1", service.getStringExtra("from_identifier"));
    }

    @Test
    public void theGoHomeShortcutWithoutAHomeAddressCloses() {
        AppShortcutProxyActivity proxy = Robolectric.buildActivity(AppShortcutProxyActivity.class).setup().get();
        // Built with no intent and no saved home address, the proxy finishes at once.
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void withARequiredPermissionRevokedNoOverlayStartsAndOnboardingOpens() {
        addAccount(app);
        grantAll(app);
        // Revokes the first required permission after granting all, so exactly that one is
        // missing.
        shadowApp.denyPermissions(PermissionRequestActivity.REQUIRED_PERMISSIONS[0]);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();

        // Polled for, since the hand-over to onboarding may come only after the looper has run
        // more work.
        Intent next = waitForStartedActivity();
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // No overlay service may start when onboarding is chosen.
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void withTheKillSwitchSetTheKilledNoticeShows() {
        addAccount(app);
        grantAll(app);
        // The killed versions where the kill switch stores them; the app's config reads them live.
        SharedPreferencesUtils.getDefaultSharedPreferences(app).edit()
                .putStringSet(app.getString(R.string.pref_key_version_killed), Collections.singleton("8.0"))
                .commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();

        waitForScreen(main.get(), KilledNotificationScreen.class);

        // The killed notice starts no overlay.
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void theEqualizerPageSetsTheBassBandOfTheAudioEffectService() throws Exception {
        // The audio effect service runs in this process: a bind to it gets its binder.
        Intent bind = new Intent(app, AudioEffectService.class);
        // The service is created in this process, and its onBind binder is handed to the shadow,
        // so a later bindService for the same intent gets that binder.
        ServiceController<AudioEffectService> effects = Robolectric.buildService(AudioEffectService.class, bind).create();
        IBinder binder = effects.get().onBind(bind);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AudioEffectService.class), binder);
        // Robolectric's equalizer has no band level until one is set: the bands start flat.
        EqualizerService running = EqualizerService.Stub.asInterface(binder);
        // Every band is zeroed, so the later reading starts from a known level.
        for (int band = 0; band < running.getNumberOfBands(); band++) {
            running.setBandLevel(band, 0);
        }
        // Reads the application's config field and turns the equalizer experiment on, so the
        // equalizer page is there to open.
        DrivemodeConfig config = ReflectionHelpers.getField(app, "config");
        config.getExperimentConfig().setExperimentEnabled(Experiments.Experiment.AUDIO_EQUALIZER.getKey(), true);
        addAccount(app);
        grantAll(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();
        waitForScreen(main.get(), WidgetScreen.class);

        // The equalizer is the last page; the user moves its bass slider from the middle to 60 of 100.
        ViewPager pager = OverlayWindows.find(main.get().getWindow().getDecorView(), ViewPager.class);
        // Jumps to the last page without animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idleMain();
        // The page's warning shows first; the user ticks "don't show again" and closes it.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // Ticking the checkbox and pressing ok saves the no-more-alert flag, which is checked
        // next.
        alert.findViewById(R.id.checkbox_text).performClick();
        alert.findViewById(R.id.ok).performClick();
        assertTrue(config.getWidgetConfig().getNoMoreAlert());
        SeekBar bass = main.get().findViewById(R.id.equalizer_band_1);
        // The slider starts at 50, the middle of its 0 to 100 range, matching a level of 0.
        assertEquals(50, bass.getProgress());
        while (bass.getProgress() < 60) {
            // Each right-key press advances the slider; the loop repeats until it reaches at least
            // 60.
            bass.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }

        // A one-element array lets the anonymous connection hand its binder out.
        EqualizerService[] fresh = new EqualizerService[1];
        app.bindService(bind, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                fresh[0] = EqualizerService.Stub.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        idleMain();
        // Slider 60 is 10 steps above the middle of 100, a tenth of the 30 dB span, so +3 dB, read
        // as 300 in hundredths of a decibel.
        assertEquals("+3 dB of the +/-15 dB range", 300, fresh[0].getBandLevel(0));
        // Destroys the service built at the start of the test.
        effects.destroy();
    }

    @Test
    public void eachActivityCallbackReachesItsNamesakeOnTheLifecycleListeners() {
        List<String> calls = new ArrayList<>();
        // Each override records its own name, so the list shows which callback each dispatch
        // reached.
        ActivityLifecycleViewPresenter<View> presenter = new ActivityLifecycleViewPresenter<View>() {
            @Override public void onCreate() { calls.add("onCreate"); }
            @Override public void onResume() { calls.add("onResume"); }
            @Override public void onPause() { calls.add("onPause"); }
            @Override public void onStop() { calls.add("onStop"); }
            @Override public void onRestart() { calls.add("onRestart"); }
            @Override public void onDestroy() { calls.add("onDestroy"); }
        };
        ActivityLifecycleOwner owner = new ActivityLifecycleOwner();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // No create is dispatched, so onCreate must be absent from the calls.
        owner.addListener(activity, presenter);
        owner.dispatchResume(activity);
        owner.dispatchPause(activity);
        owner.dispatchStop(activity);
        owner.dispatchRestart(activity);
        owner.dispatchDestroy(activity);
        // The expected order matches the dispatch order: each dispatch must reach only its
        // namesake.
        assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onRestart", "onDestroy"), calls);
    }

    @Test
    public void aSecondHomePressStartsTheHomeApplicationOnce() {
        // A home app registered for MAIN, HOME and DEFAULT gives the proxy a home activity to
        // resolve.
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        Intent press = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<HomeProxyActivity> proxy = Robolectric.buildActivity(HomeProxyActivity.class, press).setup();
        // The first home press is passed on to that home app.
        assertEquals(home, shadowApp.getNextStartedActivity().getComponent());

        // A second press through onNewIntent starts it exactly once more, and the queue is then
        // empty.
        proxy.newIntent(press);
        assertEquals(home, shadowApp.getNextStartedActivity().getComponent());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void aDestroyedNotificationListenerRegistersNothingWhenTheOverlayStarts() {
        NotificationListenerService listener =
                Robolectric.buildService(NotificationListenerService.class).create().destroy().get();
        startOverlayFromTheLauncher(app);
        // The overlay start must leave the destroyed listener's field null.
        assertNull(ReflectionHelpers.getField(listener, "remoteController"));
    }

    /**
     * Polls idleMain and the started-activity queue until the splash wait runs out, failing if
     * nothing has started.
     */
    private Intent waitForStartedActivity() {
        long end = System.currentTimeMillis() + SPLASH_WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            idleMain();
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null) {
                return next;
            }
            pause();
        }
        throw new AssertionError("no activity started");
    }

}
