/*
 * Connects the Android sync framework to LocationSyncManager. onPerformSync runs on the worker
 * thread that AbstractThreadedSyncAdapter starts, and it passes only the SyncResult on, ignoring
 * the account, extras, authority and provider client.
 */
package com.velvivia.drivemode.location.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.location.model.LocationSyncManager;

import javax.inject.Inject;

public class LocationsSyncAdapter extends AbstractThreadedSyncAdapter {

    private final LocationSyncManager locationSyncManager;

    @Inject
    public LocationsSyncAdapter(
            @ForService Context context,
            LocationSyncManager locationSyncManager) {
        // autoInitialize is true, so an account whose syncable state is unknown is set syncable
        // and gets an initialization sync.
        super(context, true);
        this.locationSyncManager = locationSyncManager;

    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        locationSyncManager.sync(syncResult);
    }
}
