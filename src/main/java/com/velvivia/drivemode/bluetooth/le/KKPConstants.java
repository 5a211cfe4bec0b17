/*
 * Holds a fixed public int array in a class that cannot be instantiated.
 */
package com.velvivia.drivemode.bluetooth.le;

public final class KKPConstants {
  public static final int[] sequence = new int[] {
      0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08,
  };

  private KKPConstants() {
    throw new AssertionError();
  }
}
