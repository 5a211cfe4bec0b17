/*
 * Holds one trip as a value with no setters and carries it across Parcel boundaries. writeToParcel
 * writes all nine fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two must always change together.
 */
package com.velvivia.drivemode.location.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One trip: when it started and ended (epoch millis) and how far it went (meters). A shared trip
 * also carries its id, type and start and end coordinates. The field names give the backend's
 * JSON names once the "m" prefix is dropped.
 */
public class TripHistory implements Parcelable {

    /**
     * Android's Parcelable contract needs this public static CREATOR: createFromParcel rebuilds a
     * trip through the protected Parcel constructor, and newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<TripHistory> CREATOR = new Creator<TripHistory>() {
        @Override
        public TripHistory createFromParcel(Parcel in) {
            return new TripHistory(in);
        }

        @Override
        public TripHistory[] newArray(int size) {
            return new TripHistory[size];
        }
    };

    private String mId;
    private String mType;
    private long mStartTime;
    private long mEndTime;
    private double mDistance;
    private double mStartLat;
    private double mStartLng;
    private double mEndLat;
    private double mEndLng;

    /**
     * A trip recorded on this device: no id, type or coordinates.
     */
    public TripHistory(long startTime, long endTime, double distance) {
        // The id and type stay null and all four coordinates are 0.
        this(null, null, startTime, endTime, distance, 0, 0, 0, 0);
    }

    public TripHistory(String id, String type, long startTime, long endTime, double distance,
                       double startLat, double startLng, double endLat, double endLng) {
        mId = id;
        mType = type;
        mStartTime = startTime;
        mEndTime = endTime;
        mDistance = distance;
        mStartLat = startLat;
        mStartLng = startLng;
        mEndLat = endLat;
        mEndLng = endLng;
    }

    /**
     * The reads must match writeToParcel step for step: two strings, then two longs, then five
     * doubles. Moving or dropping one read shifts every field after it onto the wrong value.
     */
    protected TripHistory(Parcel in) {
        mId = in.readString();
        mType = in.readString();
        mStartTime = in.readLong();
        mEndTime = in.readLong();
        mDistance = in.readDouble();
        mStartLat = in.readDouble();
        mStartLng = in.readDouble();
        mEndLat = in.readDouble();
        mEndLng = in.readDouble();
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public double getDistance() {
        return mDistance;
    }

    public double getStartLat() {
        return mStartLat;
    }

    public double getStartLng() {
        return mStartLng;
    }

    public double getEndLat() {
        return mEndLat;
    }

    public double getEndLng() {
        return mEndLng;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString gives that null back, so a trip recorded
        // on the device keeps its null id and type after a round trip.
        dest.writeString(mId);
        dest.writeString(mType);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeDouble(mDistance);
        dest.writeDouble(mStartLat);
        dest.writeDouble(mStartLng);
        dest.writeDouble(mEndLat);
        dest.writeDouble(mEndLng);
    }
}
