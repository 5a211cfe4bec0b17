/*
 * Null-tolerant helpers that read a Bluetooth device's name and address, and that match or remove
 * a wrapped device in a set holding plain names or name-plus-address identifiers.
 */
package com.velvivia.drivemode.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.Set;

public class BluetoothDeviceUtils {
  private BluetoothDeviceUtils() {
    throw new AssertionError();
  }

  public static String getDeviceName(BluetoothDevice device) {
    String name = null;
    try {
      if (device != null) {
        name = device.getName();
      }
    } catch (NullPointerException e) {
      // bluetooth device getname() throws NPE
    }
    return name;
  }

  public static boolean containsDevice(DrivemodeBluetoothDevice device,
                                       Set<String> names) {
    // A null name never matches, even if the set holds the identifier; name "Car" with address
    // "AA" matches an entry of "Car" or "CarAA".
    return device.getName() != null
        && (names.contains(device.getName())
        || names.contains(device.getIdentifier()));
  }

  public static String getDeviceAddress(BluetoothDevice device) {
    String name = null;
    try {
      if (device != null) {
        name = device.getAddress();
      }
    } catch (NullPointerException e) {
      // bluetooth device getaddress() throws NPE
    }
    return name;
  }

  /**
   * Removes the name, or else the identifier, from the given set itself and returns that set;
   * returns null when the name is null or when neither entry was present.
   */
  public static Set<String> removeDevice(DrivemodeBluetoothDevice device, Set<String> names) {
    if (device.getName() == null) {
      names = null;
    } else if (!names.remove(device.getName()) && !names.remove(device.getIdentifier())) {
      names = null;
    }
    return names;
  }
}
