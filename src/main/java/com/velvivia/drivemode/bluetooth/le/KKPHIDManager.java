package com.velvivia.drivemode.bluetooth.le;

/**
 * Callers can check whether the link is up and disconnect it.
 */
public interface KKPHIDManager {
  boolean isConnected();
  void disconnect();
}
