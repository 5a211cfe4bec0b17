/*
 * Implements KKPHIDManager as a stub that always reports unsupported and releases nothing.
 */
package com.velvivia.drivemode.bluetooth.le;

public class IncompatibleKKPHIDManagerImpl implements KKPHIDManager {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void release() {
        // noop
    }
}
