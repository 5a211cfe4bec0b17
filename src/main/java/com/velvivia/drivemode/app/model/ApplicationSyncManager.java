/*
 * Pulls favorite application lists from a server during a sync run and merges them into three
 * content provider tables: launcher apps, music apps and message apps. onPerformSync first checks
 * device registration, the kill switch and network connectivity. Then, for each table in turn, it
 * queries rows updated since the stored last-sync time, sends them through the gateway, and
 * inserts returned apps that the registry knows and the table does not yet hold. The three
 * requests are independent, and the last-sync time advances only when none of them failed.
 * enableSync and disableSync turn the provider's automatic and periodic sync on or off for an
 * account.
 */
package com.velvivia.drivemode.app.model;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;
import com.velvivia.drivemode.favorite.provider.apps.AppsContentValues;
import com.velvivia.drivemode.favorite.provider.messageapps.MessageAppsColumns;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsColumns;
import com.dravero.datasource.misc.sync.SyncResultHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class ApplicationSyncManager {

    /**
     * Holds the epoch milliseconds at which the last fully successful sync started. When absent it
     * reads as 0, so the first sync sends every row whose updated_at is above 0.
     */
    private static final String PREFERENCE_APP_LAST_SYNC_TIME = "app_last_sync_time";

    private final Application application;

    private final ApplicationGateway gateway;

    private final ConnectivityManager connectivityManager;

    private final ApplicationFacade facade;

    private final SharedPreferences preferences;

    private final ApplicationRegistry registry;

    private final KillSwitchManager killSwitchManager;

    private final DMAccountManager accountManager;

    @Inject
    public ApplicationSyncManager(Application application,
            ApplicationGateway gateway,
            ConnectivityManager connectivityManager,
            ApplicationFacade facade,
            SharedPreferences preferences,
            ApplicationRegistry registry,
            KillSwitchManager killSwitchManager,
            DMAccountManager accountManager) {
        this.application = application;
        this.gateway = gateway;
        this.connectivityManager = connectivityManager;
        this.facade = facade;
        this.preferences = preferences;
        this.registry = registry;
        this.killSwitchManager = killSwitchManager;
        this.accountManager = accountManager;
    }

    public void enableSync(Account account) {
        Bundle settingsBundle = new Bundle();
        ContentResolver.setIsSyncable(account, "com.dravero.android.favoritesprovider", 1);
        ContentResolver.setSyncAutomatically(account, "com.dravero.android.favoritesprovider", true);
        // The period is in seconds: 60 * 60 * 24 = 86400, one run per day. The empty bundle means
        // the periodic sync carries no extras.
        ContentResolver.addPeriodicSync(account, "com.dravero.android.favoritesprovider", settingsBundle, 60 * 60 * 24);
    }

    public void disableSync(Account account) {
        // Syncable state 0 tells the sync framework not to run syncs for this account and
        // authority.
        ContentResolver.setIsSyncable(account, "com.dravero.android.favoritesprovider", 0);
        ContentResolver.setSyncAutomatically(account, "com.dravero.android.favoritesprovider", false);
    }

    public void onPerformSync(SyncResult syncResult) {
        // Network requests and provider queries below run synchronously, so this must be called
        // off the main thread; the assert fails fast otherwise.
        ThreadUtils.assertNotMainThread();

        // if the user is not registered, we do not sync with the server
        if(!accountManager.isDeviceRegistered())
            return;

        // if the user has applied kill switch, sync would be failure
        if (killSwitchManager.isKilled()) {
            Timber.d("currently data sync is disabled");
            // Counting a parse exception makes the SyncResult report a hard error, so the run is
            // recorded as failed rather than skipped, and the stored sync time is left unchanged.
            syncResult.stats.numParseExceptions++;
            return;
        }

        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no connection the method returns without touching syncResult, so the run counts as
        // neither failed nor successful and lastSyncTime stays where it was.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Timber.d("Not syncing: connection to network not found.");
            return;
        }

        // time of the last sync
        long lastSyncTime = getLastSyncTime();

        // time when this sync was requested
        long serverTime = System.currentTimeMillis();

        // Any failed request below sets this flag, which keeps the next sync re-sending the same
        // local changes.
        boolean requestFailed = false;

        // launcher applications
        try {
            // queryUpdatedApplications runs before the call is built, so local changes are read
            // from the provider first and passed along with lastSyncTime. execute() then blocks
            // this thread until the response arrives.
            Response<List<RegisteredApplication>> response = gateway.blockingSync(
                    lastSyncTime,
                    queryUpdatedApplications(AppsColumns.allContentUri, lastSyncTime)).execute();
            // Only a successful response is written. An error status is recorded on syncResult by
            // its code and the table is left untouched, but the music and message requests still
            // run.
            if (response.isSuccessful()) {
                List<RegisteredApplication> content = response.body();
                writeApplications(AppsColumns.allContentUri, content);
            } else {
                requestFailed = true;
                SyncResultHelper.Companion.recordHttpError(syncResult, response.code());
            }
        } catch (IOException e) {
            // The IOException is logged and counted, and the remaining requests still run.
            Timber.w(e);
            requestFailed = true;
            syncResult.stats.numIoExceptions++;
        }

        // music applications
        try {
            // Follows the same flow as the launcher request, against the music table. A failure
            // here does not undo a launcher write that already succeeded.
            Response<List<RegisteredApplication>> response = gateway.blockingSyncMusic(
                    lastSyncTime,
                    queryUpdatedApplications(MusicAppsColumns.allContentUri, lastSyncTime)).execute();
            if (response.isSuccessful()) {
                List<RegisteredApplication> content = response.body();
                writeApplications(MusicAppsColumns.allContentUri, content);
            } else {
                requestFailed = true;
                SyncResultHelper.Companion.recordHttpError(syncResult, response.code());
            }
        } catch (IOException e) {
            Timber.w(e);
            requestFailed = true;
            syncResult.stats.numIoExceptions++;
        }

        // message applications
        try {
            // Follows the same flow again, for the message table.
            Response<List<RegisteredApplication>> response = gateway.blockingSyncMessages(
                    lastSyncTime,
                    queryUpdatedApplications(MessageAppsColumns.allContentUri, lastSyncTime)).execute();
            if (response.isSuccessful()) {
                List<RegisteredApplication> content = response.body();
                writeApplications(MessageAppsColumns.allContentUri, content);
            } else {
                requestFailed = true;
                SyncResultHelper.Companion.recordHttpError(syncResult, response.code());
            }
        } catch (IOException e) {
            Timber.w(e);
            requestFailed = true;
            syncResult.stats.numIoExceptions++;
        }

        // Saved only when every request succeeded. The time was taken before the requests, so rows
        // changed during this sync have updated_at above it and are sent next time.
        if (!requestFailed) {
            saveLastSyncTime(serverTime);
        }
    }

    /**
     * Get last sync time from preference.
     *
     * @return last sync time in milliseconds: {@code 0} will be returned if there is no sync time in preference.
     */
    private long getLastSyncTime() {
        return preferences.getLong(PREFERENCE_APP_LAST_SYNC_TIME, 0);
    }

    /**
     * @param serverTime server time to save into preference.
     */
    @SuppressLint("ApplySharedPref")
    private void saveLastSyncTime(long serverTime) {
        // commit() writes synchronously, which is acceptable on the sync thread and ensures the
        // time is persisted before onPerformSync returns.
        preferences.edit().putLong(PREFERENCE_APP_LAST_SYNC_TIME, serverTime).commit();
    }

    /**
     * Returns the rows of contentUri whose updated_at is later than lastSyncTime, minus those
     * whose package and class match an app from facade.getApplications(). For example, if rows A
     * and B were updated after the last sync and the facade also returns A, only B comes back. A
     * null cursor yields an empty list, and the cursor is closed in every case.
     */
    private List<RegisteredApplication> queryUpdatedApplications(Uri contentUri, long lastSyncTime) {
        Cursor cursor = null;
        try {
            List<RegisteredApplication> updateApplications = new ArrayList<>();
            // The selection is built by concatenating the long, so no selection arguments are
            // needed. With lastSyncTime 0, every row with a positive updated_at qualifies.
            cursor = this.application.getContentResolver().query(contentUri, null, "updated_at > " + lastSyncTime, null, null);
            if (cursor != null) {
                // This list is fetched once, outside the loop, and containsApplication scans it
                // for each row.
                List<RegisteredApplication> allRegisteredApplications = facade.getApplications();
                while (cursor.moveToNext()) {
                    // This local shadows the application field, which is why the query above uses
                    // this.application.
                    RegisteredApplication application = new RegisteredApplication(cursor);
                    if (!containsApplication(allRegisteredApplications, application)) {
                        updateApplications.add(application);
                    }
                }
            }
            return updateApplications;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Inserts the given applications into the content provider, skipping those already stored.
     *
     * @param applications the applications to write
     */
    private void writeApplications(Uri contentUri, List<RegisteredApplication> applications) {
        // Without an Application there is no ContentResolver, so nothing is inserted.
        if (this.application == null)
            return;

        final List<ContentValues> values = new ArrayList<>(applications.size());
        for ( RegisteredApplication app : applications ) {
            // Apps whose package the registry cannot find are dropped.
            if (registry.findByPackageName(app.getPackageName()) == null)
                continue;

            // check if a record exist
            Cursor cursor = null;
            try {
                // Any row in the target table with the same package name blocks the insert,
                // whatever its class name. For example, two server entries for one package are
                // both skipped if that package is already stored, but both inserted if it is not,
                // because nothing is written until the bulkInsert below.
                cursor = this.application.getContentResolver().query(contentUri, null, "package_name = ?", new String[]{app.getPackageName()}, null);
                if (cursor != null && cursor.getCount() > 0)
                    continue;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }

            // convert application to content values
            AppsContentValues v = new AppsContentValues()
                    .setUuid(app.getUuid())
                    .setPackageName(app.getPackageName())
                    .setClassName(app.getClassName())
                    .setAppName(app.getAppName())
                    .setIconUri(StringUtils.valueOf(app.getIconUri()))
                    .setCreatedAt(app.getCreatedAt());
            // Only the launcher table gets the intent column; music and message rows leave it
            // unset.
            if (AppsColumns.allContentUri.equals(contentUri)) {
                v.setIntent(app.getIntent());
            }
            // Whenever the URI is not null, this overrides the icon set in the chain above with
            // the URI's string form. The earlier StringUtils.valueOf value remains only when the
            // URI is null.
            Uri iconUri = app.getIconUri();
            if (iconUri != null) {
                v.setIconUri(iconUri.toString());
            }
            if (app.getUpdatedDate() != null) {
                v.setUpdatedAt(app.getUpdatedDate().getTime());
            }
            // A non-null created date replaces the createdAt value set in the chain above.
            if (app.getCreatedDate() != null) {
                v.setCreatedAt(app.getCreatedDate().getTime());
            }
            values.add(v.getValues());
        }
        // All surviving rows go into one bulkInsert; if none survive, an empty array is passed.
        this.application.getContentResolver().bulkInsert(contentUri,
                values.toArray(new ContentValues[values.size()]));
    }

    /**
     * Returns true when some entry has a package name and a class name that are both non-null and
     * equal to the candidate's. Entries with a null package or class never match, and an empty
     * collection returns false.
     */
    private boolean containsApplication(List<RegisteredApplication> collection, RegisteredApplication registeredApplication) {
        for ( RegisteredApplication app : collection ) {
            if (app.getPackageName() != null && app.getPackageName().equals(registeredApplication.getPackageName())) {
                if (app.getClassName() != null && app.getClassName().equals(registeredApplication.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

}
