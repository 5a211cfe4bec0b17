/*
 * Sync adapter whose onPerformSync passes each sync, with its SyncResult, to the injected
 * RewardMilesSyncManager so the manager can record the outcome; the account, extras, authority and
 * provider are not used.
 */
package com.velvivia.drivemode.reward.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.reward.model.RewardMilesSyncManager;

import javax.inject.Inject;

public class RewardMilesSyncAdapter extends AbstractThreadedSyncAdapter {

    private final RewardMilesSyncManager manager;

    @Inject
    public RewardMilesSyncAdapter(@ForService Context context, RewardMilesSyncManager manager) {
        // true turns on auto-initialize, so initialize requests are handled by the base class
        // marking the account syncable.
        super(context, true);
        this.manager = manager;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        manager.performSync(syncResult);
    }
}
