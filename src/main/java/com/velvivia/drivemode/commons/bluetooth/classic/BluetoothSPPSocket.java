/*
 * Implements BluetoothSocket as an RFCOMM client connection to a device's Serial Port Profile
 * service. connect opens the Android socket and caches its streams. write and read fetch the
 * cached stream under the lock and then do blocking I/O outside it, so close can run while a read
 * is waiting. close releases everything and resets the fields to null, which lets connect be
 * called again.
 */
package com.velvivia.drivemode.commons.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.velvivia.android.commons.utils.CloseableUtils;
import com.velvivia.android.commons.utils.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothSPPSocket implements BluetoothSocket {

    private static final String TAG = BluetoothSPPSocket.class.getSimpleName();

    /**
     * The well-known Serial Port Profile service UUID; the remote device must advertise it for the
     * RFCOMM service lookup to succeed.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Non-null only between a successful connect and close, since a failed connect resets it.
     */
    private android.bluetooth.BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    public BluetoothSPPSocket(BluetoothAdapter bluetoothAdapter) {
        this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public synchronized void connect(String address) throws IOException {
        ThreadUtils.checkNotMainThread();
        // A non-null socket means an earlier connect succeeded, so a second call returns without
        // reconnecting.
        if (socket != null) {
            Log.w(TAG, "Already connected");
            return;
        }
        // An address that is not a valid Bluetooth MAC makes getRemoteDevice throw
        // IllegalArgumentException, which this method does not catch.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        try {
            socket = createSocket(device);
            socket.connect();
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    private android.bluetooth.BluetoothSocket createSocket(BluetoothDevice device) throws IOException {
        return  device.createRfcommSocketToServiceRecord(SPP_UUID);
    }

    @Override
    public boolean isConnected() {
        // The field is read once into a local so that the null check and isConnected use the same
        // socket; no lock is taken.
        android.bluetooth.BluetoothSocket current = socket;
        return  current != null && current.isConnected();
    }

    @Override
    public int write(byte[] buffer) throws IOException {
        ThreadUtils.checkNotMainThread();
        OutputStream stream;
        synchronized (this) {
            // Throws before connect succeeds or after close; read applies the same rule.
            if (outputStream == null) {
                throw new IOException("Not open socket");
            }
            stream = outputStream;
        }
        stream.write(buffer);
        // Returns the full buffer length because OutputStream.write either writes every byte or
        // throws.
        return buffer.length;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        ThreadUtils.checkNotMainThread();
        InputStream stream;
        synchronized (this) {
            if (inputStream == null) {
                throw new IOException("Not open socket");
            }
            stream = inputStream;
        }
        // Returns InputStream.read's count, which is -1 at end of stream; the call blocks until
        // data arrives.
        return stream.read(buffer);
    }

    @Override
    public synchronized void close() {
        // After the fields are nulled, later reads and writes throw and connect may run again.
        CloseableUtils.closeQuietly(inputStream, outputStream, socket);
        inputStream = null;
        outputStream = null;
        socket = null;
    }
}
