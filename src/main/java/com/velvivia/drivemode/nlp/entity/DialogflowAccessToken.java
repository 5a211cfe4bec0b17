/*
 * Holds an access token string with its expiry time, and moves it between processes through a
 * Parcel or into a Bundle. DialogflowManager receives it as the token endpoint's response body. It
 * saves both values into config and wraps them in an AccessToken, treating the expiry as epoch
 * milliseconds.
 */
package com.velvivia.drivemode.nlp.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DialogflowAccessToken implements Parcelable {

    private static final String ACCESS_TOKEN_KEY = "access_token";

    private static final String EXPIRATION_TIME_KEY = "expiration_time";

    private String mAccessToken;

    private long mExpirationTime;


    public DialogflowAccessToken(String token, long expirationTime) {
        mAccessToken = token;
        mExpirationTime = expirationTime;
    }


    /**
     * Reads the fields in the order writeToParcel writes them, string first and then long;
     * changing one side alone would misread the token.
     */
    public DialogflowAccessToken(Parcel in) {
        this.mAccessToken = in.readString();
        this.mExpirationTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAccessToken);
        dest.writeLong(this.mExpirationTime);
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getExpirationTime() {
        return mExpirationTime;
    }

    /**
     * Builds a new Bundle on every call, with the token under access_token and the expiry under
     * expiration_time.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ACCESS_TOKEN_KEY, mAccessToken);
        bundle.putLong(EXPIRATION_TIME_KEY, mExpirationTime);
        return bundle;
    }

    /**
     * Parcelable needs this static CREATOR field; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<DialogflowAccessToken> CREATOR = new Creator<DialogflowAccessToken>() {
        @Override
        public DialogflowAccessToken createFromParcel(Parcel source) {
            return new DialogflowAccessToken(source);
        }

        @Override
        public DialogflowAccessToken[] newArray(int size) {
            return new DialogflowAccessToken[size];
        }
    };
}
