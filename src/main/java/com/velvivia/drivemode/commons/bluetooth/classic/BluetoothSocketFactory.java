/*
 * Produces new BluetoothSocket instances so callers are not tied to one implementation.
 */
package com.velvivia.drivemode.commons.bluetooth.classic;

public interface BluetoothSocketFactory {
	
	BluetoothSocket create();
}
