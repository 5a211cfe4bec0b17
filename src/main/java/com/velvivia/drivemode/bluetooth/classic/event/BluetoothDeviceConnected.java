/*
 * Immutable event object holding the BluetoothDevice whose connection it announces.
 */
package com.velvivia.drivemode.bluetooth.classic.event;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceConnected {

    private final BluetoothDevice device;

    public BluetoothDeviceConnected(BluetoothDevice device) {
        this.device = device;
    }
}
