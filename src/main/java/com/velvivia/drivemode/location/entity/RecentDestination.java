/*
 * Pairs a Destination with its Recent usage record taken from a single joined cursor row, and
 * sends both through a Parcel as nested Parcelables, destination first. The Parcel constructor
 * must read them in the same order that writeToParcel writes them.
 */
package com.velvivia.drivemode.location.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class RecentDestination implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    private final Destination mDestination;
    private final Recent mRecent;

    /**
     * Both objects read the same current row, so the cursor must already be positioned on a row
     * that has both destination and recent columns.
     */
    public RecentDestination(Cursor cursor) {
        mDestination = new Destination(cursor);
        mRecent = new Recent(cursor);
    }

    /**
     * The class's own loader is passed so the nested Parcelable classes can be resolved.
     */
    public RecentDestination(Parcel in) {
        mDestination = in.readParcelable(getClass().getClassLoader());
        mRecent = in.readParcelable(getClass().getClassLoader());
    }

    public Recent getRecent() {
        return mRecent;
    }

    public Destination getDestination() {
        return mDestination;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDestination, flags);
        dest.writeParcelable(mRecent, flags);
    }

    /**
     * Factory used by Parcel to rebuild instances.
     */
    public static final Creator<RecentDestination> CREATOR = new Creator<RecentDestination>() {
        @Override
        public RecentDestination createFromParcel(Parcel in) {
            return new RecentDestination(in);
        }

        @Override
        public RecentDestination[] newArray(int size) {
            return new RecentDestination[size];
        }
    };
}
