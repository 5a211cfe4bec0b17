/*
 * Sync adapter whose only work is to pass each sync run to the injected PreferenceSyncManager. It
 * hands over the framework's SyncResult and the extras bundle, so the manager records its outcome
 * directly in the object the framework reads back.
 */
package com.velvivia.drivemode.pref.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.pref.model.PreferenceSyncManager;

import javax.inject.Inject;

import timber.log.Timber;

public class PreferenceSyncAdapter extends AbstractThreadedSyncAdapter {

    private final PreferenceSyncManager syncManager;

    @Inject
    public PreferenceSyncAdapter(@ForService Context context,
                                 PreferenceSyncManager syncManager) {
        // Passing true for autoInitialize lets the framework mark the authority syncable on an
        // initialize request, so this adapter does not handle that case itself.
        super(context, true);
        this.syncManager = syncManager;
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        Timber.d("onPerformSync");
        syncManager.performSync(syncResult, bundle);
    }
}
