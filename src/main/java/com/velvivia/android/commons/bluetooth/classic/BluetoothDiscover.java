/*
 * Reports Bluetooth devices to a listener and answers adapter queries. The receiver field turns
 * system broadcasts into listener calls: a found device is passed on only if it is not bonded, and
 * the end of discovery is passed on as onDiscoveryFinished. getBondedDevices and
 * isBluetoothEnabled read the injected adapter directly, and both give an empty or false answer
 * when the adapter is null. The listener field is shared with the receiver and read under this
 * object's lock.
 */
package com.velvivia.android.commons.bluetooth.classic;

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
    private static final String logTag = BluetoothDiscover.class.getSimpleName();

    /**
     * Listener for when a bluetooth device is discovered
     */
    public interface BluetoothDiscoverListener {
        /**
         * Called when a device is discovered
         */
        public void onDeviceFound(BluetoothDevice device);

        /**
         * Called when discovery is finished
         */
        public void onDiscoveryFinished();
    }

    private final Application application;
    private final BluetoothAdapter bluetoothAdapter;
    private BluetoothDiscoverListener listener;
    /**
     * Broadcasts whose action is neither ACTION_FOUND nor ACTION_DISCOVERY_FINISHED are ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are left out here because getBondedDevices already reports them.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    BluetoothDiscoverListener listener;
                    // The listener is copied under the outer instance's lock and then called
                    // outside it, so the callback never runs while that monitor is held.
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

    @Inject
    public BluetoothDiscover(Application application, BluetoothAdapter bluetoothAdapter) {
        this.application = application;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    /**
     * Get all Bonded Devices
     * @return set of bonded devices
     */
    public Set<BluetoothDevice> getBondedDevices() {
        // A null injected adapter yields a new empty set instead of a failure.
        if (bluetoothAdapter == null) {
            return new HashSet<BluetoothDevice>();
        } else {
            // Passes SetUtils.filterNot a predicate that is true only for null entries, so callers
            // get the adapter's bonded devices without nulls.
            return SetUtils.filterNot(bluetoothAdapter.getBondedDevices(), (device) -> {
                return device == null;
            });
        }
    }

    /**
     * Get if bluetooth is enabled
     * @return true if enabled
     */
    public boolean isBluetoothEnabled() {
        // A null adapter counts as Bluetooth being disabled.
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }
}
