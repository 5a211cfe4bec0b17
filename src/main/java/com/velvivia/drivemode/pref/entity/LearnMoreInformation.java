/*
 * Carries a title and a detail string between Android components as a Parcelable.
 */
package com.velvivia.drivemode.pref.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LearnMoreInformation implements Parcelable {

    private final String mTitle;
    private final String mDetail;

    public LearnMoreInformation(String title, String detail) {
        this.mTitle = title;
        this.mDetail = detail;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other swaps title and detail.
     */
    protected LearnMoreInformation(Parcel in) {
        mTitle = in.readString();
        mDetail = in.readString();
    }

    /**
     * Parcelable requires this static field, named CREATOR, to rebuild single instances and
     * arrays.
     */
    public static final Creator<LearnMoreInformation> CREATOR = new Creator<LearnMoreInformation>() {
        @Override
        public LearnMoreInformation createFromParcel(Parcel in) {
            return new LearnMoreInformation(in);
        }

        @Override
        public LearnMoreInformation[] newArray(int size) {
            return new LearnMoreInformation[size];
        }
    };

    public String getTitle() {
        return mTitle;
    }

    public String getDetail() {
        return mDetail;
    }

    @Override
    public int describeContents() {
        // Zero means no special objects, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mTitle);
        parcel.writeString(mDetail);
    }
}
