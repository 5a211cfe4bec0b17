package com.velvivia.android.commons.bluetooth.classic;

import java.io.Closeable;
import java.io.IOException;

/**
 * Callers connect before read or write. BluetoothSPPSocket throws IOException for reads or writes
 * on an unopened or closed socket.
 */
public interface BluetoothSocket extends Closeable {
    /**
     * Writes from the specified byte array to this output stream.
     * @return the number of bytes written
     */
    public int write(byte[] data) throws IOException;

    /**
     * Connects this Bluetooth socket to the remote device.
     */
    public void connect(String deviceAddress) throws IOException;

    /**
     * Return true if connected.
     */
    public boolean isConnected();


    /**
     * Reads from this input stream into the specified byte array.
     * @return the number of bytes read
     */
    public int read(byte[] data) throws IOException;
}
