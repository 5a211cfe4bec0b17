/*
 * Opens the launcher on its widget screen and checks home widgets from there. openHome signs in,
 * grants every permission, builds the activity with window focus and waits for WidgetScreen.
 * compassSensors adds an accelerometer and a magnetometer to the shadow SensorManager. feed pushes
 * paired readings through those sensors, and assertTheLabelFollowsAQuarterTurn reads the compass
 * label after each feed. In every compass test the sensors are added first, then the compass is
 * inflated and attached, and only then are readings fed.
 */
package com.velvivia.drivemode.home;

import static com.velvivia.drivemode.LauncherSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.AppEntries;
import com.velvivia.drivemode.home.entity.HomeWidget;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.screen.WidgetScreen;
import com.velvivia.drivemode.home.ui.screen.widget.VoiceCommandHowToUsePopupPresenter;
import com.velvivia.drivemode.home.ui.view.ClockView;
import com.velvivia.drivemode.home.ui.view.CompassPresenter;
import com.velvivia.drivemode.home.ui.view.CompassView;
import com.velvivia.drivemode.home.ui.view.VoiceCommandPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import mortar.dagger1support.ObjectGraphService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home widgets' layouts inflate in the home screen that the launcher opens, and the compass
 * takes its bound needle into a window and follows the sensors while it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetLayoutsTest {

    @Test
    public void theClockAndTheCompassInflateOnTheHomeScreen() {
        MainActivity main = openHome();
        ViewGroup pager = main.findViewById(R.id.pager);
        // The pager's parent is the container that widgets are inflated against and then added to.
        ViewGroup home = (ViewGroup) pager.getParent();

        // The inflated view carries its own enum constant as its tag, so code holding only the
        // view can tell which widget it is.
        View clock = HomeWidget.CLOCK.inflate(pager.getContext(), home);
        assertTrue(clock instanceof ClockView);
        assertSame(HomeWidget.CLOCK, clock.getTag());

        // Added before the compass exists, so the sensors are already there when it is inflated
        // and attached.
        SensorManager sensors = compassSensors(main);
        View compass = HomeWidget.COMPASS.inflate(pager.getContext(), home);
        assertTrue(compass instanceof CompassView);
        home.addView(compass);
        // Runs pending main-thread work before the attachment check and before any readings are
        // fed.
        idleMain();
        assertTrue(compass.isAttachedToWindow());
        assertNotNull(compass.findViewById(R.id.compass_needle));

        assertTheLabelFollowsAQuarterTurn(main, sensors, compass);
    }

    @Test
    public void theCompassFollowsTheSensorsAgainWhenItIsShownAgain() {
        MainActivity main = openHome();
        ViewGroup home = (ViewGroup) main.findViewById(R.id.pager).getParent();
        SensorManager sensors = compassSensors(main);
        View compass = HomeWidget.COMPASS.inflate(home.getContext(), home);
        home.addView(compass);
        idleMain();

        // Taken out of the window and put back, as when the home pages are rebuilt.
        home.removeView(compass);
        home.addView(compass);
        idleMain();
        // This is the same quarter-turn check as the first test, now run after detaching and
        // reattaching. It fails if the compass stops updating once it has been put back.
        assertTheLabelFollowsAQuarterTurn(main, sensors, compass);
    }

    @Test
    public void theVoiceCommandHowToUsePopupPresenterComesFromTheHomeScreensGraphWithTheVoiceCommandPresenter() {
        MainActivity main = openHome();
        ViewGroup pager = main.findViewById(R.id.pager);

        // The graph comes from the pager's context, which belongs to the home screen. It is
        // extended with AppEntries before the popup presenter is requested.
        VoiceCommandHowToUsePopupPresenter popup = ObjectGraphService.graphFromContext(pager.getContext())
                .plus(new AppEntries()).get(VoiceCommandHowToUsePopupPresenter.class);
        // The presenter the popup was given is read by reflection from its private field named
        // presenter.
        assertTrue(ReflectionHelpers.getField(popup, "presenter") instanceof VoiceCommandPresenter);
    }

    /** Signed in with every grant, the launcher opens on the home widgets. */
    private static MainActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        addAccount(app);
        grantAll(app);
        // After setup the activity also receives window focus, and only then does the test wait
        // for the widget screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent(app)).setup()
                .windowFocusChanged(true).get();
        waitForScreen(main, WidgetScreen.class);
        return main;
    }

    private static SensorManager compassSensors(MainActivity main) {
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // feed looks these two sensors up with getDefaultSensor, so both must be added before any
        // reading is sent.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        return sensors;
    }

    /** Lying flat, first facing the field's north, then turned a quarter: the label follows. */
    private static void assertTheLabelFollowsAQuarterTurn(MainActivity main, SensorManager sensors, View compass) {
        TextView direction = compass.findViewById(R.id.azimuth);
        // With the device flat and the field along its y axis, the heading is 0 degrees. Moving
        // the field onto the x axis turns the heading by 90 degrees, so the label must move off
        // north.
        feed(sensors, 0f, 22f);
        assertEquals(CompassPresenter.CardinalDirection.NORTH.getLabel(main), direction.getText().toString());
        feed(sensors, 22f, 0f);
        assertNotEquals(CompassPresenter.CardinalDirection.NORTH.getLabel(main), direction.getText().toString());
    }

    private static void feed(SensorManager sensors, float magneticX, float magneticY) {
        SensorEvent gravity = SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {0f, 0f, 9.81f}).build();
        SensorEvent field = SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[] {magneticX, magneticY, -40f}).build();
        // Each of the 200 rounds sends gravity, then the field, then idles the main thread, so
        // repeated readings of the same values reach the compass before the label is read.
        for (int i = 0; i < 200; i++) {
            shadowOf(sensors).sendSensorEventToListeners(gravity);
            shadowOf(sensors).sendSensorEventToListeners(field);
            idleMain();
        }
    }
}
