/*
 * An immutable record of a remembered Bluetooth device that can be passed between Android
 * components in a Parcel. The Parcel constructor and writeToParcel must handle the five fields in
 * the same order, and CREATOR is what the platform uses to rebuild instances.
 */
package com.velvivia.drivemode.bluetooth.classic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BluetoothDevice implements Parcelable {

    private final String mName;

    private final String mMacAddress;

    private final int mConnectCount;

    private final Date mLastConnectedAt;

    private final Date mCreatedAt;


    /**
     * Reads the fields in exactly the order writeToParcel writes them: two strings, an int, then
     * two Dates as Serializable. Reordering either side shifts every field that follows.
     */
    public BluetoothDevice(Parcel in) {
        mName = in.readString();
        mMacAddress = in.readString();
        mConnectCount = in.readInt();
        mLastConnectedAt = (Date) in.readSerializable();
        mCreatedAt = (Date) in.readSerializable();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BluetoothDevice that = (BluetoothDevice) o;

        // Equality rests on name, address and creation date only. Connect count and last-connected
        // time are ignored, so two snapshots of one device taken at different times compare equal.
        if (!mName.equals(that.mName)) return false;
        if (!mMacAddress.equals(that.mMacAddress)) return false;
        return mCreatedAt.equals(that.mCreatedAt);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal objects always share a
        // hash code.
        int result = mName.hashCode();
        result = 31 * result + mMacAddress.hashCode();
        result = 31 * result + mCreatedAt.hashCode();
        return result;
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

    public static final Creator<BluetoothDevice> CREATOR = new Creator<BluetoothDevice>() {

        @Override
        public BluetoothDevice createFromParcel(Parcel source) {
            return new BluetoothDevice(source);
        }

        @Override
        public BluetoothDevice[] newArray(int size) {
            return new BluetoothDevice[size];
        }
    };
}
