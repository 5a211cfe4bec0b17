/*
 * Syncs recent destinations with the server in both directions and records the outcome in
 * SyncResult counters. sync checks device registration, the kill switch and connectivity first. It
 * then sends the local recents selected by the last sync time and stores the list the server
 * returns. A server recent is written only when its destination UUID already exists locally. The
 * last sync time, kept in the injected preferences, advances only after a successful response.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.data.DefaultSharedPreferences;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.entity.Recent;
import com.velvivia.drivemode.location.provider.destinations.DestinationsSelection;
import com.velvivia.drivemode.location.provider.recents.RecentsColumns;
import com.velvivia.drivemode.location.provider.recents.RecentsContentValues;
import com.velvivia.drivemode.location.provider.recents.RecentsSelection;
import com.dravero.datasource.misc.sync.SyncResultHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class RecentDestinationsSyncManager {

    private static final String LAST_SYNC_TIME_RECENT_DESTINATION = "last_sync_time_recent_destination";

    private final DestinationGateway destinationGateway;

    private final ConnectivityManager connectivityManager;

    private final SharedPreferences preferences;

    private final Application application;

    private final KillSwitchManager killSwitchManager;

    private final DMAccountManager accountManager;

    @Inject
    public RecentDestinationsSyncManager(Application application,
                                         DestinationGateway destinationGateway,
                                         ConnectivityManager connectivityManager,
                                         @DefaultSharedPreferences SharedPreferences preferences,
                                         KillSwitchManager killSwitchManager,
                                         DMAccountManager accountManager) {
        this.application = application;
        this.destinationGateway = destinationGateway;
        this.connectivityManager = connectivityManager;
        this.preferences = preferences;
        this.killSwitchManager = killSwitchManager;
        this.accountManager = accountManager;
    }

    public void sync(SyncResult result) {
        ThreadUtils.assertNotMainThread();
        // An unregistered device returns without touching the result.
        if (!accountManager.isDeviceRegistered()) {
            return;
        }

        if (killSwitchManager.isKilled()) {
            Timber.d("currently data sync is disabled");
            // The kill switch is counted as a parse exception, which SyncResult treats as a hard
            // error rather than an empty success.
            result.stats.numParseExceptions += 1;
            return;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo does not stop the sync. Only a known network that is not connected
        // does.
        if (info != null && !info.isConnected()) {
            Timber.d("Not syncing: connection to network not found.");
            return;
        }

        long lastTime = getLastSyncTime();
        // Taken before the request and stored only on success, so a failed call is retried next
        // time from the same lastTime.
        long currentTime = System.currentTimeMillis();
        try {
            // Uploads the local recents selected by lastTime (0 on the first sync), and the same
            // call returns the server's list.
            Response<List<Recent>> response = destinationGateway.blockingSyncRecent(lastTime, loadRecents(lastTime)).execute();
            if (response.isSuccessful()) {
                List<Recent> serverRecents = response.body();
                saveRecents(serverRecents);
                saveLastSyncTime(currentTime);
                // Counts every server row received, including the ones saveRecents skips.
                result.stats.numEntries = serverRecents.size();
            } else {
                // Non-success responses go to the helper with their HTTP code. An IOException is
                // counted below as an I/O error instead.
                SyncResultHelper.Companion.recordHttpError(result, response.code());
            }

        } catch (IOException e) {
            Timber.w(e);
            result.stats.numIoExceptions += 1;
        }


    }

    private void saveLastSyncTime(long lastTime) {
        preferences.edit()
                .putLong(LAST_SYNC_TIME_RECENT_DESTINATION, lastTime)
                .apply();
    }

    private long getLastSyncTime() {
        // Returns 0 until the first successful sync.
        return preferences.getLong(LAST_SYNC_TIME_RECENT_DESTINATION, 0);
    }

    private void saveRecents(List<Recent> recents) {
        if (application == null || application.getContentResolver() == null) {
            return;
        }
        List<ContentValues> recentsValues = new ArrayList<>(recents.size());
        for (Recent recent : recents) {
            // Runs one provider query per recent. Recents whose destination is not stored locally
            // are dropped.
            Destination destination = findDestination(recent.getUuid());
            if (destination == null) {
                continue;
            }
            ContentValues values = new RecentsContentValues()
                    .setNavigationUuid(recent.getNavigationUuid())
                    .setDestinationId(destination.getId())
                    .setStartGeoHash(recent.getStartGeohash())
                    .setStartLat(recent.getStartLat())
                    .setStartLng(recent.getStartLng())
                    .setTimeOfDay(recent.getTimeOfDay())
                    .setUsedDate(recent.getUsedDate())
                    .setCreatedAt(recent.getCreatedAt().getTime())
                    .setUpdatedAt(recent.getUpdatedAt().getTime())
                    .getValues();
            recentsValues.add(values);
        }
        // All kept rows go in a single bulkInsert. When none are kept, the array is empty.
        application.getContentResolver().bulkInsert(RecentsColumns.CONTENT_URI, recentsValues.toArray(new ContentValues[recentsValues.size()]));
    }

    private List<Recent> loadRecents(long lastTime) {
        Cursor cursor = null;
        try {
            List<Recent> recents = new ArrayList<>();
            RecentsSelection selection = new RecentsSelection();
            selection.whereUpdatedAt(new Date(lastTime));
            cursor = selection.queryAll(application.getContentResolver());
            // A null cursor yields an empty list, so the request still goes out carrying no local
            // changes.
            if (cursor == null) {
                return recents;
            }

            while (cursor.moveToNext()) {
                recents.add(new Recent(cursor));
            }
            return recents;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    private Destination findDestination(String uuid) {
        DestinationsSelection selection = new DestinationsSelection.All();
        selection.whereUuid(uuid);
        Cursor cursor = null;
        try {
            cursor = selection.queryAll(application.getContentResolver());
            if (cursor == null) {
                return null;
            }
            // Only the first matching row is used, and no match returns null.
            if (!cursor.moveToNext()) {
                return null;
            }
            return new Destination(cursor);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
}
