/*
 * Immutable view of one recently used navigation destination, built either from a joined cursor
 * row or from a Parcel. The Cursor constructor reads the same row through two wrappers:
 * RecentsCursor for the recent's own columns and DestinationsCursor for the destination UUID, so
 * the query must return both sets of columns. Reading from a Parcel mirrors writeToParcel field by
 * field.
 */
package com.velvivia.drivemode.location.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.location.provider.destinations.DestinationsCursor;
import com.velvivia.drivemode.location.provider.recents.RecentsCursor;

import java.util.Date;

public class Recent implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    private final long mId;
    private final String mNavigationUuid;
    private final String mUuid;
    private final long mDestinationId;
    /**
     * These boxed and Date fields may hold null. They are parcelled with writeSerializable, which
     * carries null through.
     */
    private final Integer mTimeOfDay;
    private final Double mStartLat;
    private final Double mStartLng;
    private final String mStartGeohash;
    private final Date mUsedDate;
    private final Date mCreatedAt;
    private final Date mUpdatedAt;

    /**
     * Both wrappers read the cursor's current row. mUuid comes from the destination side of the
     * join, not from the recents columns.
     */
    public Recent(Cursor cursor) {
        RecentsCursor recentsCursor = new RecentsCursor(cursor);
        DestinationsCursor destinationsCursor = new DestinationsCursor(cursor);
        mId = recentsCursor.readId();
        mNavigationUuid = recentsCursor.getNavigationUuid();
        mUuid = destinationsCursor.getUuid();
        mDestinationId = recentsCursor.getDestinationId();
        mTimeOfDay = recentsCursor.getTimeOfDay();
        mStartLat = recentsCursor.getStartLat();
        mStartLng = recentsCursor.getStartLng();
        mStartGeohash = recentsCursor.getStartGeoHash();
        mUsedDate = recentsCursor.getUsedDate();
        mCreatedAt = recentsCursor.getCreatedAt();
        mUpdatedAt = recentsCursor.getUpdatedAt();
    }

    /**
     * Reads in exactly the order writeToParcel writes. Boxed numbers and dates come back through
     * readSerializable, so a null that was written is restored as null.
     */
    public Recent(Parcel in) {
        mId = in.readLong();
        mNavigationUuid = in.readString();
        mUuid = in.readString();
        mDestinationId = in.readLong();
        mTimeOfDay = (Integer) in.readSerializable();
        mStartLat = (Double) in.readSerializable();
        mStartLng = (Double) in.readSerializable();
        mStartGeohash = in.readString();
        mUsedDate = (Date) in.readSerializable();
        mCreatedAt = (Date) in.readSerializable();
        mUpdatedAt = (Date) in.readSerializable();
    }

    public String getNavigationUuid() {
        return mNavigationUuid;
    }

    public String getUuid() {
        return mUuid;
    }

    public Integer getTimeOfDay() {
        return mTimeOfDay;
    }

    public Double getStartLat() {
        return mStartLat;
    }

    public Double getStartLng() {
        return mStartLng;
    }

    public String getStartGeohash() {
        return mStartGeohash;
    }

    public Date getUsedDate() {
        return mUsedDate;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * The order must match the Parcel constructor. writeSerializable is used for the Integer,
     * Double and Date fields so that null values are kept.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mNavigationUuid);
        dest.writeString(mUuid);
        dest.writeLong(mDestinationId);
        dest.writeSerializable(mTimeOfDay);
        dest.writeSerializable(mStartLat);
        dest.writeSerializable(mStartLng);
        dest.writeString(mStartGeohash);
        dest.writeSerializable(mUsedDate);
        dest.writeSerializable(mCreatedAt);
        dest.writeSerializable(mUpdatedAt);
    }

    /**
     * Parcelable factory that delegates to the Parcel constructor.
     */
    public static final Creator<Recent> CREATOR = new Creator<Recent>() {
        @Override
        public Recent createFromParcel(Parcel in) {
            return new Recent(in);
        }

        @Override
        public Recent[] newArray(int size) {
            return new Recent[size];
        }
    };
}
