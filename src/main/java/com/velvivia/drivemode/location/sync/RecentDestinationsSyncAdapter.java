/*
 * Routes sync requests for recent destinations to RecentDestinationsSyncManager. The framework
 * calls onPerformSync on the adapter's worker thread, and the adapter logs the call and passes the
 * SyncResult to the manager's sync. The account, extras, authority and provider client go unused.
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
import com.velvivia.drivemode.location.model.RecentDestinationsSyncManager;

import javax.inject.Inject;

public class RecentDestinationsSyncAdapter extends AbstractThreadedSyncAdapter {

    private final RecentDestinationsSyncManager recentSyncManager;

    private static final String logTag = RecentDestinationsSyncAdapter.class.getSimpleName();

    @Inject
    public RecentDestinationsSyncAdapter(
            @ForService Context context,
            RecentDestinationsSyncManager recentSyncManager) {
        // With autoInitialize set to true, an account whose syncable state is unknown is made
        // syncable and gets an initialization sync.
        super(context, true);
        this.recentSyncManager = recentSyncManager;
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient provider,
            SyncResult syncResult) {
        Log.d(logTag, "onPerformSync");
        recentSyncManager.sync(syncResult);
    }
}
