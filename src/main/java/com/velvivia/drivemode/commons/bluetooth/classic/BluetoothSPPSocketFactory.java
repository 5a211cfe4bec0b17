/*
 * Creates a new, unconnected BluetoothSPPSocket on each call, all sharing the injected adapter.
 */
package com.velvivia.drivemode.commons.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;

import javax.inject.Inject;

public class BluetoothSPPSocketFactory implements BluetoothSocketFactory {

    private final BluetoothAdapter bluetoothAdapter;

    @Inject
    public BluetoothSPPSocketFactory(BluetoothAdapter adapter) {
        this.bluetoothAdapter = adapter;
    }

    /**
     * Callers own the returned socket and must connect and close it.
     */
    @Override
    public BluetoothSocket create() {
        return new BluetoothSPPSocket(bluetoothAdapter);
    }
}
