package com.velvivia.drivemode.bluetooth.le;

/**
 * Callers can check whether it is supported and release it.
 */
public interface KKPHIDManager {
  boolean isSupported();
  void release();
}
