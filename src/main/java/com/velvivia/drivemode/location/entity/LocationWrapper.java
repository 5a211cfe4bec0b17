/*
 * Wraps an Android Location together with the wall-clock time it was wrapped, and derives a
 * time-of-day value and a geohash from those two inputs on first use, caching each result. Both
 * cached values are written into the Parcel, so a copy rebuilt from one skips the work if the
 * original had already computed them.
 */
package com.velvivia.drivemode.location.entity;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.CalendarUtils;
import com.github.davidmoten.geo.GeoHash;

import java.util.Calendar;

public class LocationWrapper implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the same order that
     * writeToParcel writes them.
     */
    public static final Creator<LocationWrapper> CREATOR = new Creator<LocationWrapper>() {
        @Override
        public LocationWrapper createFromParcel(Parcel parcel) {
            return new LocationWrapper(parcel);
        }

        @Override
        public LocationWrapper[] newArray(int size) {
            return new LocationWrapper[size];
        }
    };

    private final Location mLocation;

    private final long mCreatedAt;

    /**
     * -1 means "not yet computed". The field is volatile so that a value cached by one thread is
     * visible to others.
     */
    private volatile int mTimeOfDay = -1;

    /**
     * Stays null until getGeoHash first runs. A null value survives parceling, so the copy then
     * computes it itself.
     */
    private volatile String mGeoHash;

    public LocationWrapper(Location location) {
        mLocation = location;
        mCreatedAt = System.currentTimeMillis();
    }

    /**
     * Reads must follow the order in writeToParcel exactly: location, creation time, time of day,
     * then geohash. Reordering either side shifts and corrupts every later field.
     */
    public LocationWrapper(Parcel parcel) {
        mLocation = Location.CREATOR.createFromParcel(parcel);
        mCreatedAt = parcel.readLong();
        mTimeOfDay = parcel.readInt();
        mGeoHash = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        mLocation.writeToParcel(parcel, flags);
        parcel.writeLong(mCreatedAt);
        parcel.writeInt(mTimeOfDay);
        parcel.writeString(mGeoHash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * Derived from mCreatedAt rather than the current time, so the value reflects when the
     * location was wrapped. It is cached after the first call.
     */
    public int getTimeOfDay() {
        if (mTimeOfDay < 0) {
            Calendar calendar =Calendar.getInstance();
            calendar.setTimeInMillis(mCreatedAt);
            mTimeOfDay = CalendarUtils.Companion.getTimeOfDayMillis(calendar);
        }
        return mTimeOfDay;
    }

    public String getGeoHash() {
        if (mGeoHash == null) {
            mGeoHash = GeoHash.encodeHash(mLocation.getLatitude(),
                    mLocation.getLongitude());
        }
        return mGeoHash;
    }

    public Location getLocation() {
        return mLocation;
    }
}
