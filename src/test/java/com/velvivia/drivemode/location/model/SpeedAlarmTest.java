/*
 * Starts the overlay from the launcher and reaches its member holder by reflection to get the
 * SpeedAlarm, FeedbackManager and EarningsMiles it owns. Unlocking the speed alarm reward item
 * lets location updates drive the alarm state, which a TestObserver records. Each simulated
 * location goes through fix, which first advances the clock by the alarm's interval. The alert is
 * checked on the feedback manager's SoundPool once that manager's own looper has run.
 */
package com.velvivia.drivemode.location.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;

/**
 * The speed alarm of the running overlay: once the reward item is unlocked, a fix above the
 * threshold (100 km/h by default) starts the alarm and plays the alert, a slower one stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedAlarmTest {

    @Test
    public void aFastFixStartsTheAlarmAndASlowOneStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<OverlayService> overlay = LauncherSupport.startOverlayFromTheLauncher(app);
        Object holder = ReflectionHelpers.callInstanceMethod(overlay.get(), "getMemberHolder");
        SpeedAlarm speedAlarm = (SpeedAlarm) getField(holder, "speedAlarm");
        FeedbackManager feedback = (FeedbackManager) getField(holder, "feedbackManager");

        // The user unlocks the alarm; the running overlay starts it.
        ((EarningsMiles) getField(holder, "earningsMiles")).setItemEnabled(EarningsMiles.RewardItem.SPEED_ALARM, true);
        // Subscribed after unlocking and before any location, so the recorded values start with
        // the first change.
        TestObserver<Boolean> state = speedAlarm.observeState().test();

        // 30 m/s is 108 km/h, above the default 100 km/h, with 10 m accuracy.
        fix(app, 30, 10);
        SoundPool sounds = (SoundPool) getField(feedback, "soundPool");
        // The alert is reported loaded only after the alarm has started, and it still plays once
        // the feedback looper runs.
        shadowOf(sounds).notifyResourceLoaded(R.raw.alert_error, true);
        state.assertValues(true);
        // The feedback plays on its own sound thread.
        shadowOf(((Handler) getField(feedback, "handler")).getLooper()).idle();
        assertTrue("the alert plays", shadowOf(sounds).wasResourcePlayed(R.raw.alert_error));

        // 20 m/s is 72 km/h, under the threshold, so the alarm turns off.
        fix(app, 20, 10);
        state.assertValues(true, false);

        // Fast again but with 150 m accuracy: no new value is recorded, so this location does not
        // restart the alarm.
        fix(app, 30, 150);
        state.assertValues(true, false);
    }

    private static void fix(Application app, float metersPerSecond, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(35.68);
        location.setLongitude(139.76);
        location.setSpeed(metersPerSecond);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // Fixes come no faster than the alarm's request interval (5 s).
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // The elapsed time is stamped after the clock has moved, so each location is 5 s newer
        // than the one before.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // idle lets the alarm handle the location before the caller checks its state.
        LauncherSupport.idle();
    }
}
