/*
 * Parcelable pair of an update timestamp and a map of preference data, also sent and received as
 * the body of the preference sync request. The timestamp is written with writeValue so a null Long
 * survives the round trip, and the map goes through Java serialization.
 */
package com.velvivia.drivemode.pref.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class SyncablePreference implements Parcelable {
    /**
     * Boxed so it may be null; writeValue and readValue carry null through the parcel.
     */
    private Long mUpdatedAt;
    private HashMap<String, ?> mData;

    public SyncablePreference(Long updatedAt, HashMap<String, ?> data) {
        mUpdatedAt = updatedAt;
        mData = data;
    }

    /**
     * The read order must match writeToParcel: the update time first, then the serialized map.
     */
    protected SyncablePreference(Parcel in) {
        mUpdatedAt = (Long) in.readValue(Long.class.getClassLoader());
        // Unchecked cast: the map comes back as whatever serializable type was written, and every
        // key and value must be Serializable for writeSerializable to succeed.
        mData = (HashMap<String, ?>) in.readSerializable();
    }

    public Long getUpdatedAt() {
        return mUpdatedAt;
    }

    public HashMap<String, ?> getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mUpdatedAt);
        dest.writeSerializable(mData);
    }

    /**
     * Used by the platform to rebuild instances from a parcel; newArray returns an array filled
     * with nulls.
     */
    public static final Creator<SyncablePreference> CREATOR = new Creator<SyncablePreference>() {
        @Override
        public SyncablePreference createFromParcel(Parcel in) {
            return new SyncablePreference(in);
        }

        @Override
        public SyncablePreference[] newArray(int size) {
            return new SyncablePreference[size];
        }
    };
}
