/*
 * Records a Bluetooth device connection in the device content provider. It queries rows with the
 * device's MAC address, then either updates the most recently connected one or inserts a new row.
 * In both cases it increments the connect count and sets the last-connected time.
 */
package com.velvivia.drivemode.bluetooth.classic.model;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.bluetooth.classic.entity.BluetoothDeviceStat;
import com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice.BluetoothdeviceCursor;
import com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice.BluetoothdeviceSelection;

import javax.inject.Inject;

public class BluetoothDeviceManager {

    private final Application application;

    @Inject
    public BluetoothDeviceManager(Application application) {
        this.application = application;
    }

    public void recordConnection(BluetoothDevice bluetoothDevice) {
        final BluetoothdeviceSelection selection = new BluetoothdeviceSelection();
        selection.whereMacAddressIn(bluetoothDevice.getAddress());
        // Descending last-connected order puts the most recent row first, which is the row updated
        // below.
        final BluetoothdeviceCursor cursor = selection.query(application.getContentResolver(), null, " lastconnected_at DESC ");

        try {
            if (cursor.moveToNext()) {
                final BluetoothDeviceStat stat = new BluetoothDeviceStat(cursor);
                // Narrows the selection to that row's id, so the update touches only it even if
                // several rows share the address.
                selection.and().whereIdIn(cursor.getId());

                stat.incrementConnectCount();
                stat.updateLastConnectedAt();

                stat.toContentValues().update(application.getContentResolver(), selection);
            } else {
                // A new stat starts at count zero, so a first connection is stored with count 1.
                final BluetoothDeviceStat stat = new BluetoothDeviceStat(bluetoothDevice);
                stat.incrementConnectCount();
                stat.updateLastConnectedAt();

                stat.toContentValues().insert(application.getContentResolver());
            }
        } finally {
            // Closes the cursor whether the update or insert succeeds or throws.
            CursorUtils.close(cursor);
        }
    }

}
