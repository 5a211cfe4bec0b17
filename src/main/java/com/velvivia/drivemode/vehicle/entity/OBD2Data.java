/*
 * Parcelable holder for one OBD-II reading: a mode, a PID and a list of byte arrays. writeToParcel
 * writes the mode, the PID, the list size, and then each array's length before its bytes.
 * readFromParcel reads the same fields back in the same order, so the two methods must change
 * together. The parcel constructor and updateFromParcel both go through readFromParcel, which
 * replaces all three fields.
 */
package com.velvivia.drivemode.vehicle.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OBD2Data implements Parcelable {
    private int mMode;

    private int mPid;

    /**
     * An empty mutable list from the no-argument constructor, the caller's own list from the
     * three-argument one, or an unmodifiable list after a parcel read.
     */
    private List<byte[]> mData;

    public OBD2Data() {
        mData = new ArrayList<>();
    }

    public OBD2Data(int mode, int pid, List<byte[]> data) {
        mMode = mode;
        mPid = pid;
        mData = data;
    }

    public OBD2Data(Parcel parcel) {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel) {
        mMode = parcel.readInt();
        mPid = parcel.readInt();

        // Each array's length is read before the array itself, so readByteArray is given an array
        // of exactly the size that writeToParcel recorded.
        int size = parcel.readInt();
        List<byte[]> list = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            byte[] data = new byte[parcel.readInt()];
            parcel.readByteArray(data);
            list.add(data);
        }
        // On an object built from a parcel, add or remove through getData() throws
        // UnsupportedOperationException.
        mData = Collections.unmodifiableList(list);
    }

    /**
     * Overwrites this object's mode, PID and data in place instead of creating a new instance.
     */
    public void updateFromParcel(Parcel parcel) {
        readFromParcel(parcel);
    }

    public int getMode() {
        return mMode;
    }

    public int getPid() {
        return mPid;
    }

    public List<byte[]> getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(mMode);
        parcel.writeInt(mPid);
        // A null list passed to the three-argument constructor makes this line throw
        // NullPointerException.
        parcel.writeInt(mData.size());
        for (byte[] data : mData) {
            parcel.writeInt(data.length);
            parcel.writeByteArray(data);
        }
    }

    public static final Parcelable.Creator<OBD2Data> CREATOR = new Creator<OBD2Data>() {
        @Override
        public OBD2Data createFromParcel(Parcel source) {
            return new OBD2Data(source);
        }

        @Override
        public OBD2Data[] newArray(int size) {
            return new OBD2Data[size];
        }
    };
}
