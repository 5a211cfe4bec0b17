/*
 * Wraps a BluetoothAdapter that may be null, so that callers can ask for bonded devices and the
 * enabled state. A broadcast receiver passes classic Bluetooth discovery events on to a single
 * listener: devices found during a scan that are not yet bonded, then the end of the scan. The
 * listener field is read under the instance lock, so another thread can swap it while broadcasts
 * arrive.
 */
package com.velvivia.drivemode.commons.bluetooth.classic;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvivia.android.commons.utils.SetUtils;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class BluetoothDiscover {

    private static final String TAG = BluetoothDiscover.class.getSimpleName();

    /**
     * Callbacks run on whatever thread delivers the broadcast to the receiver.
     */
    public interface BluetoothDiscoverListener {

        void onDeviceFound(BluetoothDevice device);

        void onDiscoveryFinished();
    }

    private final Application application;

    private final BluetoothAdapter bluetoothAdapter;

    /**
     * Guarded by the BluetoothDiscover instance lock; null means events are dropped.
     */
    private BluetoothDiscoverListener listener;

    @Inject
    public BluetoothDiscover(Application application,
                             BluetoothAdapter bluetoothAdapter) {
        this.application = application;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    /**
     * A null adapter yields a fresh empty set instead of a call on null. Otherwise the adapter's
     * bonded set goes through SetUtils.filter with a null test on each device.
     */
    public Set<BluetoothDevice> getBondedDevices() {
        return bluetoothAdapter == null ? new HashSet<>() : SetUtils.filter(bluetoothAdapter.getBondedDevices(), device -> device == null);
    }

    /**
     * False when the adapter is null, so callers need no separate null check.
     */
    public boolean isEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices that are already bonded are skipped, so found results hold only unpaired
                // devices.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    BluetoothDiscoverListener listener;
                    // The listener is copied under the lock and called outside it. The callback
                    // therefore runs without holding the instance lock, and the null check and the
                    // call use the same reference even if the field changes meanwhile.
                    synchronized (BluetoothDiscover.this) {
                        listener = BluetoothDiscover.this.listener;
                    }
                    if (listener != null) {
                        listener.onDeviceFound(device);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                BluetoothDiscoverListener listener;
                synchronized (BluetoothDiscover.this) {
                    listener = BluetoothDiscover.this.listener;
                }
                if (listener != null) {
                    listener.onDiscoveryFinished();
                }
            }
        }
    };
}
