/*
 * Wraps a Bluetooth device as a name and address snapshot that can pass through a Parcel, be
 * compared and be looked up in sets. Name and address are read once, at construction, through the
 * null-tolerant helpers. The raw device is used only by the headset check, so instances built from
 * plain strings never report a headset. Equality and hashing use name and address alone.
 */
package com.velvivia.drivemode.bluetooth;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class DrivemodeBluetoothDevice implements Parcelable {
  private String mName;
  private String mAddress;
  private BluetoothDevice mDevice;

  public DrivemodeBluetoothDevice(BluetoothDevice device) {
    mDevice = device;
    mName = BluetoothDeviceUtils.getDeviceName(device);
    mAddress = BluetoothDeviceUtils.getDeviceAddress(device);
  }

  /**
   * Reads the fields in the order writeToParcel writes them: name, then address, then device.
   * Changing one order without the other corrupts the unparcelled object.
   */
  protected DrivemodeBluetoothDevice(Parcel in) {
    mName = in.readString();
    mAddress = in.readString();
    mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
  }

  public DrivemodeBluetoothDevice(String name, String address) {
    mName = name;
    mAddress = address;
  }

  public String getName() {
    return mName;
  }

  /**
   * Joins name and address with no separator, so name "Car" with address "AA" gives "CarAA", and a
   * null address gives just "Car".
   */
  public String getIdentifier() {
    return mName + (mAddress == null ? "" : mAddress);
  }

  /**
   * 1028: AUDIO_VIDEO_WEARABLE_HEADSET
   * 1032: AUDIO_VIDEO_HANDSFREE
   * 1056: AUDIO_VIDEO_CAR_AUDIO
   */
  public boolean isHeadset() {
    if (mDevice == null || "core".equals("bumblebee")) return false;

    boolean isHeadset = false;
    // A device that reports no Bluetooth class is not treated as a headset.
    BluetoothClass bc = mDevice.getBluetoothClass();

    if (bc != null
        && (
        bc.getDeviceClass() == 1028
            || bc.getDeviceClass() == 1032
            || bc.getDeviceClass() == 1056)) {
      isHeadset = true;
    }

    return isHeadset;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DrivemodeBluetoothDevice device = (DrivemodeBluetoothDevice) o;

    // mDevice is not compared, so two wrappers with equal strings are equal even if only one of
    // them holds a device.
    return (mName == null ? device.mName == null : mName.equals(device.mName))
        && (mAddress == null ? device.mAddress == null : mAddress.equals(device.mAddress));
  }

  @Override
  public int hashCode() {
    int result = mName == null ? 0 : mName.hashCode();
    result = 31 * result + (mAddress == null ? 0 : mAddress.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "DrivemodeBluetoothDevice{" +
        "name='" + mName + '\'' +
        ", address='" + mAddress + '\'' +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mName);
    dest.writeString(mAddress);
    dest.writeParcelable(mDevice, flags);
  }

  public static final Creator<DrivemodeBluetoothDevice> CREATOR = new Creator<DrivemodeBluetoothDevice>() {
    @Override
    public DrivemodeBluetoothDevice createFromParcel(Parcel in) {
      return new DrivemodeBluetoothDevice(in);
    }

    @Override
    public DrivemodeBluetoothDevice[] newArray(int size) {
      return new DrivemodeBluetoothDevice[size];
    }
  };
}
