/*
 * Synchronises locally stored preset texts with a server through the Android sync framework.
 * enableSync and disableSync switch automatic and periodic syncing for an account. performSync
 * runs off the main thread and checks registration, the kill switch and connectivity. It then
 * uploads rows changed since the last sync time kept in SharedPreferences, writes the server's
 * reply back through the provider, and finally advances the stored time.
 */
package com.velvivia.drivemode.message.model;

import android.accounts.Account;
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
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.message.provider.PresetMessageProvider;
import com.dravero.datasource.message.entity.PresetMessage;
import com.dravero.datasource.message.gateway.PresetTextsGateway;
import com.dravero.datasource.misc.sync.SyncResultHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class PresetTextsSyncManager {
    private final Application application;
    private final ConnectivityManager connectivityManager;
    private final PresetTextsGateway presetTextsGateway;
    private final SharedPreferences sharedPreferences;
    private final KillSwitchManager killSwitchManager;
    private final DMAccountManager accountManager;

    @Inject
    public PresetTextsSyncManager(Application application,
                                  ConnectivityManager connectivityManager,
                                  PresetTextsGateway presetTextsGateway,
                                  SharedPreferences sharedPreferences,
                                  KillSwitchManager killSwitchManager,
                                  DMAccountManager accountManager) {
        this.application = application;
        this.connectivityManager = connectivityManager;
        this.presetTextsGateway = presetTextsGateway;
        this.sharedPreferences = sharedPreferences;
        this.killSwitchManager = killSwitchManager;
        this.accountManager = accountManager;
    }

    private long getLastSyncTime() {
        // Until a sync has finished the key is absent and 100 is used, so every row with
        // updated_at above 100 counts as changed.
        return sharedPreferences.getLong("preset_message_last_sync_time", 100L);
    }

    private List<PresetMessage> queryUpdatedMessages(Uri uri, long lastSyncTime) {
        List<PresetMessage> result;
        Cursor cursor = null;
        try {
            result = new ArrayList<>();
            // The selection is built from the number itself, e.g. lastSyncTime 1700 gives
            // "updated_at > 1700"; no selection arguments are used.
            cursor = application.getContentResolver().query(uri, null, "updated_at > " + lastSyncTime, null, null);
            if (cursor == null) {
                return result;
            }
            while (cursor.moveToNext()) {
                result.add(new PresetMessage(cursor));
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return result;
    }

    private void setLastSyncTime(long time) {
        // commit writes synchronously, so the new time is stored before performSync returns.
        sharedPreferences.edit().putLong("preset_message_last_sync_time", time).commit();
    }

    private void saveMessages(Uri uri, List<PresetMessage> messages) {
        if (application == null || application.getContentResolver() == null) {
            return;
        }
        List<ContentValues> valuesList = new ArrayList<>(messages.size());
        for (PresetMessage message : messages) {
            valuesList.add(message.toContentValues());
        }
        // All rows go in one bulkInsert call; how rows that already exist are handled is left to
        // the provider behind the URI.
        application.getContentResolver().bulkInsert(uri, valuesList.toArray(new ContentValues[valuesList.size()]));
    }

    public void enableSync(Account account) {
        Bundle bundle = new Bundle();
        ContentResolver.setIsSyncable(account, "com.dravero.android.message.PresetMessageProvider", 1);
        ContentResolver.setSyncAutomatically(account, "com.dravero.android.message.PresetMessageProvider", true);
        // The period is in seconds, so 86400 means once a day, with no extras in the bundle.
        ContentResolver.addPeriodicSync(account, "com.dravero.android.message.PresetMessageProvider", bundle, 86400L);
    }

    public void performSync(SyncResult syncResult) {
        ThreadUtils.assertNotMainThread();

        // An unregistered device returns without touching syncResult, so the run counts as a
        // success with nothing done.
        if (!accountManager.isDeviceRegistered()) {
            return;
        }

        if (killSwitchManager.isKilled()) {
            Timber.d("currently data sync is disabled");
            // The sync framework treats parse exceptions as a hard error, so a killed sync is
            // reported as failed rather than retried as a soft error.
            syncResult.stats.numParseExceptions++;
            return;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Timber.d("Not syncing: connection to network not found.");
            return;
        }
        long lastSyncTime = getLastSyncTime();
        // Taken before the network round trip, so the next sync asks for rows updated after this
        // request began.
        long currentTime = System.currentTimeMillis();
        List<PresetMessage> presetMessages;
        try {
            // upload local changes since the last sync and receive the server's list
            Response<List<PresetMessage>> response = presetTextsGateway
                    .blockingSync(lastSyncTime, queryUpdatedMessages(PresetMessageProvider.ALL_CONTENT_URI, lastSyncTime))
                    .execute();
            if (response.isSuccessful()) {
                presetMessages = response.body();
            } else {
                // HTTP failures are recorded by status code and the stored time is left unchanged,
                // so the same rows are uploaded again on the next run.
                SyncResultHelper.Companion.recordHttpError(syncResult, response.code());
                return;
            }

        } catch (IOException e) {
            Timber.w(e);
            // An I/O error counts as a soft error that the framework may retry; the stored time is
            // not advanced.
            syncResult.stats.numIoExceptions++;
            return;
        }
        // The server list is saved before the time advances, so a failure in between leads to a
        // resend on the next sync rather than skipped rows.
        saveMessages(PresetMessageProvider.ALL_CONTENT_URI, presetMessages);
        setLastSyncTime(currentTime);
    }

    public void disableSync(Account account) {
        // Marks the account as not syncable for the provider authority and turns off automatic
        // sync; this is the reverse of the first two steps of enableSync.
        ContentResolver.setIsSyncable(account, "com.dravero.android.message.PresetMessageProvider", 0);
        ContentResolver.setSyncAutomatically(account, "com.dravero.android.message.PresetMessageProvider", false);
    }
}
