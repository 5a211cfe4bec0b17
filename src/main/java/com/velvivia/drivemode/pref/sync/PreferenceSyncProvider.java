package com.velvivia.drivemode.pref.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Provider for the preference sync authority. The synced values live in the shared preferences,
 * so it serves no rows; the sync framework needs it to run PreferenceSyncAdapter.
 */
public class PreferenceSyncProvider extends ContentProvider {

    public static final String AUTHORITY = "com.dravero.android.preferenceprovider";

    private static final String ACCOUNT_TYPE = "com.dravero.android.account.DMAccountType";

    /**
     * Asks the sync framework to sync preferences for the app's account. Without an account
     * nothing is requested.
     */
    public static void requestSync(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("source", "PreferenceSyncProvider.requestSync");
        ContentResolver.requestSync(accounts[0], AUTHORITY, extras);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
