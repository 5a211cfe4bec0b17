/*
 * Exercises the launcher of ApplicationFacade with one app whose main activity has a MAIN/LAUNCHER
 * filter. The registry entry for that installed app starts through its launch intent with the
 * new-task flag. Shortcut entries are built directly with a stored intent string. A shortcut with
 * a null string returns false and starts nothing. A shortcut whose string cannot be read returns
 * false and shows the launch-error toast with its name.
 */
package com.velvivia.drivemode.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.OverlayWindows;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

/** Starting a registered app by its package, and a shortcut by its stored intent. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationLauncherTest {

    private Application app;
    private ApplicationFacade facade;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName("com.example.a", "com.example.a.MainActivity");
        // Only the component and its launcher filter are added; there is no label or signature.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        facade = ((DriveModeApplication) app).getObjectGraph().get(ApplicationFacade.class);
    }

    @Test
    public void anInstalledAppIsStartedByItsLaunchIntent() {
        // Expects the registry to find the package added in setUp.
        RegisteredApplication a = facade.getApplicationRegistry().findByPackageName("com.example.a");

        assertTrue(facade.getLauncher().launch(a));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.a", "com.example.a.MainActivity"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aShortcutWithoutIntentIsNotStarted() {
        // The last argument is the stored intent, null here; the launch must return false and no
        // activity may be queued.
        RegisteredApplication shortcut = new RegisteredApplication("com.example.a", "com.example.a.MainActivity",
                "A shortcut", Uri.EMPTY, false, null);

        assertFalse(facade.getLauncher().launch(shortcut));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aShortcutWhoseIntentCannotBeReadIsReported() {
        // A stored intent string the launcher cannot read; the launch must return false and show
        // the error toast naming "A shortcut".
        RegisteredApplication shortcut = new RegisteredApplication("com.example.a", "com.example.a.MainActivity",
                "A shortcut", Uri.EMPTY, false, "#Intent;action=com.example.OPEN");
        List<String> toasts = OverlayWindows.recordToasts();

        assertFalse(facade.getLauncher().launch(shortcut));
        assertEquals(Arrays.asList(app.getString(R.string.toast_application_launch_error).replace("{app_name}", "A shortcut")), toasts);
    }
}
