/*
 * Robolectric tests that drive the overlay from outside the app and check the result. The inputs
 * are plug-in bundles, broadcast API actions, calls on the bound API service, head-unit keys
 * through the accessibility service and button reports from a Bluetooth LE controller. Robolectric
 * only records started services, so each test takes the overlay intent the app started through
 * LauncherSupport. Where the effect matters, the test delivers that intent to a ServiceController
 * itself. The facade from the app's object graph reports service and main menu state, and idle
 * advances the main looper by a second so that posted and delayed work runs.
 */
package com.velvivia.drivemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.api.service.DrivemodeApiService;
import com.velvivia.drivemode.api.service.IDrivemodeApiService;
import com.velvivia.drivemode.bluetooth.le.KKPHIDManagerImpl;
import com.velvivia.drivemode.commons.accessibility.service.DrivemodeAccessibilityService;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.AlertNotificationView;
import com.velvivia.drivemode.tasker.helper.PluginBundleManager;
import com.velvivia.drivemode.tasker.helper.PluginBundleManager.ActionMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Other apps, head units and keys driving the overlay, each through the app's own entry: the
 * Tasker/Locale plug-in receiver, the broadcast API receiver, the bound API service and the
 * accessibility key filter. The overlay is the one MainActivity starts from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that the controller's button timing reads the test's clock.
@Config(instrumentedPackages = "com.velvivia.drivemode.bluetooth.le")
public class ExternalControlTest {

    /**
     * Action and bundle-extra keys of the plug-in protocol that the plug-in receiver answers; fire
     * sends them.
     */
    private static final String FIRE_SETTING = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    private static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    private Application app;
    private ShadowApplication shadowApp;
    private OverlayServiceFacade facade;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // The application is cast to DriveModeApplication, and the facade comes from its object
        // graph, so the test reads the state that graph holds.
        facade = ((DriveModeApplication) app).getObjectGraph().get(OverlayServiceFacade.class);
    }

    @After
    public void tearDown() {
        // Without this reset, a calling uid set by the foreign-caller test would carry into later
        // tests.
        ShadowBinder.reset();
    }

    // region Tasker / Locale plug-in

    @Test
    public void theTaskerPluginStartsAndStopsTheOverlay() {
        ServiceController<OverlayService> overlay = startOverlayFromTheLauncher();

        fire(PluginBundleManager.createBundle(app, ActionMode.STOP_TAB));
        // The stop intent is only recorded. Delivering it to the controller, destroying the
        // service and idling lets the facade reach STOP before the plug-in starts the overlay
        // again.
        Intent stop = nextOverlayIntent("drivemode.overlay.stop");
        assertEquals("tasker_action", stop.getStringExtra("from"));
        overlay.withIntent(stop).startCommand(0, 2);
        overlay.destroy();
        idle();
        assertEquals(OverlayServiceFacade.OverlayServiceState.STOP, facade.getServiceState());

        fire(PluginBundleManager.createBundle(app, ActionMode.START_TAB));
        Intent start = nextOverlayIntent("drivemode.overlay.start");
        assertEquals("tasker_action", start.getStringExtra("from"));
    }

    @Test
    public void aPluginBundleWithAThirdKeyIsIgnored() {
        Bundle bundle = PluginBundleManager.createBundle(app, ActionMode.START_TAB);
        // A key beyond those createBundle writes makes the receiver drop the whole bundle, so no
        // overlay intent is started.
        bundle.putString("com.example.extra", "x");
        fire(bundle);
        assertNull(nextOverlayIntent());
    }

    private void fire(Bundle bundle) {
        // setPackage limits delivery to the app's own receivers, and idle lets the receiver's work
        // run before the test looks for intents.
        app.sendBroadcast(new Intent(FIRE_SETTING).setPackage(app.getPackageName()).putExtra(EXTRA_BUNDLE, bundle));
        idle();
    }

    // endregion

    // region Broadcast API

    @Test
    public void menuToggleOpensTheGlobalMenuAndALowFuelWarningReachesTheOverlay() {
        ServiceController<OverlayService> overlay = startOverlayFromTheLauncher();
        assertEquals(OverlayServiceFacade.MainMenuState.CLOSED, facade.getMainMenuState());

        broadcast(new Intent("com.dravero.action.MENU_TOGGLE"));
        // The start id rises with each command delivered to this controller.
        deliverToOverlay(overlay, "com.dravero.action.MENU_TOGGLE", 2);
        assertEquals(OverlayServiceFacade.MainMenuState.OPENED, facade.getMainMenuState());

        broadcast(new Intent("hsvl.intent.action.WARNING_LOW_FUEL")
                .putExtra("hsvl.intent.extra.ROADSIDE_SERVICE_PHONE_NUMBER", "+15550100"));
        Intent warning = deliverToOverlay(overlay, "hsvl.intent.action.WARNING_LOW_FUEL", 3);
        // The phone number extra reaches the overlay unchanged inside the caller intent.
        assertEquals("+15550100", warning.getStringExtra("hsvl.intent.extra.ROADSIDE_SERVICE_PHONE_NUMBER"));
        assertTrue("the alert notification is shown", windowShows(AlertNotificationView.class));
    }

    @Test
    public void movingFocusFromTheDealerToTheServiceButtonSpeaksTheDealerPromptOnce() {
        ServiceController<OverlayService> overlay = startOverlayFromTheLauncher();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow does not call the init listener by itself. Reporting SUCCESS by hand lets the
        // app treat the engine as ready, so its prompts are recorded.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        broadcast(new Intent("hsvl.intent.action.WARNING_CHARGING_SYSTEM")
                .putExtra("hsvl.intent.extra.ROADSIDE_SERVICE_PHONE_NUMBER", "+15550100"));
        deliverToOverlay(overlay, "hsvl.intent.action.WARNING_CHARGING_SYSTEM", 2);
        AlertNotificationView alert = OverlayWindows.findInWindows(app, AlertNotificationView.class);
        assertTrue(alert.findViewById(R.id.call_dealer).requestFocus());
        // Idling after each focus change lets the prompt for that button be spoken before focus
        // moves on.
        idle();
        assertTrue(alert.findViewById(R.id.call_service).requestFocus());
        idle();

        List<String> spoken = tts.getSpokenTextList();
        // The dealer prompt is counted across the whole list, so this passes only if moving focus
        // away did not speak it again. The service prompt must also be the last one spoken, and
        // the full list is the failure message.
        assertEquals(spoken.toString(), 1,
                Collections.frequency(spoken, app.getString(R.string.alert_action_call_dealer_button)));
        assertEquals(spoken.toString(), app.getString(R.string.alert_action_call_service_button),
                spoken.get(spoken.size() - 1));
    }

    /** Whether a view of this type is shown among the overlay's window views. */
    private boolean windowShows(Class<?> type) {
        // Walks each window root breadth-first: the list grows as children are appended, and the
        // index loop reaches them too. isShown also requires every ancestor to be visible.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            List<View> views = new ArrayList<>(Collections.singletonList(root));
            for (int i = 0; i < views.size(); i++) {
                View view = views.get(i);
                if (type.isInstance(view) && view.isShown()) {
                    return true;
                }
                if (view instanceof ViewGroup) {
                    for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                        views.add(((ViewGroup) view).getChildAt(c));
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void startWhileStoppedOpensMainActivityWhichStartsTheOverlay() {
        // Set up before the broadcast so that MainActivity, once built, can go on to start the
        // overlay.
        addAccountAndGrantAll();
        broadcast(new Intent("com.dravero.action.START"));

        // With the overlay stopped, START opens MainActivity rather than starting the overlay
        // directly, tagged api_action in its FROM extra.
        Intent main = shadowApp.getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("api_action", main.getStringExtra("com.dravero.FROM"));

        // Robolectric records started activities without launching them, so the test builds
        // MainActivity from the recorded intent. The from tag must carry through to the overlay
        // start.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent start = waitForOverlayIntent();
        assertEquals("drivemode.overlay.start", start.getAction());
        assertEquals("api_action", start.getStringExtra("from"));
    }

    @Test
    public void showWhileStoppedIsDropped() {
        broadcast(new Intent("com.dravero.action.SHOW"));
        assertNull(nextOverlayIntent());
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        idle();
    }

    /**
     * The overlay service gets the forwarded caller intent and hands it to the overlay's
     * observers; returns the caller intent.
     */
    private Intent deliverToOverlay(ServiceController<OverlayService> overlay, String action, int startId) {
        // The broadcast receiver forwards the caller's intent inside a drivemode.api.action
        // intent, as the first element of its data array. The action check fails early if the
        // wrong broadcast was forwarded.
        Intent forwarded = nextOverlayIntent("drivemode.api.action");
        Intent caller = (Intent) forwarded.getParcelableArrayExtra("data")[0];
        assertEquals(action, caller.getAction());
        // Delivering the forwarded intent and idling lets the overlay's observers act on it before
        // the caller intent is returned for checks.
        overlay.withIntent(forwarded).startCommand(0, startId);
        idle();
        return caller;
    }

    // endregion

    // region Bound API

    @Test
    public void theBoundApiStopsTheOverlayForItsCaller() throws Exception {
        IDrivemodeApiService api = bindApi();
        // The caller passes its own package, and the stop intent records it as from_identifier
        // next to the api_action tag.
        api.dispatchAction(app.getPackageName(), "com.dravero.action.STOP", null);

        Intent stop = nextOverlayIntent("drivemode.overlay.stop");
        assertEquals("api_action", stop.getStringExtra("from"));
        assertEquals(app.getPackageName(), stop.getStringExtra("from_identifier"));
    }

    @Test
    public void aForeignCallerNotInTheAllowedListGetsNothingDone() throws Exception {
        int foreignUid = 10123;
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.caller";
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        // The foreign package is installed with a signature and mapped to the uid, so the service
        // can look up the caller by uid.
        packages.setPackagesForUid(foreignUid, "com.example.caller");

        IDrivemodeApiService api = bindApi();
        // Set after binding, so only the dispatch calls run as the foreign uid. Neither STOP nor
        // START may start an overlay intent.
        ShadowBinder.setCallingUid(foreignUid);
        api.dispatchAction("com.example.caller", "com.dravero.action.STOP", null);
        api.dispatchAction("com.example.caller", "com.dravero.action.START", null);

        assertNull(nextOverlayIntent());
    }

    private IDrivemodeApiService bindApi() {
        Intent bind = new Intent().setClassName(app, DrivemodeApiService.class.getName());
        // onBind is called directly on the created service. asInterface on a binder in the same
        // process returns the stub itself, so each call runs synchronously with the shadowed
        // calling uid.
        IBinder binder = Robolectric.buildService(DrivemodeApiService.class, bind).create().get().onBind(bind);
        return IDrivemodeApiService.Stub.asInterface(binder);
    }

    // endregion

    // region Accessibility keys

    @Test
    public void headUnitKeysStartTheOverlayAndToggleTheMenu() {
        addAccountAndGrantAll();
        DrivemodeAccessibilityService service =
                Robolectric.buildService(DrivemodeAccessibilityService.class).create().get();

        // The key down is consumed but does nothing. Only the release starts the overlay, tagged
        // accessibility_key_event.
        assertTrue(keyEvent(service, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F4)));
        assertNull("only the key release acts", nextOverlayIntent());
        assertTrue(keyEvent(service, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F4)));
        Intent start = nextOverlayIntent("drivemode.overlay.start");
        assertEquals("accessibility_key_event", start.getStringExtra("from"));
        // The recorded start is run through LauncherSupport, so the overlay is RUNNING before F3
        // is sent.
        runOverlay(start);
        assertEquals(OverlayServiceFacade.MainMenuState.CLOSED, facade.getMainMenuState());

        assertTrue(keyEvent(service, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F3)));
        idle();
        assertEquals(OverlayServiceFacade.MainMenuState.OPENED, facade.getMainMenuState());

        // Keys the filter does not handle return false, so the system passes them on.
        assertFalse("other keys pass on to the apps",
                keyEvent(service, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
    }

    /** The system hands key events to the service's key filter (a protected callback). */
    private static boolean keyEvent(AccessibilityService service, KeyEvent event) {
        try {
            // onKeyEvent is protected on AccessibilityService, so it is looked up there and made
            // accessible. Invoking it on the service dispatches to the app's override, and any
            // reflection failure fails the test.
            Method onKeyEvent = AccessibilityService.class.getDeclaredMethod("onKeyEvent", KeyEvent.class);
            onKeyEvent.setAccessible(true);
            return (Boolean) onKeyEvent.invoke(service, event);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // endregion

    // region KKP Bluetooth LE controller

    private static final byte[] BACK_DOWN = {0, 0, 0, 0, 0, 0, 1};
    /**
     * Values fed to the controller as reports. Each press is followed by ALL_UP, which acts as the
     * release.
     */
    private static final byte[] ALL_UP = {0, 0, 0, 0, 0, 0, 0};

    @Test
    public void unpaidWithTheExperimentOffNoControllerIsScannedFor() {
        BluetoothLeScanner scanner = enableBluetooth();
        startOverlayFromTheLauncher();
        // With the controller experiment left off, starting the overlay leaves the scanner with no
        // active scan.
        assertTrue(shadowOf(scanner).getActiveScans().isEmpty());
    }

    @Test
    public void aControllerBackPressTogglesTheMenuOnRelease() {
        BluetoothGattCallback controller = connectController();

        report(controller, BACK_DOWN);
        report(controller, ALL_UP);
        // At 249 ms after the release the menu is still closed, and the next second of idling
        // opens it. So the toggle waits past that window, leaving room to catch a second press.
        shadowOf(Looper.getMainLooper()).idleFor(249, TimeUnit.MILLISECONDS);
        assertEquals(OverlayServiceFacade.MainMenuState.CLOSED, facade.getMainMenuState());
        idle();
        assertEquals(OverlayServiceFacade.MainMenuState.OPENED, facade.getMainMenuState());
    }

    @Test
    public void aDoubleOrLongBackPressDoesNotToggleTheMenu() {
        BluetoothGattCallback controller = connectController();

        report(controller, BACK_DOWN);
        report(controller, ALL_UP);
        // A second press 100 ms after the first release falls inside the wait, so the pair counts
        // as a double click and nothing toggles.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        report(controller, BACK_DOWN);
        report(controller, ALL_UP);
        idle();
        assertEquals("double click", OverlayServiceFacade.MainMenuState.CLOSED, facade.getMainMenuState());

        report(controller, BACK_DOWN);
        // The button is held for 700 ms, with a repeated down report, before release. That is a
        // long press, which also leaves the menu closed.
        shadowOf(Looper.getMainLooper()).idleFor(700, TimeUnit.MILLISECONDS);
        report(controller, BACK_DOWN);
        report(controller, ALL_UP);
        idle();
        assertEquals("long press", OverlayServiceFacade.MainMenuState.CLOSED, facade.getMainMenuState());
    }

    /**
     * Bluetooth on, the controller experiment switched on while the overlay runs: the manager
     * scans for the controller's service, connects to what it finds and gets its GATT reports.
     */
    private BluetoothGattCallback connectController() {
        BluetoothLeScanner scanner = enableBluetooth();
        startOverlayFromTheLauncher();
        // Switched on only after the overlay runs; idling then lets the manager start its scan.
        Experiments.getInstance().setEnabled(Experiments.Experiment.KKP_CONTROLLER, true);
        idle();

        // Expects exactly one scan, filtered on the controller's service UUID.
        assertEquals(1, shadowOf(scanner).getActiveScans().size());
        ShadowBluetoothLeScanner.ScanParams scan = shadowOf(scanner).getActiveScans().get(0);
        assertEquals(new ParcelUuid(KKPHIDManagerImpl.SERVICE_UUID), scan.scanFilters().get(0).getServiceUuid());

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // A scan match for a fixed device address is fed to the manager's scan callback. After
        // idling, the manager has opened a GATT connection to it, and the first GATT's callback is
        // the one the manager registered.
        scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(device, null, -40, 0));
        idle();
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        return shadowOf(gatt).getGattCallback();
    }

    private void report(BluetoothGattCallback controller, byte[] report) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                KKPHIDManagerImpl.CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.setValue(report);
        // Each report arrives as a change on the CHARACTERISTIC_UUID characteristic, with the
        // given bytes as its value.
        controller.onCharacteristicChanged(null, characteristic);
    }

    private BluetoothLeScanner enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // getBluetoothLeScanner returns null while the adapter is off, so this checks that enable
        // took effect.
        assertNotNull(scanner);
        return scanner;
    }

    // endregion

    // region helpers

    private ServiceController<OverlayService> startOverlayFromTheLauncher() {
        ServiceController<OverlayService> overlay = LauncherSupport.startOverlayFromTheLauncher(app);
        // Every test that starts the overlay first checks that the facade reports it RUNNING.
        assertEquals(OverlayServiceFacade.OverlayServiceState.RUNNING, facade.getServiceState());
        return overlay;
    }

    private ServiceController<OverlayService> runOverlay(Intent start) {
        ServiceController<OverlayService> controller = LauncherSupport.runOverlay(app, start);
        assertEquals(OverlayServiceFacade.OverlayServiceState.RUNNING, facade.getServiceState());
        return controller;
    }

    private void addAccountAndGrantAll() {
        LauncherSupport.addAccount(app);
        LauncherSupport.grantAll(app);
        LauncherSupport.grantBluetooth(app);
    }

    private Intent waitForOverlayIntent() {
        return LauncherSupport.waitForOverlayIntent(app);
    }

    private Intent nextOverlayIntent(String action) {
        return LauncherSupport.nextOverlayIntent(app, action);
    }

    private Intent nextOverlayIntent() {
        return LauncherSupport.nextOverlayIntent(app);
    }

    private static void idle() {
        // One second of main looper time runs posted work and anything delayed up to a second.
        // That covers the controller's wait seen in the press tests.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    // endregion
}
