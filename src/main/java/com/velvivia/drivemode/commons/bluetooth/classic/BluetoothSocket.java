/*
 * Connection abstraction for a classic Bluetooth byte stream: connect by address, then read and
 * write, then close.
 */
package com.velvivia.drivemode.commons.bluetooth.classic;

import java.io.Closeable;
import java.io.IOException;

public interface BluetoothSocket extends Closeable {
	
	void connect(String address) throws IOException;
	
	boolean isConnected();

	int write(byte[] buffer) throws IOException;
	
	int read(byte[] buffer) throws IOException;
}
