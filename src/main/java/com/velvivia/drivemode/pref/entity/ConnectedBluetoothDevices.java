/*
 * Wraps a list of BluetoothDevice objects so it can be passed through a Parcel. writeToParcel
 * writes the list as a typed list, and the Parcel constructor reads it back with
 * BluetoothDevice.CREATOR, so the two must keep the same format and order.
 */
package com.velvivia.drivemode.pref.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ConnectedBluetoothDevices implements Parcelable {

    /**
     * Not copied: the list-taking constructor stores the caller's list and getDevices hands the
     * same instance back, so changes on either side are shared.
     */
    private final List<BluetoothDevice> mDevices;

    public ConnectedBluetoothDevices() {
        this(new ArrayList<>());
    }

    protected ConnectedBluetoothDevices(Parcel in) {
        mDevices = in.createTypedArrayList(BluetoothDevice.CREATOR);
    }

    public ConnectedBluetoothDevices(List<BluetoothDevice> devices) {
        mDevices = devices;
    }

    public List<BluetoothDevice> getDevices() {
        return mDevices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(mDevices);
    }

    public static final Creator<ConnectedBluetoothDevices> CREATOR = new Creator<ConnectedBluetoothDevices>() {
        @Override
        public ConnectedBluetoothDevices createFromParcel(Parcel in) {
            return newDeviceFromParcel(in);
        }

        @Override
        public ConnectedBluetoothDevices[] newArray(int size) {
            return newDeviceArray(size);
        }

        protected ConnectedBluetoothDevices newDeviceFromParcel(Parcel in) {
            return new ConnectedBluetoothDevices(in);
        }

        protected ConnectedBluetoothDevices[] newDeviceArray(int size) {
            return new ConnectedBluetoothDevices[size];
        }
    };
}
