/*
 * Checks what the application Robolectric creates from the manifest has set up before each test
 * body runs: its object graph and the objects injected from it, its start work, the launcher
 * activity's first screen, and the version manager's Bluetooth upgrade step. Every test reads the
 * application from RuntimeEnvironment and casts it to DriveModeApplication where it needs the
 * app's own fields.
 */
package com.velvivia.drivemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.ViewGroup;

import com.velvivia.drivemode.activation.model.ABExperiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.locale.AppLocaleManager;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.StartUpActivity;
import com.velvivia.drivemode.home.ui.screen.InitialScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.HashSet;

import dagger.ObjectGraph;
import flow.Flow;
import jp.yokomark.fit.Fit;

/** The program's start: Android creates the application from the manifest and opens the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theApplicationIsCreatedFromTheManifestAndStarted() {
        Application application = RuntimeEnvironment.getApplication();
        // The manifest names DriveModeApplication, so that is the class Robolectric instantiated.
        assertTrue(application instanceof DriveModeApplication);
        DriveModeApplication app = (DriveModeApplication) application;

        // The graph is built and the application injected from it.
        ObjectGraph graph = app.getObjectGraph();
        assertNotNull(graph);
        assertNotNull(app.paymentManager);
        assertNotNull(app.config);

        // The app module's singletons: the graph hands out the instances the application holds.
        assertSame(app.overlayServiceFacade, graph.get(OverlayServiceFacade.class));
        assertSame(app.analyticsManager, graph.get(AnalyticsManager.class));
        assertSame(app, graph.get(DriveModeApplication.class));
        // A second injection target gets the same singletons, DrivemodeConfig among them.
        DriveModeApplication other = graph.inject(new DriveModeApplication());
        assertSame(app.config, other.config);
        assertSame(app.paymentManager, other.paymentManager);

        // The start work has run.
        assertNotNull(AppLocaleManager.getInstance());
        assertNotNull(ABExperiments.getInstance());
        assertNotNull(Fit.getInstance().getResult());
    }

    @Test
    public void theLauncherShowsItsFirstScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the query to this package keeps other installed launchers out of the result, so
        // get(0) is the app's own launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);

        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launcher.setClassName(app, name)).setup();
        MainActivity activity = controller.get();

        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // The splash is the first screen, and the container shows it.
        assertTrue(Flow.get(activity).getHistory().top() instanceof InitialScreen);
        ViewGroup container = activity.findViewById(R.id.container);
        // At least one child means the container has inflated the splash view.
        assertTrue(container.getChildCount() > 0);
        // A new user (no account) is sent on to onboarding, and the splash closes.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        // The test has added no account, so the splash starts StartUpActivity and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBluetoothUpgradeStepPassesOnADeviceWithoutBluetooth() {
        // Passes as long as the upgrade step returns without throwing when the adapter reports no
        // Bluetooth support.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ((DriveModeApplication) RuntimeEnvironment.getApplication()).versionManager.updateBluetoothSettingWithAddress();
    }

    @Test
    public void theBluetoothUpgradeStepKeepsAnExcludedCarOutOfDetection() {
        DriveModeApplication app = (DriveModeApplication) RuntimeEnvironment.getApplication();
        // Bluetooth permissions are granted so the upgrade step can read the bonded devices.
        LauncherSupport.grantBluetooth(app);
        BluetoothDevice car = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        Shadows.shadowOf(car).setName("Car Kit");
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(car));
        // Both sets hold the device's name only, and new HashSet gives the config mutable sets to
        // rewrite.
        app.config.getLaunchingAndExitConfig().setBluetoothExcludedDevices(new HashSet<>(Collections.singleton("Car Kit")));
        app.config.getLaunchingAndExitConfig().setBluetoothDetectionDevices(new HashSet<>(Collections.singleton("Car Kit")));

        app.versionManager.updateBluetoothSettingWithAddress();

        // The upgraded id is the name followed directly by the address: "Car Kit" +
        // "00:11:22:33:44:55".
        String id = "Car Kit00:11:22:33:44:55";
        assertTrue(app.config.getLaunchingAndExitConfig().getBluetoothExcludedDevices().contains(id));
        // Although detection also listed the name, the excluded device's new id is kept out of it,
        // so exclusion wins.
        assertFalse(app.config.getLaunchingAndExitConfig().getBluetoothDetectionDevices().contains(id));
    }
}
