/*
 * Abstracts how BluetoothSocket instances are produced, letting callers swap implementations.
 */
package com.velvivia.android.commons.bluetooth.classic;

public interface BluetoothSocketFactory {
    public BluetoothSocket create();
}
