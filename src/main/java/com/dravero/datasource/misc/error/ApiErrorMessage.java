/*
 * Holds a server error's numeric code and text, read back through code() and message(), and
 * flattens them into a Parcel so the error can pass between Android components. CREATOR rebuilds
 * it through the protected Parcel constructor.
 */
package com.dravero.datasource.misc.error;

import android.os.Parcel;
import android.os.Parcelable;

import proguard.annotation.KeepClassMembers;

/**
 * Field names are what Gson maps from the error JSON, so the annotation keeps them through
 * shrinking.
 */
@KeepClassMembers
public class ApiErrorMessage implements Parcelable {

    private int msgCode;
    private String msg;

    public int code() {
        return msgCode;
    }

    public String message() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the int and then the string, so both sides must keep this
        // order.
        dest.writeInt(this.msgCode);
        dest.writeString(this.msg);
    }

    /**
     * Leaves the code at 0 and the message null until the fields are filled.
     */
    public ApiErrorMessage() {
    }

    protected ApiErrorMessage(Parcel in) {
        this.msgCode = in.readInt();
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<ApiErrorMessage> CREATOR = new Parcelable.Creator<ApiErrorMessage>() {
        @Override
        public ApiErrorMessage createFromParcel(Parcel source) {
            return new ApiErrorMessage(source);
        }

        @Override
        public ApiErrorMessage[] newArray(int size) {
            return new ApiErrorMessage[size];
        }
    };
}
