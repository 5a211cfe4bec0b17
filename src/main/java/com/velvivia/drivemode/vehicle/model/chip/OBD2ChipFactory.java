/*
 * Creates OBD2Chip objects for Bluetooth devices; every chip is an ELM327Chip that shares the
 * injected socket factory.
 */
package com.velvivia.drivemode.vehicle.model.chip;

import android.bluetooth.BluetoothDevice;

import com.velvivia.android.commons.bluetooth.classic.BluetoothSPPSocketFactory;
import com.velvivia.drivemode.vehicle.model.chip.elm327.ELM327Chip;

import javax.inject.Inject;

public class OBD2ChipFactory {
    private final BluetoothSPPSocketFactory socketFactory;

    @Inject
    public OBD2ChipFactory(BluetoothSPPSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /**
     * Only builds the chip object; no socket is opened until connect is called on it.
     */
    public OBD2Chip createChip(BluetoothDevice device) {
        return new ELM327Chip(device, socketFactory);
    }
}
