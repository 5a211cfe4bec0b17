/*
 * Synchronizes the app's preferences with a server through the Android sync framework. performSync
 * gathers the syncable and tutorial entries from two SharedPreferences files and sends them with a
 * timestamp and a source label in one blocking call. It then writes the returned map back into
 * whichever file each key belongs to and stores the server's timestamp. enableSync and disableSync
 * switch the framework's sync for PreferenceSyncProvider's authority on and off for an account.
 * performSync is synchronized, so two syncs on one instance cannot interleave their reads and
 * writes.
 */
package com.velvivia.drivemode.pref.model;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.pref.sync.PreferenceSyncProvider;
import com.dravero.datasource.misc.sync.SyncResultHelper;
import com.dravero.datasource.pref.entity.SyncablePreference;
import com.dravero.datasource.pref.gateway.PreferenceGateway;
import com.dravero.datasource.pref.model.misc.TutorialConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class PreferenceSyncManager {

    private final Application application;

    private final PreferenceGateway preferenceGateway;

    private final DrivemodeConfig drivemodeConfig;

    private final KillSwitchManager killSwitchManager;

    private final DMAccountManager accountManager;

    @Inject
    public PreferenceSyncManager(Application application,
                                 PreferenceGateway preferenceGateway,
                                 DrivemodeConfig drivemodeConfig,
                                 KillSwitchManager killSwitchManager,
                                 DMAccountManager accountManager) {
        this.application = application;
        this.preferenceGateway = preferenceGateway;
        this.drivemodeConfig = drivemodeConfig;
        this.killSwitchManager = killSwitchManager;
        this.accountManager = accountManager;
    }

    /**
     * Keeps only keys the config marks as syncable or as tutorial keys. On a duplicate key a later
     * file overwrites an earlier one in the HashMap. The timestamp comes from the config, not from
     * the files.
     */
    private SyncablePreference collectSyncablePreference(SharedPreferences... prefs) {
        Map<String, Object> data = new HashMap<>();
        for (SharedPreferences sharedPreferences : prefs) {
            for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                if (drivemodeConfig.isSyncableKey(entry.getKey())) {
                    data.put(entry.getKey(), entry.getValue());
                } else if (drivemodeConfig.getTutorialConfig().isTutorialKey(entry.getKey())) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return new SyncablePreference(drivemodeConfig.getLastUpdatedTime(), data);
    }

    /**
     * The "periodicSync" source in the extras lets performSync label scheduled runs. The period is
     * 60 * 60 * 24 = 86400 seconds, one day. Calling this again with the same extras updates the
     * existing periodic sync instead of adding a second one.
     */
    public void enableSync(Account account) {
        Bundle extras = new Bundle();
        extras.putString("source", "periodicSync");
        ContentResolver.setIsSyncable(account, PreferenceSyncProvider.AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, PreferenceSyncProvider.AUTHORITY, true);
        ContentResolver.addPeriodicSync(account, PreferenceSyncProvider.AUTHORITY, extras, 60 * 60 * 24);
    }

    @SuppressLint("ApplySharedPref")
    public synchronized void performSync(SyncResult syncResult, Bundle extra) {
        // The network call below blocks the calling thread, so this check comes before any work.
        ThreadUtils.ensureBackgroundThread();
        // An unregistered device returns without touching syncResult, so the framework records no
        // error.
        if (!accountManager.isDeviceRegistered()) return;
        if (killSwitchManager.isKilled()) {
            Timber.d("currently data sync is disabled");
            // A parse exception counts as a hard error in SyncResult, so the framework does not
            // treat this run as something to retry soon.
            syncResult.stats.numParseExceptions++;
            return;
        }
        SharedPreferences preferences = SharedPreferencesUtils.getPreferences(application);
        SharedPreferences tutorialPref = TutorialConfig.getPreferences(application);
        // extra must not be null. The source comes from the extras first, then from the stored
        // "synchronizationSource", then from an empty string.
        String syncSource = extra.getString("source");
        if (syncSource == null) {
            syncSource = preferences.getString("synchronizationSource", "");
        }
        SyncablePreference localPref = collectSyncablePreference(preferences, tutorialPref);

        // The local update time is sent beside the payload so the server can compare the two
        // sides.
        Call<SyncablePreference> syncCall = preferenceGateway.blockingSync(localPref, syncSource, localPref.getUpdatedAt());
        Response<SyncablePreference> response;
        try {
            response = syncCall.execute();
        } catch (IOException e) {
            Timber.w(e);
            // An I/O failure counts as a soft error in SyncResult, and no preference is changed.
            syncResult.stats.numIoExceptions++;
            return;
        }
        if (!response.isSuccessful()) {
            // A non-2xx status is recorded with its code, and local preferences stay untouched.
            SyncResultHelper.Companion.recordHttpError(syncResult, response.code());
            return;
        }
        SyncablePreference remotePref = response.body();

        SharedPreferences.Editor editor = preferences.edit();
        SharedPreferences.Editor tutorialPrefEditor = tutorialPref.edit();
        // Each remote entry goes to the tutorial file or the main file, based only on its key.
        for (Map.Entry<String, Object> entry : remotePref.getData().entrySet()) {
            SharedPreferences.Editor targetEditor = editor;
            String key = entry.getKey();
            // tutorial keys live in their own preferences file
            if (drivemodeConfig.getTutorialConfig().isTutorialKey(key)) {
                targetEditor = tutorialPrefEditor;
            }

            Object value = entry.getValue();
            if (value == null) {
                // A null value deletes the key, so the server can remove a preference.
                targetEditor.remove(key);
            } else if (value instanceof String) {
                targetEditor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                targetEditor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                // Numbers arrive untyped, so the config's declared type picks the setter. For
                // example, 3.0 for an Integer key is stored as putInt 3. Double keys are narrowed
                // to float. A key with any other declared type is not written.
                Class clazz = drivemodeConfig.getPreferenceType(key);
                if (Integer.class == clazz) {
                    targetEditor.putInt(key, ((Number) value).intValue());
                } else if (Long.class == clazz) {
                    targetEditor.putLong(key, ((Number) value).longValue());
                } else if (Float.class == clazz || Double.class == clazz) {
                    targetEditor.putFloat(key, ((Number) value).floatValue());
                }
            } else if (value instanceof Set) {
                Set strSet = (Set) value;
                // The raw Set is stored without checking that its elements are strings.
                targetEditor.putStringSet(key, strSet);
            }
        }
        // The stored source is cleared, so a later sync with no source in its extras falls back to
        // the empty string.
        editor.remove("synchronizationSource");
        // commit writes synchronously, which is fine on this background thread. Both files are
        // written before the conversion below reads the tutorial file.
        editor.commit();
        tutorialPrefEditor.commit();
        // Runs after the tutorial commit, so it works on the values just written for the
        // onboarding tutorial key, with Integer as the target type.
        SharedPreferencesUtils.convertType(tutorialPref, application.getString(R.string.pref_onboarding_tutorial_key), Integer.class);
        // The server's timestamp is stored in its own commit after the merged values.
        SharedPreferencesUtils.getPreferences(application).edit().putLong("last_updated_time", remotePref.getUpdatedAt()).commit();
    }

    /**
     * Turns off syncing and automatic sync but leaves the daily periodic entry that enableSync
     * added in place.
     */
    public void disableSync(Account account) {
        ContentResolver.setIsSyncable(account, PreferenceSyncProvider.AUTHORITY, 0);
        ContentResolver.setSyncAutomatically(account, PreferenceSyncProvider.AUTHORITY, false);
    }
}
