/*
 * Carries a map of preference data together with its updated_at time, and can be passed between
 * Android components as a Parcelable. The Parcel form writes the timestamp as a nullable value and
 * the whole map as one Serializable, so the map and everything in it must be Serializable.
 */
package com.dravero.datasource.pref.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class SyncablePreference implements Parcelable {

    private Long mUpdatedAt;
    private Map<String, Object> mData;

    protected SyncablePreference(Parcel in) {
        // Reads in the same order writeToParcel writes: timestamp first, then the map.
        mUpdatedAt = (Long) in.readValue(Long.class.getClassLoader());
        mData = (Map<String, Object>) in.readSerializable();
    }

    public SyncablePreference(Long updatedAt, Map<String, Object> data) {
        mUpdatedAt = updatedAt;
        mData = data;
    }

    public static final Parcelable.Creator<SyncablePreference> CREATOR = new Parcelable.Creator<SyncablePreference>() {
        @Override
        public SyncablePreference createFromParcel(Parcel in) {
            return new SyncablePreference(in);
        }

        @Override
        public SyncablePreference[] newArray(int size) {
            return new SyncablePreference[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, Object> getData() {
        return mData;
    }

    public Long getUpdatedAt() {
        return mUpdatedAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mUpdatedAt);
        // Throws ClassCastException when the map's class does not implement Serializable.
        dest.writeSerializable((java.io.Serializable) mData);
    }
}
