/*
 * Bundles a platform Account with its Device credentials and an optional User. It parcels all
 * three as nested Parcelables and flattens device and user data into one Bundle.
 */
package com.velvivia.drivemode.account.entity;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DMAccount implements Parcelable {

    public static final Creator<DMAccount> CREATOR = new Creator<DMAccount>() {
        @Override
        public DMAccount createFromParcel(Parcel source) {
            return new DMAccount(source);
        }

        @Override
        public DMAccount[] newArray(int size) {
            return new DMAccount[size];
        }
    };

    private Account mAccount;
    private Device mDevice;
    private User mUser;

    public DMAccount(Parcel in) {
        // Uses this class's loader so readParcelable can find the CREATOR of the app's own Device
        // and User classes. Reads follow writeToParcel's order, and a null written for an absent
        // user comes back as null.
        final ClassLoader loader = DMAccount.class.getClassLoader();
        mAccount = in.readParcelable(loader);
        mDevice = in.readParcelable(loader);
        mUser = in.readParcelable(loader);
    }

    public DMAccount() {
    }

    public DMAccount(Account account, Device device, User user) {
        mAccount = account;
        mDevice = device;
        mUser = user;
    }

    public Bundle toBundle() {
        // Requires a non-null device. User keys are merged on top only when a user is present, and
        // their names differ from the device keys, so putAll overwrites none of them.
        final Bundle bundle = mDevice.toBundle();
        if (mUser != null) {
            bundle.putAll(mUser.toBundle());
        }
        return bundle;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public Account getAccount() {
        return mAccount;
    }

    public Device getDevice() {
        return mDevice;
    }

    public User getUser() {
        return mUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasUser() {
        return mUser != null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mAccount, flags);
        out.writeParcelable(mDevice, flags);
        out.writeParcelable(mUser, flags);
    }
}
