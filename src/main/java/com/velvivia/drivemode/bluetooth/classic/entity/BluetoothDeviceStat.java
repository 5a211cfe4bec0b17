/*
 * Tracks per-device Bluetooth connection statistics: name, MAC address, connect count, last
 * connection time and creation time. An instance comes from a device or a name and address, with
 * count zero and both times set to now. It can also come from a provider cursor row or a Parcel.
 * It is updated through the increment and timestamp methods and written back through
 * toContentValues. Parcel fields are written and read in one fixed order.
 */
package com.velvivia.drivemode.bluetooth.classic.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice.BluetoothdeviceContentValues;
import com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice.BluetoothdeviceCursor;

import java.util.Date;

public class BluetoothDeviceStat implements Parcelable {

    private final String mName;
    private final String mMacAddress;
    private int mConnectCount;
    private Date mLastConnectedAt;
    private final Date mCreatedAt;

    public void incrementConnectCount() {
        mConnectCount++;
    }

    public void updateLastConnectedAt() {
        mLastConnectedAt = new Date();
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other assigns values to the wrong fields.
     */
    public BluetoothDeviceStat(Parcel parcel) {
        mName = parcel.readString();
        mMacAddress = parcel.readString();
        mConnectCount = parcel.readInt();
        mLastConnectedAt = (Date) parcel.readSerializable();
        mCreatedAt = (Date) parcel.readSerializable();
    }

    public BluetoothDeviceStat(BluetoothdeviceCursor cursor) {
        mName = cursor.getName();
        mMacAddress = cursor.getMacAddress();
        mConnectCount = cursor.getConnectCount();
        mLastConnectedAt = cursor.getLastConnectedAt();
        mCreatedAt = cursor.getCreatedAt();
    }

    public BluetoothDeviceStat(BluetoothDevice bluetoothDevice) {
        this(bluetoothDevice.getName(), bluetoothDevice.getAddress());
    }

    public BluetoothDeviceStat(String name, String macAddress) {
        mName = name;
        mMacAddress = macAddress;
        mConnectCount = 0;
        // Starts at construction time until updateLastConnectedAt replaces it.
        mLastConnectedAt = new Date();
        mCreatedAt = new Date();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mMacAddress);
        dest.writeInt(mConnectCount);
        dest.writeSerializable(mLastConnectedAt);
        dest.writeSerializable(mCreatedAt);
    }

    public BluetoothdeviceContentValues toContentValues() {
        return new BluetoothdeviceContentValues()
                .setName(mName)
                .setMacAddress(mMacAddress)
                .setConnectCount(mConnectCount)
                .setLastConnectedAt(mLastConnectedAt)
                .setCreatedAt(mCreatedAt);
    }

    /**
     * Equality uses name, MAC address and creation time, not the count or last-connected time, so
     * a stat still equals its stored form after a connection is recorded. A null name or address
     * throws a NullPointerException here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BluetoothDeviceStat stat = (BluetoothDeviceStat) o;

        if (!mName.equals(stat.mName)) return false;
        if (!mMacAddress.equals(stat.mMacAddress)) return false;
        return mCreatedAt.equals(stat.mCreatedAt);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so equal stats share a hash code.
        int result = mName.hashCode();
        result = 31 * result + mMacAddress.hashCode();
        result = 31 * result + mCreatedAt.hashCode();
        return result;
    }

    /**
     * Parcelable factory whose createFromParcel and newArray delegate to helpers that call the
     * Parcel constructor and allocate the array.
     */
    public static final Parcelable.Creator<BluetoothDeviceStat> CREATOR = new Parcelable.Creator<BluetoothDeviceStat>() {

        public BluetoothDeviceStat parseStat(Parcel in) {
            return new BluetoothDeviceStat(in);
        }

        public BluetoothDeviceStat[] newStatArray(int size) {
            return new BluetoothDeviceStat[size];
        }


        @Override
        public BluetoothDeviceStat createFromParcel(Parcel parcel) {
            return parseStat(parcel);
        }

        @Override
        public BluetoothDeviceStat[] newArray(int size) {
            return newStatArray(size);
        }
    };
}
