package com.velvivia.drivemode.home;

import static com.velvivia.drivemode.LauncherSupport.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.entity.HomeWidget;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.home.ui.view.ClockView;
import com.velvivia.drivemode.home.ui.view.CompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home widgets' layouts inflate in the home screen that the launcher opens, and the compass
 * takes its bound needle into a window.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetLayoutsTest {

    @Test
    public void theClockAndTheCompassInflateOnTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        addAccount(app);
        grantAll(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup().get();
        waitForScreen(main, WidgetScreen.class);
        ViewGroup pager = main.findViewById(R.id.pager);
        ViewGroup home = (ViewGroup) pager.getParent();

        View clock = HomeWidget.CLOCK.inflate(pager.getContext(), home);
        assertTrue(clock instanceof ClockView);
        assertSame(HomeWidget.CLOCK, clock.getTag());

        View compass = HomeWidget.COMPASS.inflate(pager.getContext(), home);
        assertTrue(compass instanceof CompassView);
        home.addView(compass);
        idleMain();
        assertTrue(compass.isAttachedToWindow());
        assertNotNull(compass.findViewById(R.id.compass_needle));
        assertNotNull(compass.findViewById(R.id.azimuth));
    }
}
