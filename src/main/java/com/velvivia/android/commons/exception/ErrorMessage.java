/*
 * Holds an error text and a numeric code that DMErrorHandler fills from an error response body; as
 * a Parcelable it can also be passed between Android components.
 */
package com.velvivia.android.commons.exception;

import android.os.Parcel;
import android.os.Parcelable;

import proguard.annotation.KeepClassMembers;

/**
 * KeepClassMembers stops ProGuard from renaming or removing these fields and members.
 */
@KeepClassMembers
public class ErrorMessage implements Parcelable {

    private String mMsg;
    private int mMsgCode;

    public ErrorMessage() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, string first and then int; changing one
     * order without the other corrupts both values.
     */
    ErrorMessage(Parcel p) {
        mMsg = p.readString();
        mMsgCode = p.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(mMsg);
        out.writeInt(mMsgCode);
    }

    public String getMessage() {
        return mMsg;
    }

    public int getMessageCode() {
        return mMsgCode;
    }

    @Override
    public String toString() {
        // A null message gives an empty string even when a code is set; message "Bad token" with
        // code 7 gives "Bad token (7)".
        return mMsg == null ? "" : mMsg + " (" + mMsgCode + ")";
    }

    public static final Creator<ErrorMessage> CREATOR = new Creator<ErrorMessage>() {
        @Override
        public ErrorMessage createFromParcel(Parcel in) {
            return new ErrorMessage(in);
        }

        @Override
        public ErrorMessage[] newArray(int size) {
            return new ErrorMessage[size];
        }
    };

}
