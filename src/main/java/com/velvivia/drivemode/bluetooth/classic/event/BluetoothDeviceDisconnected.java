/*
 * Immutable event object holding the BluetoothDevice whose disconnection it announces.
 */
package com.velvivia.drivemode.bluetooth.classic.event;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceDisconnected {

    private final BluetoothDevice device;

    public BluetoothDeviceDisconnected(BluetoothDevice device) {
        this.device = device;
    }
}
