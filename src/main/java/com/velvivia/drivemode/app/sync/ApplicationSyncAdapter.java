/*
 * Sync adapter that hands each sync run, after a debug log line, to ApplicationSyncManager,
 * passing along the framework's SyncResult. The account, extras, authority and provider arguments
 * are not used.
 */
package com.velvivia.drivemode.app.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.app.model.ApplicationSyncManager;

import javax.inject.Inject;

import timber.log.Timber;

public class ApplicationSyncAdapter extends AbstractThreadedSyncAdapter {

    private final ApplicationSyncManager syncManager;

    @Inject
    public ApplicationSyncAdapter(@ForService Context context, ApplicationSyncManager syncManager) {
        // The true argument is autoInitialize, so an account whose syncable state is unknown is
        // marked syncable instead of receiving an initialization-only sync call.
        super(context, true);
        this.syncManager = syncManager;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        Timber.d("onPerformSync");
        // AbstractThreadedSyncAdapter calls this on its own background thread, so the manager's
        // work runs off the main thread.
        syncManager.onPerformSync(syncResult);
    }

}
