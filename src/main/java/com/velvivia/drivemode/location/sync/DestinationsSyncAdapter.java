/*
 * Bridges the Android sync framework to DestinationSyncManager. The framework calls onPerformSync
 * on the worker thread that AbstractThreadedSyncAdapter starts, and the adapter logs the call and
 * hands the SyncResult to performSync so the manager can report its outcome through it.
 */
package com.velvivia.drivemode.location.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.location.model.DestinationSyncManager;

import javax.inject.Inject;

public class DestinationsSyncAdapter extends AbstractThreadedSyncAdapter {

    private final DestinationSyncManager syncManager;

    private static final String logTag = DestinationsSyncAdapter.class.getSimpleName();

    @Inject
    public DestinationsSyncAdapter(
            @ForService Context context,
            DestinationSyncManager syncManager) {
        // The true flag is autoInitialize: when an account's syncable state is still unknown, the
        // framework marks it syncable and runs an initialization sync.
        super(context, true);
        this.syncManager = syncManager;
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient provider,
            SyncResult syncResult) {
        Log.d(logTag, "onPerformSync");
        syncManager.performSync(syncResult);
    }
}
