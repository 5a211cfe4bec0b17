/*
 * Answers the platform account system's requests for this app's account type. addAccount and
 * getAuthToken both run AuthenticatorHelper.getOrCreateAccount and reply with a bundle naming the
 * account, while credential and property editing are rejected. The helper field is filled by
 * members injection rather than by the constructor. Exceptions from account creation are logged
 * and rethrown as NetworkErrorException, the checked type these platform methods declare.
 */
package com.velvivia.drivemode.account.authenticator;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.velvivia.android.dagger.authenticator.DaggerAbstractAccountAuthenticator;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.DMAccount;

import javax.inject.Inject;

public class DMAccountAuthenticator extends DaggerAbstractAccountAuthenticator {
    private static final String TAG = DMAccountAuthenticator.class.getSimpleName();

    /**
     * Package-private so the injection adapter in the same package can assign it directly.
     */
    @Inject AuthenticatorHelper authenticatorHelper;

    private final Context context;

    public DMAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The bundle carries the same fixed account name and type that the helper uses when it creates
     * the platform account, so a new account and an existing one get the same reply.
     */
    private Bundle createAccountBundle(DMAccount account) {
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, "Drivemode account");
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.dravero.android.account.DMAccountType");
        return bundle;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType, String authTokenType, String[] requiredFeatures, Bundle bundle) throws NetworkErrorException {
        Log.d(TAG, "addAccount in " + context.getPackageName());
        try {
            return createAccountBundle(authenticatorHelper.getOrCreateAccount());
        } catch (Exception e) {
            // Appending an empty string turns a null message into the text "null" rather than
            // passing null to the logger.
            Log.w(TAG, e.getMessage() + "", e);
            throw new NetworkErrorException(e);
        }
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle authState) throws NetworkErrorException {
        Log.d(TAG, "getAuthToken in " + context.getPackageName());
        try {
            // No token string is returned; the reply is the same account-name bundle that
            // addAccount gives.
            return createAccountBundle(authenticatorHelper.getOrCreateAccount());
        } catch (Exception e) {
            Log.w(TAG, e.getMessage() + "", e);
            throw new NetworkErrorException(e);
        }
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return context.getString(R.string.authtoken_label);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] features) throws NetworkErrorException {
        final Bundle result = new Bundle();
        // Every feature query is answered false, whatever features are asked for.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle bundle) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

}
