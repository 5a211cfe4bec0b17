/*
 * Holds a device's id and secret, plus a display name taken from the platform at construction. It
 * can be rebuilt from account user data through fromUserData, or parceled with all three fields.
 * It can also be exported as a Bundle that carries only id and secret, under the same keys
 * fromUserData reads.
 */
package com.velvivia.drivemode.account.entity;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.PlatformUtils;
import com.velvivia.android.commons.wrapper.AccountManagerWrapper;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class Device implements Parcelable {

    private static final String DEVICE_ID_KEY = "device_id";
    private static final String DEVICE_SECRET_KEY = "device_secret";

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    private String mId;
    /**
     * transient only excludes the name from Java serialization and from serializers that honor the
     * modifier; the Parcel path still writes and reads it.
     */
    private transient String mName;
    private String mSecret;


    public Device() {
        mName = PlatformUtils.getDeviceName();
    }

    public Device(String id, String secret) {
        mId = id;
        mName = PlatformUtils.getDeviceName();
        mSecret = secret;
    }

    public Device(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mSecret = in.readString();
    }

    public static Device fromUserData(AccountManagerWrapper accountManager, Account account) {
        final String id = accountManager.getUserData(account, DEVICE_ID_KEY);
        final String secret = accountManager.getUserData(account, DEVICE_SECRET_KEY);
        // Both values must be present; a partly stored device yields null rather than a Device
        // missing a credential.
        if (id != null && secret != null) {
            return new Device(id, secret);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getShortId() {
        // Returns the last 12 characters: a 16-character id "abcdef0123456789" starts at index 4
        // and gives "ef0123456789". An id shorter than 12 makes substring throw, and a null id
        // gives "n/a".
        return mId != null ? mId.substring(mId.length() - 12) : "n/a";
    }

    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString(DEVICE_ID_KEY, mId);
        bundle.putString(DEVICE_SECRET_KEY, mSecret);
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mSecret);
    }
}
