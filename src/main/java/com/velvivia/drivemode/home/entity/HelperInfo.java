/*
 * Carries one flag, autoDismiss, through a Parcel as a single byte. writeToParcel writes 1 or 0,
 * and CREATOR reads the byte back, treating any nonzero value as true.
 */
package com.velvivia.drivemode.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the destinations helper popup is shown with: whether it closes by itself after a while.
 */
public class HelperInfo implements Parcelable {

    public static final Creator<HelperInfo> CREATOR = new Creator<HelperInfo>() {
        @Override
        public HelperInfo createFromParcel(Parcel in) {
            // The single read must match the single write in writeToParcel.
            return new HelperInfo(in.readByte() != 0);
        }

        @Override
        public HelperInfo[] newArray(int size) {
            return new HelperInfo[size];
        }
    };

    private final boolean autoDismiss;

    public HelperInfo(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (autoDismiss ? 1 : 0));
    }
}
