/*
 * Connects to a remote device over RFCOMM using the SPP service UUID and exposes the socket's
 * streams for blocking reads and writes. connect fills the socket and both stream fields under
 * this object's lock, and close clears them again. read and write take a stream reference under
 * the lock but do the blocking I/O outside it, so close can run while a read is waiting. After a
 * close, or before any connect, read and write throw IOException.
 */
package com.velvivia.android.commons.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.velvivia.android.commons.utils.CloseableUtils;
import com.velvivia.android.commons.utils.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth Socket adapter. It uses SPP UUID.
 */
public class BluetoothSPPSocket implements BluetoothSocket {
    private static final String logTag = BluetoothSPPSocket.class.getSimpleName();

    private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter bluetoothAdapter;

    private android.bluetooth.BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    public BluetoothSPPSocket(BluetoothAdapter bluetoothAdapter) {
        this.bluetoothAdapter = bluetoothAdapter;
    }

    private android.bluetooth.BluetoothSocket createSocket(BluetoothDevice device) throws IOException {
        return device.createRfcommSocketToServiceRecord(sppUuid);
    }

    @Override
    public int write(byte[] data) throws IOException {
        ThreadUtils.assertNotMainThread();
        final OutputStream outputStream;
        synchronized(this) {
            if (this.outputStream == null) {
                throw new IOException("Not open socket");
            }
            outputStream = this.outputStream;
        }
        outputStream.write(data);
        // Reports the whole array as written; for a 20-byte array this returns 20.
        return data.length;
    }

    @Override
    public synchronized void connect(String deviceAddress) throws IOException {
        ThreadUtils.assertNotMainThread();
        // A second connect call while a socket is held only logs a warning and keeps the existing
        // connection.
        if (socket != null) {
            Log.w(logTag, "Already connected");
            return;
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
        try {
            socket = createSocket(device);
            socket.connect();
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            // Clearing the fields on failure lets a later connect try again rather than hitting
            // the already-connected check.
            close();
            throw e;
        }
    }

    @Override
    public boolean isConnected() {
        // Reads the field once into a local, without the lock, so the null check and the
        // isConnected call see the same socket.
        final android.bluetooth.BluetoothSocket socket = this.socket;
        return socket != null && socket.isConnected();
    }

    @Override
    public int read(byte[] data) throws IOException {
        ThreadUtils.assertNotMainThread();
        final InputStream inputStream;
        synchronized (this) {
            if (this.inputStream == null) {
                throw new IOException("Not open socket");
            }
            inputStream = this.inputStream;
        }
        // Returns the InputStream result, which is -1 at end of stream.
        return inputStream.read(data);
    }

    @Override
    public synchronized void close() {
        CloseableUtils.INSTANCE.closeQuietly(inputStream, outputStream, socket);
        inputStream = null;
        outputStream = null;
        socket = null;
    }
}
