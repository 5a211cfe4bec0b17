/*
 * Sync adapter for preset messages that hands each sync run to PresetTextsSyncManager. The
 * framework calls onPerformSync on a worker thread. The adapter ignores the account, extras,
 * authority and provider and passes on only syncResult.
 */
package com.velvivia.drivemode.message.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.message.model.PresetTextsSyncManager;

import javax.inject.Inject;

import timber.log.Timber;

public class PresetMessageSyncAdapter extends AbstractThreadedSyncAdapter {
    private final PresetTextsSyncManager syncManager;

    @Inject
    public PresetMessageSyncAdapter(@ForService Context context, PresetTextsSyncManager syncManager) {
        // With autoInitialize true, the base class handles initialization requests itself by
        // marking the account syncable, so those requests never reach onPerformSync.
        super(context, true);
        this.syncManager = syncManager;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync");
        syncManager.performSync(syncResult);
    }
}
