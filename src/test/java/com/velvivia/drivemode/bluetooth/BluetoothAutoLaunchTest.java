/*
 * Drives Bluetooth auto-launch end to end under Robolectric. A bonded device with a car-audio
 * class is broadcast as ACL connected or disconnected, a TestScheduler clock is advanced past the
 * debounce, and the test reads the service and activity starts that the shadow application
 * recorded. setUp swaps the schedulers and sets the tutorial flag before any broadcast, and it
 * drains earlier starts so each assertion sees only what the scenario caused. tearDown resets
 * RxJavaPlugins so later tests get the real schedulers back.
 */
package com.velvivia.drivemode.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Bluetooth auto-launch from the application: the manifest's BluetoothStateChangeReceiver gets the
 * ACL broadcasts, UserActivityManager debounces them, and the application's subscription hands them
 * to OverlayServiceFacade, which starts and stops the overlay and opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothAutoLaunchTest {

    /**
     * Every device built here has this address, so the exclusion key "CarKit" + ADDRESS and the
     * expected DrivemodeBluetoothDevice match what device() returns.
     */
    private static final String ADDRESS = "00:11:22:33:44:66";

    private Application app;
    /**
     * Virtual clock: no debounced action fires until advance moves it.
     */
    private final TestScheduler time = new TestScheduler();

    @Before
    public void setUp() {
        // The debounce timers run on the computation scheduler; the per-device subscription on io.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        // Trampoline runs io work inline, so the per-device subscription finishes within the
        // broadcast and idle instead of on a thread the test cannot wait for.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH);
        // Auto-launch acts only while this flag is set.
        ReflectionHelpers.<DrivemodeConfig>getField(app, "config").getTutorialConfig().setMusicTutorial(true);
        // Empties the queues of starts made while the application was set up, so the first lookup
        // in a test finds a start caused by that test.
        drainStarted();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Each getNext call pops one recorded start, so looping until null empties that queue; the
     * empty loop bodies are intended.
     */
    private void drainStarted() {
        while (shadowOf(app).getNextStartedService() != null) {
            // earlier starts
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts
        }
    }

    private static BluetoothDevice device(String name) {
        // Every call uses ADDRESS, so two devices built here share an address and differ only in
        // name.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // 1056: a car audio unit
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, 1056)));
        return device;
    }

    private void broadcast(String action, BluetoothDevice device) {
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // sendBroadcast only queues the delivery; idling the main looper runs the receiver before
        // this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void advance(int seconds) {
        // Fires the timers that are now due on the TestScheduler, then idles the looper so the
        // starts they post to the main thread are recorded.
        time.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops started services until one has the wanted action and discards the others on the way, so
     * a null result means no such start since the last drain.
     */
    private Intent nextOverlayIntent(String action) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void aCarKitConnectionStartsAndItsDisconnectionStops() {
        BluetoothDevice carKit = device("CarKit");

        // 1. connected: after the debounce the overlay starts and MainActivity opens
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, carKit);
        // The assertions below show that ten virtual seconds are enough for the connect debounce
        // to fire.
        advance(10);
        Intent start = nextOverlayIntent("drivemode.overlay.start");
        assertNotNull(start);
        assertEquals(OverlayService.class.getName(), start.getComponent().getClassName());
        assertEquals("bluetooth", start.getStringExtra("from"));
        DrivemodeBluetoothDevice fromDevice = start.getParcelableExtra("from_device");
        assertEquals(new DrivemodeBluetoothDevice("CarKit", ADDRESS), fromDevice);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("bluetooth", main.getStringExtra("com.dravero.FROM"));
        // The identifier is the device name followed directly by its address with no separator;
        // the exclusion list stores the same key.
        assertEquals("CarKit" + ADDRESS, main.getStringExtra("com.dravero.FROM_IDENTIFIER"));

        // the overlay service, started with that intent, records in the facade where it came from
        OverlayServiceFacade facade = ((DriveModeApplication) app).getObjectGraph().get(OverlayServiceFacade.class);
        // Feeds the facade the start intent's own extras, with "from" mapped through StartOrigin,
        // so the facade holds what the service would record.
        facade.setStartSource(StartOrigin.Companion.fromValue(start.getStringExtra("from")),
                start.getStringExtra("from_identifier"), fromDevice);
        // Drops MainActivity and any other step-1 starts, so the stop lookup only sees what the
        // disconnect causes.
        drainStarted();

        // 2. disconnected: after 2 s the overlay is stopped, naming Bluetooth
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, carKit);
        advance(2);
        Intent stop = nextOverlayIntent("drivemode.overlay.stop");
        assertNotNull(stop);
        assertEquals("bluetooth", stop.getStringExtra("from"));
    }

    @Test
    public void excludingTheDeviceFromTheNotificationStopsAndKeepsItFromStarting() {
        BluetoothDevice carKit = device("CarKit");
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, carKit);
        advance(10);
        // Reuses the parceled device from the connect start as the exclude extra; if no start was
        // recorded, the call on null throws here.
        DrivemodeBluetoothDevice fromDevice = nextOverlayIntent("drivemode.overlay.start").getParcelableExtra("from_device");
        drainStarted();

        // 3. the auto-launch notification's "exclude" stores the device and stops the overlay
        app.sendBroadcast(new Intent("com.dravero.android.action.BLUETOOTH_AUTO_LAUNCH_EXCLUDE")
                .setPackage(app.getPackageName()).putExtra("from_device", fromDevice));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReflectionHelpers.<DrivemodeConfig>getField(app, "config").getLaunchingAndExitConfig()
                .getBluetoothExcludedDevices().contains("CarKit" + ADDRESS));
        assertNotNull(nextOverlayIntent("drivemode.overlay.stop"));

        // the next connection starts nothing
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, carKit);
        // Even after the full ten seconds neither an overlay start nor an activity start appears,
        // because the excluded key is checked.
        advance(10);
        assertNull(nextOverlayIntent("drivemode.overlay.start"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDeviceWithoutANameIsDropped() {
        // 4. the receiver logs it and starts nothing
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, device(null));
        advance(10);
        assertNull(nextOverlayIntent("drivemode.overlay.start"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
