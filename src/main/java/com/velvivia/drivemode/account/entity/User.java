/*
 * Represents a signed-in user: profile fields, one Authentication per Service, a new-user flag and
 * two extra tokens. fromUserData rebuilds it from account user data, filling each Authentication
 * in place through apply. toBundle writes the same keys back and hands each Authentication's keys
 * to writeToBundle. A Parcel carries every field in the order writeToParcel fixes. The new-user
 * flag travels only by Parcel, since neither fromUserData nor toBundle touches it.
 */
package com.velvivia.drivemode.account.entity;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.wrapper.AccountManagerWrapper;
import com.velvivia.drivemode.account.entity.Authentication.Service;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import proguard.annotation.KeepClassMembers;

import timber.log.Timber;

@KeepClassMembers
public class User implements Parcelable {

    private static final String USER_ID_KEY = "user_id";
    private static final String USER_NAME_KEY = "user_name";
    private static final String EMAIL_KEY = "user_email";
    private static final String FIREBASE_CUSTOM_TOKEN_KEY = "custom_token";
    private static final String INTERCOM_HASH_KEY = "intercom_hash";

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    private String mId;
    private String mName;
    private String mEmail;
    /**
     * Each new User gets its own fixed, unmodifiable list with one blank entry per Service. The
     * entries stay mutable, which is how apply fills them in place. Lookups by service rely on
     * every Service constant having an entry here.
     */
    private List<Authentication> mAuthentications = Collections.unmodifiableList(Arrays.asList(
            new Authentication(Service.FACEBOOK, null, null, null),
            new Authentication(Service.GOOGLE_PLUS, null, null, null)
    ));
    private boolean mNewUser;
    private String mIntercomHash;
    private String mCustomToken;

    public User() {

    }

    public User(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mEmail = in.readString();
        // Replaces the default list with the parceled one, a plain ArrayList rather than the
        // unmodifiable default.
        mAuthentications = in.createTypedArrayList(Authentication.CREATOR);
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
        mNewUser = in.readInt() == 1;
        mIntercomHash = in.readString();
        mCustomToken = in.readString();
    }

    /**
     * Leaves the authentication list at its default blank entries and the new-user flag false.
     */
    public User(String id, String name, String email) {
        mId = id;
        mName = name;
        mEmail = email;

    }

    /**
     * Creates a new instance of User from the attributes included in an Account.
     *
     * @param account the account to retrieve the information from
     * @return the created user instance or null if the account did not have enough information
     */
    public static User fromUserData(AccountManagerWrapper accountManager, Account account) {
        final String email = accountManager.getUserData(account, EMAIL_KEY);
        // Email is the only required value; id and name may be null in the returned user.
        if (email == null) {
            Timber.e("no email found");
            return null;
        }
        final String id = accountManager.getUserData(account, USER_ID_KEY);
        final String name = accountManager.getUserData(account, USER_NAME_KEY);
        final User user = new User(id, name, email);
        final String intercomHash = accountManager.getUserData(account, INTERCOM_HASH_KEY);
        final String customToken = accountManager.getUserData(account, FIREBASE_CUSTOM_TOKEN_KEY);
        user.setIntercomHash(intercomHash);
        user.setCustomToken(customToken);
        // Iterates every Service constant, so each must have an entry in the list, otherwise
        // findAuthenticationByType throws.
        for (final Service auth : Service.values()) {
            user.findAuthenticationByType(auth).apply(accountManager, account);
        }
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Authentication findAuthenticationByType(Service service) {
        // Linear search that returns the first entry with the given service. It throws
        // IllegalArgumentException when none matches, for example for a parceled list lacking that
        // service.
        for (final Authentication authentication : mAuthentications) {
            if (authentication.getService() == service) {
                return authentication;
            }
        }
        throw new IllegalArgumentException();
    }

    public List<Authentication> getAuthentications() {
        return mAuthentications;
    }

    public String getCustomToken() {
        return mCustomToken;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getId() {
        return mId;
    }

    public String getIntercomHash() {
        return mIntercomHash;
    }

    public String getName() {
        return mName;
    }

    public boolean isNewUser() {
        return mNewUser;
    }

    public void setCustomToken(String customToken) {
        mCustomToken = customToken;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setIntercomHash(String intercomHash) {
        mIntercomHash = intercomHash;
    }

    public void setName(String name) {
        mName = name;
    }

    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString(USER_ID_KEY, mId);
        bundle.putString(USER_NAME_KEY, mName);
        bundle.putString(EMAIL_KEY, mEmail);
        // Each entry writes service-prefixed keys such as "FACEBOOKaccess_token", so entries
        // overwrite neither each other nor the unprefixed user keys. Each entry needs a non-null
        // service here.
        for (Authentication auth : mAuthentications) {
            auth.writeToBundle(bundle);
        }
        bundle.putString(INTERCOM_HASH_KEY, mIntercomHash);
        bundle.putString(FIREBASE_CUSTOM_TOKEN_KEY, mCustomToken);
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mEmail);
        // Written as a typed list to pair with createTypedArrayList in the Parcel constructor; the
        // flag follows as an int.
        out.writeTypedList(mAuthentications);
        out.writeInt(mNewUser ? 1 : 0);
        out.writeString(mIntercomHash);
        out.writeString(mCustomToken);
    }
}
