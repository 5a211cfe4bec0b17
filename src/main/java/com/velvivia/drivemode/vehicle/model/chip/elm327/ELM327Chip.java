/*
 * OBD2Chip for ELM327 adapters. Each connect builds an ELM327ChipConnection with a new socket from
 * the factory, and that connection delivers its callbacks on a chosen Looper.
 */
package com.velvivia.drivemode.vehicle.model.chip.elm327;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.velvivia.android.commons.bluetooth.classic.BluetoothSocketFactory;
import com.velvivia.drivemode.vehicle.model.chip.OBD2Chip;
import com.velvivia.drivemode.vehicle.model.chip.OBD2Connection;

import java.io.IOException;

public class ELM327Chip implements OBD2Chip {
    private final BluetoothDevice device;

    private final BluetoothSocketFactory socketFactory;

    public ELM327Chip(BluetoothDevice device, BluetoothSocketFactory socketFactory) {
        this.device = device;
        this.socketFactory = socketFactory;
    }

    @Override
    public OBD2Connection connect() throws IOException {
        // Uses the calling thread's Looper, so this should be called from a thread that has one;
        // connectOn lets the caller pick the Looper explicitly.
        return connectOn(Looper.myLooper());
    }

    public OBD2Connection connectOn(Looper looper) throws IOException {
        // The connection's writer thread connects the socket if it is not already connected.
        return new ELM327ChipConnection(device, socketFactory.create(), looper);
    }
}
