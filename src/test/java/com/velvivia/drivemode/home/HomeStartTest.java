package com.velvivia.drivemode.home;

import static com.velvivia.drivemode.LauncherSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.StartUpActivity;
import com.velvivia.drivemode.home.ui.screen.KilledNotificationScreen;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;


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
        shadowApp = shadowOf(app);
    }

    @Test
    public void withoutAccountOnboardingStartsAndGetStartedOpensTheHomeScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();
        idleMain();

        Intent next = shadowApp.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        grantAll(app);
        ActivityController<StartUpActivity> startUp = Robolectric.buildActivity(StartUpActivity.class, next).setup();
        idleMain();
        startUp.get().findViewById(R.id.get_started_button).performClick();
        idleMain();

        Intent home = shadowApp.getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("login", home.getStringExtra("com.dravero.FROM"));
        assertTrue(startUp.get().isFinishing());
    }

    @Test
    public void withAccountAndGrantsTheWidgetsShowAndTheOverlayStarts() {
        addAccount(app);
        grantAll(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();

        waitForScreen(main.get(), WidgetScreen.class);

        Intent service = shadowApp.getNextStartedService();
        assertNotNull(service);
        assertEquals(OverlayService.class.getName(), service.getComponent().getClassName());
        assertEquals("drivemode.overlay.start", service.getAction());
        assertEquals("startup_screen", service.getStringExtra("from"));
        assertNull(service.getStringExtra("from_identifier"));
    }

    @Test
    public void aStartFromAnNfcTagPassesTheTagOnToTheOverlay() {
        addAccount(app);
        grantAll(app);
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
    public void withARequiredPermissionRevokedNoOverlayStartsAndOnboardingOpens() {
        addAccount(app);
        grantAll(app);
        shadowApp.denyPermissions(PermissionRequestActivity.REQUIRED_PERMISSIONS[0]);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup();

        Intent next = waitForStartedActivity();
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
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

        assertNull(shadowApp.getNextStartedService());
    }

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
