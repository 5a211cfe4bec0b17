/*
 * Holds a speech service access token and its expiration time, with no setters. The pair is
 * carried between components as a Parcel or as a Bundle.
 */
package com.velvivia.drivemode.account.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class GCloudSpeechAccessToken implements Parcelable{

    private final static String ACCESS_TOKEN_KEY = "access_token";

    private final static String EXPIRATION_TIME_KEY = "expiration_time";

    public static final Creator<GCloudSpeechAccessToken> CREATOR = new Creator<GCloudSpeechAccessToken>() {
        @Override
        public GCloudSpeechAccessToken createFromParcel(Parcel source) {
            return new GCloudSpeechAccessToken(source);
        }

        @Override
        public GCloudSpeechAccessToken[] newArray(int size) {
            return new GCloudSpeechAccessToken[size];
        }
    };

    private String mAccessToken;
    private long mExpirationTime;

    public GCloudSpeechAccessToken(String accessToken, long expirationTime) {
        mAccessToken = accessToken;
        mExpirationTime = expirationTime;
    }

    public GCloudSpeechAccessToken(Parcel in) {
        mAccessToken = in.readString();
        // Order must match writeToParcel: the string first, then the long.
        mExpirationTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getExpirationTime() {
        return mExpirationTime;
    }

    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        // Keys are unprefixed. Authentication uses the same "access_token" suffix but always
        // behind a non-empty service name, so the two key sets cannot collide if both are written
        // into one bundle.
        bundle.putString(ACCESS_TOKEN_KEY, mAccessToken);
        bundle.putLong(EXPIRATION_TIME_KEY, mExpirationTime);
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAccessToken);
        dest.writeLong(mExpirationTime);
    }
}
