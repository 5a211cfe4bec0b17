/*
 * Checks what the application does with repeated in-vehicle activity results. setUp grants the
 * required permissions and reads the launching-and-exit settings out of the application's config
 * by reflection. It then turns off the GPS and network providers, runs the main looper until the
 * driving detection manager reports recognition started, and drains started services. Each test
 * sets the detection flags, feeds four IN_VEHICLE results through ActivityDetectionService, and
 * checks either the overlay start intent or the notification and its Never action.
 */
package com.velvivia.drivemode.location.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.location.service.ActivityDetectionService;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.model.launch.LaunchingAndExitConfig;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Driving detection from the application: its start turns activity recognition on, whose results
 * Play services delivers to ActivityDetectionService; the manager then starts the overlay or asks
 * with a notification, whose buttons come back through NotificationActionsReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingDetectionTest {

    /** How Play services hands a result to the service it was given. */
    private static final String EXTRA_RESULT = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT";

    private Application app;
    /**
     * The live settings object from the app's config; tests change it directly and read it back
     * afterwards.
     */
    private LaunchingAndExitConfig settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionRequestActivity.REQUIRED_PERMISSIONS);
        settings = ReflectionHelpers.<DrivemodeConfig>getField(app, "config").getLaunchingAndExitConfig();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The application's start turns activity recognition on once its settings have settled
        // (a 5 s debounce); a start clears the history, so the results come after it.
        Object manager = ReflectionHelpers.getField(app, "drivingDetectionManager");
        // Wall-clock deadline of 15 s; each round idles the main looper and pauses, and the loop
        // fails once the deadline has passed.
        long end = System.currentTimeMillis() + 15000;
        while (!ReflectionHelpers.<Boolean>getField(manager, "activityRecognitionStarted")) {
            assertTrue("activity recognition was not started", System.currentTimeMillis() < end);
            LauncherSupport.idleMain();
            LauncherSupport.pause();
        }
        // Drained only after recognition has started, so nextOverlayIntent later sees only starts
        // caused by the results.
        while (shadowOf(app).getNextStartedService() != null) {
            // earlier starts
        }
    }

    private void fourTimesInAVehicle() {
        for (int i = 0; i < 4; i++) {
            // Each result has confidence 70 and the current wall-clock and elapsed times.
            ActivityRecognitionResult result = new ActivityRecognitionResult(
                    new DetectedActivity(DetectedActivity.IN_VEHICLE, 70), System.currentTimeMillis(),
                    SystemClock.elapsedRealtime());
            // A fresh IntentService is built for each result and handed the intent directly, in
            // the form Play services uses to deliver it.
            Robolectric.buildIntentService(ActivityDetectionService.class,
                    new Intent(app, ActivityDetectionService.class).putExtra(EXTRA_RESULT, result))
                    .create().handleIntent();
            // Idling after each result lets the manager handle it before the next one arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withDetectionOnTheOverlayStarts() {
        settings.setDrivingDetectionEnabled(true);
        fourTimesInAVehicle();
        Intent start = LauncherSupport.nextOverlayIntent(app, "drivemode.overlay.start");
        // The from extra shows the start came from the driving detection path.
        assertEquals("driving_detection", start.getStringExtra("from"));
    }

    @Test
    public void withOnlyTheNotificationOnItAsksAndNeverTurnsItOff() {
        settings.setDrivingDetectionEnabled(false);
        settings.setDrivingDetectionNotificationEnabled(true);
        fourTimesInAVehicle();
        // With detection off, four results start no overlay; only the notification is posted.
        assertNull(LauncherSupport.nextOverlayIntent(app));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(327));

        // "Never"
        app.sendBroadcast(new Intent("com.dravero.android.action.DRIVING_DETECTION_NOTIFICATION_DISABLE")
                .setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(327));
        // Never turns detection itself off as well as removing the notification.
        assertFalse(settings.isDrivingDetectionEnabled());
    }
}
