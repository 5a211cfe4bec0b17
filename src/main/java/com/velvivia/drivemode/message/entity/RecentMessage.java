/*
 * Parcelable value holding a message's address, body, subject, contact id and date. Instances are
 * created only from a Parcel, through CREATOR or the package-private constructor.
 */
package com.velvivia.drivemode.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentMessage implements Parcelable {
    public static final String TAG = RecentMessage.class.getSimpleName();
    private final String mAddress;
    private final String mBody;
    private final String mSubject;
    private final int mContactId;
    private final long mDate;

    /**
     * Fields are read in the order writeToParcel writes them: address, contact id, subject, body,
     * then date. Both methods must change together.
     */
    RecentMessage(Parcel in) {
        mAddress = in.readString();
        mContactId = in.readInt();
        mSubject = in.readString();
        mBody = in.readString();
        mDate = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAddress);
        dest.writeInt(mContactId);
        dest.writeString(mSubject);
        dest.writeString(mBody);
        dest.writeLong(mDate);
    }

    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<RecentMessage> CREATOR
            = new Parcelable.Creator<RecentMessage>() {
        public RecentMessage createFromParcel(Parcel in) {
            return new RecentMessage(in);
        }

        public RecentMessage[] newArray(int size) {
            return new RecentMessage[size];
        }
    };
}
