package com.velvivia.drivemode.home;

import static com.velvivia.drivemode.LauncherSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.UserProfileActivity;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.location.model.SpeedAlarm;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;

/**
 * The speed alarm's limit from the program's start: on the rewards page the unlocked speed alarm
 * asks for its limit in the user's speed unit, pre-filled with the current one; a new limit is what the running alarm warns
 * above, a cancel or an empty field keeps the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedAlarmLimitTest {

    @Test
    public void theRewardsPageSetsTheLimitTheAlarmWarnsAbove() {
        Application app = RuntimeEnvironment.getApplication();
        addAccount(app);
        grantAll(app);
        grantBluetooth(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup().get();
        ServiceController<OverlayService> overlay = runOverlay(app, waitForOverlayIntent(app));
        waitForScreen(main, WidgetScreen.class);
        Object holder = ReflectionHelpers.callInstanceMethod(overlay.get(), "getMemberHolder");
        // The user has unlocked the alarm, which the running overlay starts, and chosen mph on Settings > Home.
        ((EarningsMiles) getField(holder, "earningsMiles")).setItemEnabled(EarningsMiles.RewardItem.SPEED_ALARM, true);
        ((DrivemodeConfig) getField(holder, "drivemodeConfig")).getUnitsConfig().setSpeedUnit(UnitUtils.SpeedUnit.MPH);
        TestObserver<Boolean> warning = ((SpeedAlarm) getField(holder, "speedAlarm")).observeState().test();

        // The drawer's reward entry opens the user profile on the rewards page.
        Activity rewards = Robolectric.buildActivity(UserProfileActivity.class,
                tapDrawerItem(main, "REWARD")).setup().get();
        idle();
        ListView items = rewards.findViewById(R.id.reward_list);

        // The default 100 km/h, shown in mph.
        assertEquals("62", tapSpeedAlarm(items).getText().toString());
        assertEquals("mph", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.unit)).getText().toString());
        ShadowDialog.getLatestDialog().cancel();
        idle();
        EditText limit = tapSpeedAlarm(items);
        assertEquals("62", limit.getText().toString());
        // 50 mph is 80 km/h.
        limit.setText("50");
        done();

        fix(app, 70);
        warning.assertNoValues();
        fix(app, 85);
        warning.assertValues(true);

        // The stored 80 km/h shows as 49 mph, truncated.
        limit = tapSpeedAlarm(items);
        assertEquals("49", limit.getText().toString());
        limit.setText("");
        done();
        assertEquals("49", tapSpeedAlarm(items).getText().toString());
    }

    /** Taps the speed alarm in the rewards list; the field of the popup it opens. */
    private static EditText tapSpeedAlarm(ListView items) {
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == EarningsMiles.RewardItem.SPEED_ALARM) {
                items.performItemClick(null, i, i);
            }
        }
        idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.edit_text);
    }

    private static void done() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.done_button).performClick();
        idle();
    }

    private static void fix(Application app, float kph) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(35.68);
        location.setLongitude(139.76);
        location.setSpeed(kph / 3.6f);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        // Fixes come no faster than the alarm's request interval (5 s).
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }
}
