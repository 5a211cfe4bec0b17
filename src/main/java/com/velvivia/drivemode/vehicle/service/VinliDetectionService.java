/*
 * Watches Bluetooth LE advertisements for a recognised vehicle device and opens the main activity
 * when one appears. onCreate builds the scan callback, gets the adapter and registers a receiver
 * for adapter state changes. onStartCommand starts scanning only when the CONNECT_VINLI payment
 * item is toggled, and otherwise stops the service. The receiver restarts the scan when Bluetooth
 * turns on and stops it when Bluetooth turns off.
 */
package com.velvivia.drivemode.vehicle.service;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velvivia.android.commons.utils.ContextUtils;
import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import li.vin.my.deviceservice.VinliDevices;

import timber.log.Timber;

public class VinliDetectionService extends DaggerService {

    @Inject Application application;
    @Inject OverlayServiceFacade overlayServiceFacade;
    @Inject Payments payments;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Kept as Object and cast to LeScanCallback at each use; it is set in onCreate, before any
     * start or stop call can use it.
     */
    private Object leScanCallback;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing extra gives 0, which matches none of the handled states, so it does
                // nothing.
                final int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                Timber.d("ACTION_STATE_CHANGED = %d", newState);
                switch (newState) {
                    case BluetoothAdapter.STATE_ON:
                        Timber.d("Starting Vinli Bluetooth LE Detection - state change");
                        // Resumes scanning with the same callback instance, so a later stopLeScan
                        // with that instance ends it.
                        bluetoothAdapter.startLeScan((BluetoothAdapter.LeScanCallback) leScanCallback);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                    // Scanning also stops while the adapter is still turning off, not only once it
                    // is off.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Timber.d("Stopping Vinli Bluetooth LE Detection - stage change");
                        bluetoothAdapter.stopLeScan((BluetoothAdapter.LeScanCallback) leScanCallback);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ServiceModule(this),
                new DriveModeServiceModule());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        leScanCallback = (BluetoothAdapter.LeScanCallback) (device, rssi, scanRecord) -> {
            // No activity is launched while the overlay service reports RUNNING.
            if (overlayServiceFacade.getServiceState() == OverlayServiceFacade.OverlayServiceState.RUNNING) {
                return;
            }

            // Each matching advertisement launches the activity, so repeated advertisements can
            // launch it again while the overlay is not running.
            if (VinliDevices.scanRecordContainsKnownDevice(scanRecord, application)) {
                final DrivemodeBluetoothDevice drivemodeDevice = new DrivemodeBluetoothDevice(device);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                final Intent intent = MainActivity.createIntentWithData(application, StartOrigin.FROM_BLUETOOTH, drivemodeDevice).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        };
        bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // The receiver is registered on every creation and unregistered in onDestroy.
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before stopping the scan, so no state change can restart it afterwards.
        ContextUtils.unregisterReceiver(this, stateReceiver);
        Timber.d("Stopping Vinli Bluetooth LE Detection");
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan((BluetoothAdapter.LeScanCallback) leScanCallback);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = START_STICKY;
        // When the CONNECT_VINLI item is off, the service stops itself and returns
        // START_NOT_STICKY so the system does not recreate it.
        if (payments.isToggled(Payments.Item.CONNECT_VINLI)) {
            Timber.d("Starting Vinli Bluetooth LE Detection");
            if (bluetoothAdapter != null) {
                bluetoothAdapter.startLeScan((BluetoothAdapter.LeScanCallback) leScanCallback);
            }
        } else {
            stopSelf();
            result = START_NOT_STICKY;
        }
        return result;
    }
}
