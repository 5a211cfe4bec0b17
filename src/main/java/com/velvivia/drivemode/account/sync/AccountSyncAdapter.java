/*
 * Connects the system sync framework to the account manager: when a sync runs, onPerformSync
 * ignores the account, extras, authority and provider client and passes the SyncResult to
 * DMAccountManager.syncAccount.
 */
package com.velvivia.drivemode.account.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.account.model.DMAccountManager;

import javax.inject.Inject;

import timber.log.Timber;

public class AccountSyncAdapter extends AbstractThreadedSyncAdapter {

    private final DMAccountManager accountManager;


    @Inject
    public AccountSyncAdapter(@ForService Context service, DMAccountManager accountManager) {
        // true turns on the base class's auto-initialize handling of initialization sync requests.
        super(service, true);
        this.accountManager = accountManager;
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        Timber.d("onPerformSync");
        accountManager.syncAccount(syncResult);
    }
}
