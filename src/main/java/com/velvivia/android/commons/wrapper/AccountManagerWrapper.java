/*
 * Forwards account operations to the platform AccountManager, fetched once from the injected
 * Application. Each method passes its arguments through unchanged and returns the platform result.
 * For the asynchronous calls the platform runs callbacks on the given Handler, or on the main
 * thread when it is null.
 */
package com.velvivia.android.commons.wrapper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccountManagerWrapper {
    private final AccountManager accountManager;

    @Inject
    public AccountManagerWrapper(Application application) {
        // Using the Application keeps the manager from holding on to any single activity.
        accountManager = AccountManager.get(application);
    }

    public AccountManagerFuture<Boolean> removeAccount(Account account, AccountManagerCallback<Boolean> callback, Handler handler) {
        return accountManager.removeAccount(account, callback, handler);
    }

    /**
     * When an activity is given the platform may start its own credential prompt from it;
     * otherwise the prompt intent comes back in the result Bundle.
     */
    public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType,
                                                     Bundle options, Activity activity,
                                                     AccountManagerCallback<Bundle> callback,
                                                     Handler handler) {
        return accountManager.getAuthToken(account, authTokenType, options, activity, callback, handler);
    }

    public AccountManagerFuture<Bundle> addAccount(String accountType,
                                                   String authTokenType, String[] requiredFeatures,
                                                   Bundle options, Activity activity,
                                                   AccountManagerCallback<Bundle> callback, Handler handler) {
        return accountManager.addAccount(accountType, authTokenType, requiredFeatures, options, activity, callback, handler);
    }

    public String getUserData(Account account, String key) {
        return accountManager.getUserData(account, key);
    }

    public void setUserData(Account account, String key, String value) {
        accountManager.setUserData(account, key, value);
    }

    @Override
    public String toString() {
        return accountManager.toString();
    }

    /**
     * With updateImmediately true the platform calls the listener at once with the current
     * accounts.
     */
    public void addAccountsUpdatedListener(OnAccountsUpdateListener listener, Handler handler, boolean updateImmediately) {
        accountManager.addOnAccountsUpdatedListener(listener, handler, updateImmediately);
    }

    /**
     * Returns false when the account already exists or cannot be added.
     */
    public boolean addAccountExplicitly(Account account, String password, Bundle userdata) {
        return accountManager.addAccountExplicitly(account, password, userdata);
    }

    /**
     * Yields an empty array, not null, when no accounts of that type exist.
     */
    public Account[] getAccountsByType(String accountType) {
        return accountManager.getAccountsByType(accountType);
    }
}
