package com.velvivia.drivemode.suggestion.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What has happened so far that suggestions depend on: whether the apps lists were set up and
 * imported, whether the user turned suggestions away, and how much the app has been used.
 */
@Singleton
public class SuggestionHistory {

    private static final String PREFS_NAME = "suggestion_history";
    private static final String KEY_APPS_INITIALIZED = "apps_initialized";
    private static final String KEY_MESSAGE_APPS_IMPORTED = "message_apps_imported";
    private static final String KEY_SUGGESTION_DISMISSED = "suggestion_dismissed";
    private static final String KEY_SUGGESTION_SUPPRESSED = "suggestion_suppressed";
    private static final String KEY_NOTIFIED_PREFIX = "notified_";

    private final SharedPreferences preferences;

    private final DrivemodeConfig config;

    @Inject
    public SuggestionHistory(Application application, DrivemodeConfig config) {
        this.preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.config = config;
    }

    public boolean isAppsInitialized() {
        return preferences.getBoolean(KEY_APPS_INITIALIZED, false);
    }

    public void setAppsInitialized(boolean initialized) {
        preferences.edit().putBoolean(KEY_APPS_INITIALIZED, initialized).apply();
    }

    public boolean isMessageAppsImported() {
        return preferences.getBoolean(KEY_MESSAGE_APPS_IMPORTED, false);
    }

    public boolean isSuggestionDismissed() {
        return preferences.getBoolean(KEY_SUGGESTION_DISMISSED, false);
    }

    public boolean isSuggestionSuppressed() {
        return preferences.getBoolean(KEY_SUGGESTION_SUPPRESSED, false);
    }

    /**
     * Whether the app has been launched from its tab at least the given number of times.
     */
    public boolean meetsThreshold(long launches) {
        return config.getTrackingConfig().getTabLaunchCount() >= launches;
    }

    /**
     * Whether the notification of the suggestion of this name has been posted before.
     */
    public boolean isNotified(String suggestion) {
        return preferences.getBoolean(KEY_NOTIFIED_PREFIX + suggestion, false);
    }

    public void setNotified(String suggestion) {
        preferences.edit().putBoolean(KEY_NOTIFIED_PREFIX + suggestion, true).apply();
    }

    /**
     * Whether the user has picked a Bluetooth device that starts the app.
     */
    public boolean hasBluetoothDetectionDevices() {
        return config.getLaunchingAndExitConfig().hasBluetoothDetectionDevices();
    }
}
