/*
 * Immutable alert data that can be passed through a Parcel: an id, a message, an optional title
 * and optional positive and negative button labels. Alerts are made with Builder, which fixes the
 * id and message and lets the other three fields be set by chained calls. Fields that are never
 * set stay null. The has methods tell callers which optional parts to show.
 */
package com.velvivia.drivemode.overlay2.framework.alert;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Alert to pop up in overlay-land
 */
public class OverlayAlert implements Parcelable {

    private final int mId;
    private final String mTitle;
    private final String mMessage;
    private final String mPositive;
    private final String mNegative;

    protected OverlayAlert(int id, String title, String message, String positive, String negative) {
        this.mId = id;
        this.mTitle = title;
        this.mMessage = message;
        this.mPositive = positive;
        this.mNegative = negative;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, title, message, positive,
     * negative. Changing one order without the other shifts later strings into the wrong fields.
     */
    protected OverlayAlert(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
        mMessage = in.readString();
        mPositive = in.readString();
        mNegative = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mTitle);
        out.writeString(mMessage);
        out.writeString(mPositive);
        out.writeString(mNegative);
    }

    public static final Parcelable.Creator<OverlayAlert> CREATOR
            = new Parcelable.Creator<OverlayAlert>() {
        public OverlayAlert createFromParcel(Parcel in) {
            return new OverlayAlert(in);
        }

        public OverlayAlert[] newArray(int size) {
            return new OverlayAlert[size];
        }
    };

    public String getMessage() {
        return mMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPositive() {
        return mPositive;
    }

    public String getNegative() {
        return mNegative;
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so a title of null or "" counts as
     * absent.
     */
    public boolean hasTitle() {
        return !TextUtils.isEmpty(mTitle);
    }

    public boolean hasPositive() {
        return !TextUtils.isEmpty(mPositive);
    }

    public boolean hasNegative() {
        return !TextUtils.isEmpty(mNegative);
    }

    public static class Builder {
        private final int alertId;
        private final String message;
        private String title;
        private String positive;
        private String negative;

        /**
         * The id and message are fixed here. The title and button labels are optional setters.
         */
        public Builder(int id, String message) {
            this.alertId = id;
            this.message = message;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositive(String positive) {
            this.positive = positive;
            return this;
        }

        public Builder setNegative(String negative) {
            this.negative = negative;
            return this;
        }

        /**
         * Each call makes a new alert from the current values. For example, new Builder(7,
         * "msg").setPositive("OK").build() gives hasPositive true, while hasTitle and hasNegative
         * are false.
         */
        public OverlayAlert build() {
            return new OverlayAlert(alertId, title, message, positive, negative);
        }

    }
}
