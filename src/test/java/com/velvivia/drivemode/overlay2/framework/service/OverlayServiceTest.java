/*
 * Runs the floating overlay service end to end under Robolectric. The launcher, a shortcut, an NFC
 * tag or the quick settings tile asks for the overlay; the intent meant for OverlayService is
 * pulled from the application's started-service queue and fed to a service built by hand. Results
 * are read from three places: the views attached through the window manager shadow, the service
 * shadow's foreground and stop flags, and the state kept by the OverlayServiceFacade taken from
 * the application's object graph. Every test relies on setUp having allowed overlay drawing and
 * granted permissions before any start, and most idle after each command so posted work can land.
 */
package com.velvivia.drivemode.overlay2.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.nfc.NfcLauncherActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuTabTouchView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuTabView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;
import com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity;
import com.velvivia.drivemode.tile.DrivemodeQuickSettingsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The floating overlay, run from the program's start: the launcher starts OverlayService, whose
 * window views, foreground notification and facade state are checked, then driven through the
 * main menu state and a stop.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {

    private Application app;
    private OverlayServiceFacade facade;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overlay drawing is allowed by default; the revoked-permission test turns it off again
        // after this.
        ShadowSettings.setCanDrawOverlays(true);
        // A finished onboarding and the required permissions let the launcher go on to the
        // widget screen; the overlay routes audio over Bluetooth.
        app.getSharedPreferences("TutorialConfig", Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.pref_onboarding_finished_key), true).commit();
        shadowOf(app).grantPermissions(PermissionRequestActivity.REQUIRED_PERMISSIONS);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // This is the same facade the application's components use, so the states it reports are
        // the ones the service set.
        facade = ((DriveModeApplication) app).getObjectGraph().get(OverlayServiceFacade.class);
    }

    /** Runs the main looper and gives the start's background threads (sync, app loading) time to finish. */
    private static void idle() {
        // Twenty rounds each move the main looper 250 ms forward and sleep 50 ms of real time, so
        // one call advances looper time by 5 s and gives other threads about 1 s to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the run can still see it; the loop keeps going
                // regardless.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The next intent sent to OverlayService, skipping the other services started meanwhile. */
    private Intent nextOverlayIntent() {
        Intent intent;
        // Each non-matching intent is consumed from the queue and lost to later calls; null means
        // the queue ran dry without an overlay intent.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && OverlayService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private List<View> windowViews() {
        // Views added through the window manager are listed here, which is where the overlay's tab
        // and menu end up.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Depth-first search of a view tree: true as soon as the view or any descendant is an instance
     * of the type, false for a leaf that is not.
     */
    private static boolean contains(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean windowHolds(Class<?> type) {
        for (View view : windowViews()) {
            if (contains(view, type)) {
                return true;
            }
        }
        return false;
    }

    private ServiceController<OverlayService> startService(Intent intent) {
        // Flags 0 and start id 1; later commands on the same controller use ids 2 and 3 so each
        // counts as a new start request.
        ServiceController<OverlayService> controller =
                Robolectric.buildService(OverlayService.class, intent).create().startCommand(0, 1);
        // Idling after the command lets views and state set from posted work appear before any
        // assertion.
        idle();
        return controller;
    }

    @Test
    public void theLauncherStartsTheOverlayAndTheTileStopsIt() throws Exception {
        LauncherSupport.addAccount(app);
        LauncherSupport.grantAll(app);
        LauncherSupport.grantBluetooth(app);
        // setup takes the activity through create, start and resume, during which it sends the
        // overlay start request.
        Robolectric.buildActivity(MainActivity.class, LauncherSupport.launcherIntent(app)).setup();
        Intent start = LauncherSupport.waitForOverlayIntent(app);
        assertEquals("drivemode.overlay.start", start.getAction());
        // A plain launch carries no origin; the widget screen names itself as the start.
        assertEquals("startup_screen", start.getStringExtra("from"));

        ServiceController<OverlayService> controller = LauncherSupport.runOverlay(app, start);
        OverlayService service = controller.get();
        assertEquals(OverlayServiceFacade.OverlayServiceState.RUNNING, facade.getServiceState());
        // The service must be in the foreground with the notification id it posts, and must not
        // have left the foreground yet.
        assertEquals(57, shadowOf(service).getLastForegroundNotificationId());
        assertFalse(shadowOf(service).isForegroundStopped());
        assertTrue("the tab is drawn", windowHolds(GlobalMenuTabView.class));
        assertTrue("the global menu is drawn", windowHolds(GlobalMenuView.class));

        // The facade sends the menu state to the service, which moves the tab there.
        facade.setMainMenuState(OverlayServiceFacade.MainMenuState.OPENED);
        // The facade only sends an intent; the tab changes only once that intent is delivered to
        // the controller here.
        controller.withIntent(LauncherSupport.nextOverlayIntent(app, "drivemode.overlay.setMainMenuState"))
                .startCommand(0, 2);
        LauncherSupport.idle();
        assertEquals(TabStateBroker.State.OPENED,
                ((OverlayService.MemberHolder) service.getMemberHolder()).tabStateBroker.getState());

        // The quick settings tile stops the running overlay, and with it its HID thread.
        HandlerThread hid = ((OverlayService.MemberHolder) service.getMemberHolder()).handlerThread;
        Robolectric.buildService(DrivemodeQuickSettingsService.class).create().get().onClick();
        Intent stop = LauncherSupport.nextOverlayIntent(app, "drivemode.overlay.stop");
        assertEquals("tile", stop.getStringExtra("from"));
        // Delivering the stop must make the service stop itself; destroy then runs the lifecycle
        // end that would follow.
        controller.withIntent(stop).startCommand(0, 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        LauncherSupport.idle();

        assertEquals(OverlayServiceFacade.OverlayServiceState.STOP, facade.getServiceState());
        // Waits at most five seconds for the thread to quit before checking that it is no longer
        // alive.
        hid.join(5000);
        assertFalse(hid.isAlive());
        assertFalse(windowHolds(GlobalMenuTabView.class));
        assertFalse(windowHolds(GlobalMenuView.class));
    }

    @Test
    public void theShortcutStartsTheOverlay() {
        // The activity sends its start request during setup; idling lets that request be posted
        // before the queue is read.
        Robolectric.buildActivity(ShortcutIntentHandlerActivity.class).setup();
        idle();
        Intent start = nextOverlayIntent();
        assertNotNull(start);
        assertEquals("drivemode.overlay.start", start.getAction());
        assertEquals("shortcut", start.getStringExtra("from"));
    }

    @Test
    public void anNfcTagOpensTheMainScreenWithItsId() {
        // A single MIME record whose payload is the tag id; the assertions below expect that
        // payload to be passed on unchanged as the identifier extra.
        NdefMessage message = new NdefMessage(NdefRecord.createMime(
                "application/vnd.com.velvivia.drivemode", "car-42".getBytes(Charset.defaultCharset())));
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .setClassName(app, NfcLauncherActivity.class.getName())
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});
        NfcLauncherActivity activity = Robolectric.buildActivity(NfcLauncherActivity.class, intent).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StartOrigin.FROM_NFC_TAG.getValue(), next.getStringExtra("com.dravero.FROM"));
        assertEquals("car-42", next.getStringExtra("com.dravero.FROM_IDENTIFIER"));
        // Having handed over to the main screen, the NFC activity must be finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRevokedOverlayPermissionStopsTheServiceWithAToast() {
        // Turned off only now, so the facade still produces the start request but the service
        // finds drawing denied when it runs.
        ShadowSettings.setCanDrawOverlays(false);
        facade.startFrom(StartOrigin.FROM_TILE);
        // The start intent comes from the facade, so the service sees the tile as the origin just
        // as with a real tile start.
        ServiceController<OverlayService> controller = startService(nextOverlayIntent());

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(app.getString(R.string.toast_overlay_error_permission_revoked), ShadowToast.getTextOfLatestToast());
        assertEquals(OverlayServiceFacade.OverlayServiceState.STOP, facade.getServiceState());
        assertFalse(windowHolds(GlobalMenuTabView.class));
    }

    @Test
    public void aBluetoothStopDoesNotEndAnOverlayTheTileStarted() {
        facade.startFrom(StartOrigin.FROM_TILE);
        ServiceController<OverlayService> controller = startService(nextOverlayIntent());

        // A stop naming Bluetooth as its origin, built here directly rather than taken from a
        // component.
        Intent stop = new Intent(app, OverlayService.class).setAction("drivemode.overlay.stop")
                .putExtra("from", StopOrigin.FROM_BLUETOOTH.getValue());
        controller.withIntent(stop).startCommand(0, 2);
        idle();

        // Because the tile started the overlay, this stop has no effect: the service does not stop
        // itself, the facade stays RUNNING and the tab stays drawn.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(OverlayServiceFacade.OverlayServiceState.RUNNING, facade.getServiceState());
        assertTrue(windowHolds(GlobalMenuTabView.class));
    }

    @Test
    public void aTabHeldWhileItsInputIsDisabledEmitsNothing() {
        // While the tab's content is open its input is disabled; no touch then reaches the
        // feedback, the config or the presenter.
        GlobalMenuTabTouchView touch = new GlobalMenuTabTouchView(app, null, null, null);
        List<GlobalMenuTabTouchView.Event> events = new ArrayList<>();
        touch.getEvents().subscribe(events::add);
        touch.setInputDisabled(true);

        long now = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Two seconds of looper time let any delayed callback from the press run before the event
        // list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertTrue("events: " + events, events.isEmpty());
    }
}
