/*
 * Runs a two-way reward-miles sync. performSync checks device registration, the kill switch and
 * connectivity. It then uploads rows selected by the stored last-sync time and writes the server's
 * reply into the provider. The last-sync time lives in shared preferences and advances only after
 * a successful response, so a failed run sends the same 'from' value again next time. insertMiles
 * bulk-inserts the reply and then calls RewardMilesManager.notifyEmitters so observers get the new
 * total.
 */
package com.velvivia.drivemode.reward.model;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.data.DefaultSharedPreferences;
import com.velvivia.drivemode.reward.entity.RewardMiles;
import com.velvivia.drivemode.reward.provider.RewardMilesProvider;
import com.velvivia.drivemode.reward.provider.rewardmiles.RewardmilesColumns;
import com.velvivia.drivemode.reward.provider.rewardmiles.RewardmilesContentValues;
import com.dravero.datasource.misc.sync.SyncResultHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class RewardMilesSyncManager {
    private final Application application;
    private final RewardMilesManager milesManager;
    private final RewardMilesGateway gateway;
    private final ConnectivityManager connectivityManager;
    private final SharedPreferences preferences;
    private final KillSwitchManager killSwitchManager;
    private final DMAccountManager accountManager;

    @Inject
    public RewardMilesSyncManager(
            Application application,
            RewardMilesManager milesManager,
            RewardMilesGateway gateway,
            ConnectivityManager connectivityManager,
            @DefaultSharedPreferences SharedPreferences preferences,
            KillSwitchManager killSwitchManager,
            DMAccountManager accountManager
    ) {
        this.application = application;
        this.milesManager = milesManager;
        this.gateway = gateway;
        this.connectivityManager = connectivityManager;
        this.preferences = preferences;
        this.killSwitchManager = killSwitchManager;
        this.accountManager = accountManager;
    }

    private long getLastSyncTime() {
        // Returns 0 when no time has been stored yet, and that 0 is then sent as the 'from' value.
        return preferences.getLong("reward_miles_last_sync_time", 0);
    }

    @SuppressLint("ApplySharedPref")
    private void setLastSyncTime(long now) {
        // commit writes synchronously, so the new time is stored before performSync returns.
        preferences.edit().putLong("reward_miles_last_sync_time", now).commit();
    }

    private void insertMiles(List<RewardMiles> result) {
        // Each row keeps the server's updatedAt and createdAt, whereas saveMiles sets only type
        // and miles.
        List<ContentValues> valuesList = new ArrayList<>(result.size());
        for (RewardMiles miles : result) {
            valuesList.add(new RewardmilesContentValues()
                    .setType(miles.getType().key)
                    .setMiles(miles.getMiles())
                    .setUpdatedAt(miles.getUpdatedAt())
                    .setCreatedAt(miles.getCreatedAt())
                    .getValues());
        }
        // An empty reply still runs a zero-row bulkInsert, and emitters are still sent the current
        // total.
        application.getContentResolver().bulkInsert(
                RewardMilesProvider.withQueryNotify(RewardmilesColumns.CONTENT_URI, false),
                valuesList.toArray(new ContentValues[valuesList.size()]));
        milesManager.notifyEmitters();
    }

    public void disableSync(Account account) {
        // Marks the account as not syncable for this provider authority and turns off automatic
        // sync, so the sync framework stops running syncs for that account and authority.
        ContentResolver.setIsSyncable(account, "com.dravero.android.rewardmilesprovider", 0);
        ContentResolver.setSyncAutomatically(account, "com.dravero.android.rewardmilesprovider", false);
    }

    public void performSync(SyncResult syncResult) {
        ThreadUtils.assertNotMainThread();

        // An unregistered device returns without touching syncResult, so the run reports no errors
        // and does nothing.
        if (!accountManager.isDeviceRegistered()) {
            // Not registered.
            return;
        }
        // Kill switch
        if (killSwitchManager.isKilled()) {
            Timber.d("currently data sync is disabled");
            // SyncResult treats a parse exception count as a hard error rather than a retryable
            // one.
            syncResult.stats.numParseExceptions++;
            return;
        }
        // Check network status
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            // No connection.
            Timber.d("Not syncing: connection to network not found.");
            return;
        }
        long lastSyncTime = getLastSyncTime();
        // Taken before the request, so anything recorded while the call is in flight is later than
        // the stored time.
        long now = System.currentTimeMillis();
        try {
            // execute runs the HTTP call on this thread; network failures land in the IOException
            // handler below.
            Response<List<RewardMiles>> response = gateway.blockingSync(lastSyncTime,
                    milesManager.loadMilesSince(lastSyncTime)).execute();
            if (response.isSuccessful()) {
                insertMiles(response.body());
                setLastSyncTime(now);
            } else {
                // A non-2xx status is passed to SyncResultHelper with its code, and the last-sync
                // time is left unchanged.
                SyncResultHelper.Companion.recordHttpError(syncResult, response.code());
            }
        } catch (IOException e) {
            Timber.w(e);
            // numIoExceptions is a soft error in SyncResult, so the sync framework may retry
            // later.
            syncResult.stats.numIoExceptions++;
        }
    }
}
