/*
 * Pushes locally recorded location tracks to the server and keeps the time of the last successful
 * upload in preferences as a high-water mark. sync checks device registration, the kill switch and
 * connectivity, then reads every track created after the mark from the locations provider, sends
 * them in one blocking call and advances the mark only on a 2xx reply. The other methods turn the
 * account's sync for the provider's authority on or off.
 */
package com.velvivia.drivemode.location.model;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.data.DefaultSharedPreferences;
import com.velvivia.drivemode.location.entity.LocationTrack;
import com.velvivia.drivemode.location.provider.locations.LocationsColumns;
import com.dravero.datasource.misc.sync.SyncResultHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

import rx.Completable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Uploads the recorded location tracks (locations provider) to the backend through the sync
 * framework. Must run off the main thread.
 */
@Singleton
public class LocationSyncManager {

    /**
     * Sync settings are per account and authority, so every ContentResolver call here uses this
     * one.
     */
    private static final String AUTHORITY = "com.dravero.android.locationsprovider";

    /**
     * Preferences key for the epoch-millisecond time of the last successful upload; when it is
     * absent the mark is 0, so the first sync sends every track.
     */
    private static final String LAST_SYNC_TIME = "last_sync_time_locations";

    private final Application application;
    private final LocationGateway gateway;
    private final ConnectivityManager connectivityManager;
    private final SharedPreferences preferences;
    private final KillSwitchManager killSwitchManager;
    private final DMAccountManager accountManager;

    @Inject
    public LocationSyncManager(Application application,
                               LocationGateway gateway,
                               ConnectivityManager connectivityManager,
                               @DefaultSharedPreferences SharedPreferences preferences,
                               KillSwitchManager killSwitchManager,
                               DMAccountManager accountManager) {
        this.application = application;
        this.gateway = gateway;
        this.connectivityManager = connectivityManager;
        this.preferences = preferences;
        this.killSwitchManager = killSwitchManager;
        this.accountManager = accountManager;
    }

    /**
     * For a newly created account: syncable and synced automatically.
     */
    public void setupSync(Account account) {
        ContentResolver.setIsSyncable(account, AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
    }

    public void enableSync(Account account) {
        setupSync(account);
        // Sync once a day.
        ContentResolver.addPeriodicSync(account, AUTHORITY, new Bundle(), 86400L);
    }

    public void disableSync(Account account) {
        ContentResolver.setIsSyncable(account, AUTHORITY, 0);
        ContentResolver.setSyncAutomatically(account, AUTHORITY, false);
    }

    /**
     * Runs one sync on the io scheduler and completes when it is done; the outcome is only
     * logged.
     */
    public Completable sync() {
        return Completable.fromAction(() -> sync(new SyncResult()))
                .subscribeOn(Schedulers.io());
    }

    public void sync(SyncResult syncResult) {
        ThreadUtils.assertNotMainThread();
        // An unregistered device returns without touching syncResult, so the run ends with no
        // errors counted.
        if (!accountManager.isDeviceRegistered()) {
            return;
        }
        if (killSwitchManager.isKilled()) {
            Timber.d("currently data sync is disabled");
            // The kill switch is reported in numParseExceptions, which SyncResult counts as a hard
            // error.
            syncResult.stats.numParseExceptions++;
            return;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active or connected network, the method returns before the mark is read or
        // changed, so nothing is skipped.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Timber.d("Not syncing: connection to network not found.");
            return;
        }
        long lastSyncTime = preferences.getLong(LAST_SYNC_TIME, 0);
        // Taken before the request, so tracks recorded during it go with the next sync.
        long now = System.currentTimeMillis();
        try {
            List<LocationTrack> tracks = loadTracksSince(lastSyncTime);
            // Sends lastSyncTime as the from parameter along with the tracks; execute blocks until
            // there is a reply or an IOException.
            Response<Void> response = gateway.blockingSync(lastSyncTime, tracks).execute();
            if (response.isSuccessful()) {
                // The mark advances only here. A failed reply or an IOException keeps the old
                // mark, so the same tracks are sent again next time. Example: with a mark of 1000
                // and a request started at 5000, success stores 5000, and the next query asks for
                // created_at > 5000.
                setLastSyncTime(now);
                syncResult.stats.numEntries = tracks.size();
            } else {
                SyncResultHelper.Companion.recordHttpError(syncResult, response.code());
            }
        } catch (IOException e) {
            Timber.w(e);
            // Network failures are counted as IO exceptions, which SyncResult treats as soft
            // errors.
            syncResult.stats.numIoExceptions++;
        }
    }

    @SuppressLint("ApplySharedPref")
    private void setLastSyncTime(long time) {
        // commit writes synchronously; sync already runs off the main thread, so the mark is on
        // disk before sync returns.
        preferences.edit().putLong(LAST_SYNC_TIME, time).commit();
    }

    /**
     * Returns rows with created_at strictly after time, oldest first, so a track stamped exactly
     * at the mark is not sent again.
     */
    private List<LocationTrack> loadTracksSince(long time) {
        List<LocationTrack> tracks = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = application.getContentResolver().query(LocationsColumns.CONTENT_URI, null,
                    LocationsColumns.CREATED_AT + " > ?", new String[]{String.valueOf(time)},
                    LocationsColumns.CREATED_AT + " ASC");
            // A null cursor yields an empty list, and the upload still goes out with no tracks.
            while (cursor != null && cursor.moveToNext()) {
                tracks.add(new LocationTrack(cursor));
            }
        } finally {
            // The finally block closes the cursor even if building a LocationTrack throws.
            CursorUtils.closeQuietly(cursor);
        }
        return tracks;
    }
}
