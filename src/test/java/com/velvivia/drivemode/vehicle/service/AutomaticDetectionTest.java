/*
 * Runs AutomaticDetectionService twice under Robolectric, each time started by a broadcast ping
 * that the ping helper checks was turned into a start of that service. The first run, with nothing
 * bought, must stop itself at once. The second run comes after the purchase flag, an account, all
 * permissions and Bluetooth are set up. It must stay running, open MainActivity when a drive
 * starts and send an overlay stop when the drive ends, both tagged with the same source.
 */
package com.velvivia.drivemode.vehicle.service;

import android.app.Application;
import android.content.Intent;

import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.vehicle.receiver.AutomaticPingReceiver;
import com.peltanor.android.sdk.Automatic;
import com.peltanor.net.servicebinding.DriveState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car adapter's ping reaches AutomaticDetectionService through the manifest's receiver; its
 * drive states open the app and stop the overlay while the feature is bought, and not otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomaticDetectionTest {

    /**
     * Sends the ping only to this app's package and idles the main looper so the receiver handles
     * it. It then returns the service start that followed; the extra check ties that start to the
     * ping.
     */
    private static Intent ping(Application app) {
        app.sendBroadcast(new Intent(AutomaticPingReceiver.ACTION_PING).setPackage(app.getPackageName()));
        LauncherSupport.idleMain();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutomaticDetectionService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra(AutomaticPingReceiver.ACTION_PING));
        return started;
    }

    @Test
    public void unpaidItStopsItselfAndPaidADriveOpensTheAppAndItsEndStopsTheOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is built with the ping intent, so onStartCommand sees the same extra that
        // the receiver set.
        ServiceController<AutomaticDetectionService> unpaid =
                Robolectric.buildService(AutomaticDetectionService.class, ping(app)).create().startCommand(0, 1);
        assertTrue(shadowOf(unpaid.get()).isStoppedBySelf());
        // The Payments object comes from the first service, so the purchase below must be read
        // through the same object by the second service for the paid case to hold.
        Payments payments = unpaid.get().payments;
        unpaid.destroy();

        payments.setEnabled(Payments.Item.CONNECT_AUTOMATIC, true);
        // These are set up before the second service is created, so its start command already sees
        // them.
        LauncherSupport.addAccount(app);
        LauncherSupport.grantAll(app);
        LauncherSupport.grantBluetooth(app);
        ServiceController<AutomaticDetectionService> paid =
                Robolectric.buildService(AutomaticDetectionService.class, ping(app)).create().startCommand(0, 2);
        assertFalse(shadowOf(paid.get()).isStoppedBySelf());

        // No looper is idled between this delivery and the check below, so MainActivity has to be
        // started during this call.
        Automatic.get().deliverDriveState(DriveState.CURRENTLY_DRIVING);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("obd2_automatic", main.getStringExtra("com.dravero.FROM"));

        // MainActivity is set up and its overlay left running before END_DRIVE, so the end of the
        // drive has an overlay to stop.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        LauncherSupport.runOverlay(app, LauncherSupport.waitForOverlayIntent(app));
        Automatic.get().deliverDriveState(DriveState.END_DRIVE);
        Intent stop = LauncherSupport.nextOverlayIntent(app, "drivemode.overlay.stop");
        assertEquals("obd2_automatic", stop.getStringExtra("from"));
        paid.destroy();
    }
}
