/*
 * Wraps an arbitrary Parcelable payload with a priority and creation time so it can travel through
 * a Parcel and be sorted within its group. New instances start at NORMAL priority, and ordering
 * looks at priority alone, reversed so that higher priorities sort first.
 */
package com.velvivia.drivemode.overlay2.framework.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class OverlayNotification implements Parcelable, Comparable {
    private OverlayNotificationGroup.Priority mPriority;
    private long mCreatedAt;
    private final Parcelable mData;

    public static final Creator<OverlayNotification> CREATOR = new Creator<OverlayNotification>() {
        @Override
        public OverlayNotification createFromParcel(Parcel in) {
            return new OverlayNotification(in);
        }

        @Override
        public OverlayNotification[] newArray(int size) {
            return new OverlayNotification[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: creation time, payload, then
     * priority; changing one side without the other corrupts the unparcelled object.
     */
    protected OverlayNotification(Parcel in) {
        mCreatedAt = in.readLong();
        mData = in.readParcelable(getClass().getClassLoader());
        mPriority = (OverlayNotificationGroup.Priority) in.readValue(getClass().getClassLoader());
    }

    public OverlayNotification(Parcelable data){
        mCreatedAt = System.currentTimeMillis();
        mData = data;
        mPriority = OverlayNotificationGroup.Priority.NORMAL;
    }

    /**
     * Compares the other's priority against this one, reversing natural enum order: this HIGH
     * (ordinal 2) against another LOW (ordinal 0) gives LOW.compareTo(HIGH) = -2, so this sorts
     * first.
     */
    public int comparePriority(OverlayNotification group) {
        return group.getPriority().compareTo(getPriority());
    }

    public OverlayNotificationGroup.Priority getPriority() {
        return mPriority;
    }

    public void setPriority(OverlayNotificationGroup.Priority priority) {
        mPriority = priority;
    }

    public Parcelable getData() {
        return mData;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Casts, so comparing with anything other than an OverlayNotification throws
        // ClassCastException; creation time plays no part, so equal priorities compare as 0.
        return comparePriority((OverlayNotification) another);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mCreatedAt);
        dest.writeParcelable(mData, flags);
        dest.writeValue(mPriority);
    }
}
