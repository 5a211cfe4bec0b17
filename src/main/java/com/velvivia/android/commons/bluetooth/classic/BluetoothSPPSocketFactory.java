/*
 * Produces a new, unconnected BluetoothSPPSocket on every create call, all sharing the one
 * injected adapter; connecting is left to the caller.
 */
package com.velvivia.android.commons.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;

import javax.inject.Inject;

public class BluetoothSPPSocketFactory implements BluetoothSocketFactory {
    private final BluetoothAdapter bluetoothAdapter;

    @Inject
    public BluetoothSPPSocketFactory(BluetoothAdapter bluetoothAdapter) {
        this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public BluetoothSocket create() {
        return new BluetoothSPPSocket(bluetoothAdapter);
    }
}
