/*
 * Models one social sign-in credential set (refresh token, access token and server auth code)
 * tagged with the Service it belongs to. It moves between three forms. A Parcel uses the fixed
 * field order of writeToParcel and the Parcel constructor. Account user data is read by apply, and
 * a Bundle is written by writeToBundle, and those two share the same service-prefixed key scheme.
 * Every path except equals and hashCode calls mService.name(), so the service must be set before
 * any of them run.
 */
package com.velvivia.drivemode.account.entity;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.wrapper.AccountManagerWrapper;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class Authentication implements Parcelable {

    /**
     * Each constant's name() is the prefix of this credential's bundle and user-data keys, so
     * renaming a constant changes the keys it reads and writes.
     */
    public enum Service {
        FACEBOOK,
        GOOGLE_PLUS,
    }

    private static final String SERVER_AUTH_CODE = "server_auth_code";

    private static final String REFRESH_TOKEN_KEY = "refresh_token";

    private static final String ACCESS_TOKEN_KEY = "access_token";

    public static final Creator<Authentication> CREATOR = new Creator<Authentication>() {
        @Override
        public Authentication createFromParcel(Parcel in) {
            return new Authentication(in);
        }

        @Override
        public Authentication[] newArray(int size) {
            return new Authentication[size];
        }
    };

    private Service mService;
    private String mRefreshToken;
    private String mAccessToken;
    private String mServerAuthCode;

    /**
     * Leaves every field null, including the service, and this class declares no service setter,
     * so apply, writeToBundle and writeToParcel fail on mService.name() for an instance built this
     * way.
     */
    public Authentication() {

    }

    /**
     * Reads in the exact order writeToParcel writes: service name, refresh token, access token,
     * server auth code. valueOf throws if the name matches no constant.
     */
    public Authentication(Parcel in) {
        mService = Service.valueOf(in.readString());
        mRefreshToken = in.readString();
        mAccessToken = in.readString();
        mServerAuthCode = in.readString();
    }

    public Authentication(Service service, String refreshToken, String accessToken, String serverAuthCode) {
        mService = service;
        mRefreshToken = refreshToken;
        mAccessToken = accessToken;
        mServerAuthCode = serverAuthCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Null-safe comparison of all four fields; enum constants are singletons, so == suffices
        // for the service.
        if (o instanceof Authentication) {
            final Authentication that = (Authentication) o;
            return mService == that.mService
                    && (mRefreshToken != null ? mRefreshToken.equals(that.mRefreshToken) : that.mRefreshToken == null)
                    && (mAccessToken != null ? mAccessToken.equals(that.mAccessToken) : that.mAccessToken == null)
                    && (mServerAuthCode != null ? mServerAuthCode.equals(that.mServerAuthCode) : that.mServerAuthCode == null);
        } else {
            return false;
        }
    }

    /**
     * Retrieve user data associated with the account from the given accountManager instance and fills the rest of the object attributes
     * @param accountManager The account manager instance to retrieve the user data from
     */
    public void apply(AccountManagerWrapper accountManager, Account account) {
        // Keys are the service name joined to the suffix with no separator, e.g. GOOGLE_PLUS with
        // "access_token" reads "GOOGLE_PLUSaccess_token", the same key writeToBundle writes. Each
        // field is overwritten with whatever the wrapper returns, even for a missing entry.
        final String service = getService().name();
        setAccessToken(accountManager.getUserData(account, service + ACCESS_TOKEN_KEY));
        setRefreshToken(accountManager.getUserData(account, service + REFRESH_TOKEN_KEY));
        setServerAuthCode(accountManager.getUserData(account, service + SERVER_AUTH_CODE));
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getServerAuthCode() {
        return mServerAuthCode;
    }

    public Service getService() {
        return mService;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the 31 multiplier, counting null as 0, so
        // equal objects hash equally.
        int result = mService != null ? mService.hashCode() : 0;
        result = 31 * result + (mRefreshToken != null ? mRefreshToken.hashCode() : 0);
        result = 31 * result + (mAccessToken != null ? mAccessToken.hashCode() : 0);
        result = 31 * result + (mServerAuthCode != null ? mServerAuthCode.hashCode() : 0);
        return result;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public void setServerAuthCode(String serverAuthCode) {
        mServerAuthCode = serverAuthCode;
    }

    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        writeToBundle(bundle);
        return bundle;
    }

    /**
     * Writes the object attributes to the provided bundle
     * @param bundle The bundle to write the Token to
     */
    public void writeToBundle(Bundle bundle) {
        // Writes under the same prefixed keys apply reads, e.g. FACEBOOK gives
        // "FACEBOOKrefresh_token". The prefix lets several services share one bundle without
        // overwriting each other.
        bundle.putString(mService.name() + REFRESH_TOKEN_KEY, mRefreshToken);
        bundle.putString(mService.name() + ACCESS_TOKEN_KEY, mAccessToken);
        bundle.putString(mService.name() + SERVER_AUTH_CODE, mServerAuthCode);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This field order is the wire format; the Parcel constructor must read in the identical
        // order.
        out.writeString(mService.name());
        out.writeString(mRefreshToken);
        out.writeString(mAccessToken);
        out.writeString(mServerAuthCode);
    }
}
