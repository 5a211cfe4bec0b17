/*
 * Holds one platform AccountManager, taken from the Application, and forwards each call to it
 * unchanged, passing arguments through and returning its results as is. Being an injected
 * singleton, it lets other classes receive account access through injection rather than calling
 * AccountManager.get themselves.
 */
package com.velvivia.drivemode.account.model;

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
		// Using the Application context means the manager holds no Activity.
		accountManager = AccountManager.get(application);
	}

	/**
	 * Delegates so that logging the wrapper prints the underlying manager.
	 */
	@Override
	public String toString() {
		return accountManager.toString();
	}

	public String getUserData(Account account, String key) {
		return accountManager.getUserData(account, key);
	}

	public Account[] getAccountsByType(String accountType) {
		return accountManager.getAccountsByType(accountType);
	}

	/**
	 * Returns the platform's answer; false means the account was not added.
	 */
	public boolean addAccountExplicitly(Account account, String password,
			Bundle userdata) {
		return accountManager.addAccountExplicitly(account, password, userdata);
	}

	/**
	 * Asynchronous; the callback, if any, runs on the given handler, or the main thread when
	 * handler is null.
	 */
	public AccountManagerFuture<Boolean> removeAccount(Account account,
			AccountManagerCallback<Boolean> callback, Handler handler) {
		return accountManager.removeAccount(account, callback, handler);
	}

	public void setUserData(Account account, String key, String value) {
		accountManager.setUserData(account, key, value);
	}

	/**
	 * The activity may be null, in which case no login screen is launched for the caller.
	 */
	public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType,
			Bundle options, Activity activity, AccountManagerCallback<Bundle> callback,
			Handler handler) {
		return accountManager.getAuthToken(account, authTokenType, options, activity, callback,
				handler);
	}

	public AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options, Activity activity,
			AccountManagerCallback<Bundle> callback, Handler handler) {
		return accountManager.addAccount(accountType, authTokenType, requiredFeatures, options,
				activity, callback, handler);
	}

	/**
	 * With updateImmediately true, the listener is called at once with the current accounts.
	 */
	public void addOnAccountsUpdatedListener(OnAccountsUpdateListener listener,
			Handler handler, boolean updateImmediately) {
		accountManager.addOnAccountsUpdatedListener(listener, handler, updateImmediately);
	}

}
