/*
 * Keeps usage-tracking values as preferences over the given store: launch and voice-command
 * counters, first-launch timestamps, one-off flags and a proximity reading. The plain
 * SharedPreferences is held alongside the Rx wrapper for two reasons. The counters are built with
 * CounterAdapter over it, and the first-launch keys are passed to
 * SharedPreferencesUtils.migrateValue before they are read or written. Build it with create; each
 * accessor reads or writes its own key directly, with no caching in this class.
 */
package com.velvivia.drivemode.pref.model;

import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.concurrent.TimeUnit;

public class TrackingConfig {
    private Preference<Float> proximityValue;
    private Preference<Integer> tabLaunchCount;
    private Preference<Integer> voiceCommandCount;
    private Preference<Integer> tabDrivingCount;
    private Preference<Long> overlayStartedAt;
    private Preference<Long> firstLaunchDate;
    private Preference<Long> firstAppLaunchDate;
    private Preference<Boolean> restartedFromLabs;
    private Preference<Boolean> bluetoothSettingDispatched;
    private Preference<Boolean> drivingDetectionFinished;
    private Preference<Boolean> drivingDetectionDispatched;
    private Preference<Boolean> swipeTutorialFinished;
    private Preference<Boolean> xiaomiOverlayPermissionRequested;
    private Preference<Integer> voiceReplyAccessRequestedCount;
    private Preference<Integer> musicAccessRequestedCount;
    /**
     * The raw store handed to each CounterAdapter and to the migrateValue calls in the
     * first-launch methods.
     */
    private SharedPreferences sharedPreferences;

    private TrackingConfig(RxSharedPreferences rxPreferences, SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        // The three counters go through CounterAdapter with a default of 0, so what set stores and
        // what get returns are decided by that adapter rather than by a plain integer write.
        tabLaunchCount = rxPreferences.getObject("tracking_tab_launch_count", 0, new CounterAdapter(sharedPreferences));
        voiceCommandCount = rxPreferences.getObject("used_voice_command_count", 0, new CounterAdapter(sharedPreferences));
        tabDrivingCount = rxPreferences.getObject("tracking_tab_driving_count", 0, new CounterAdapter(sharedPreferences));
        overlayStartedAt = rxPreferences.getLong("overlay_started_at", 0L);
        firstLaunchDate = rxPreferences.getLong("first_launch_date", 0L);
        firstAppLaunchDate = rxPreferences.getLong("first_app_launch_date", 0L);
        restartedFromLabs = rxPreferences.getBoolean("restarted_from_labs");
        bluetoothSettingDispatched = rxPreferences.getBoolean("bluetooth_setting_dispatched");
        drivingDetectionFinished = rxPreferences.getBoolean("driving_detection_finished");
        drivingDetectionDispatched = rxPreferences.getBoolean("driving_detection_dispatched");
        swipeTutorialFinished = rxPreferences.getBoolean("swipe_tutorial_finished");
        xiaomiOverlayPermissionRequested = rxPreferences.getBoolean("xiaomi_overlay_permission_requested");
        voiceReplyAccessRequestedCount = rxPreferences.getInteger("notification_access_for_voice_reply_requested_count");
        musicAccessRequestedCount = rxPreferences.getInteger("notification_access_for_music_requested_count");
        proximityValue = rxPreferences.getFloat("proximity_value", 0f);
    }

    public float getProximityValue() {
        return proximityValue.get();
    }

    public void setProximityValue(float value) {
        proximityValue.set(value);
    }


    public static TrackingConfig create(RxSharedPreferences rxPreferences, SharedPreferences sharedPreferences) {
        return new TrackingConfig(rxPreferences, sharedPreferences);
    }

    public int getTabLaunchCount() {
        return tabLaunchCount.get();
    }

    /**
     * Passes 1 to the adapter-backed preference and returns the value read back afterwards, so the
     * result is whatever CounterAdapter stored for that input.
     */
    public int recordTabLaunch() {
        tabLaunchCount.set(1);
        return tabLaunchCount.get();
    }

    /**
     * Returns the Preference itself so callers can observe or write the voice-command counter
     * without going through this class.
     */
    public Preference<Integer> voiceCommandCountPreference() {
        return voiceCommandCount;
    }

    public int getVoiceCommandCount() {
        return voiceCommandCount.get();
    }

    /**
     * Same pattern as recordTabLaunch: passes 1 through CounterAdapter, then returns the re-read
     * value.
     */
    public int recordVoiceCommand() {
        voiceCommandCount.set(1);
        return voiceCommandCount.get();
    }

    public void setOverlayStartedAt(long time) {
        overlayStartedAt.set(time);
    }

    public long getOverlayStartedAt() {
        return overlayStartedAt.get();
    }

    /**
     * Same pattern as recordTabLaunch, applied to the driving counter.
     */
    public int recordTabDriving() {
        tabDrivingCount.set(1);
        return tabDrivingCount.get();
    }

    /**
     * Runs migrateValue on the key first, then writes the date only if the stored value is zero or
     * less. For example, a first call with 1000 stores it and returns true; a later call with 2000
     * leaves 1000 in place and returns false.
     */
    public boolean trySetFirstLaunchDate(long date) {
        SharedPreferencesUtils.migrateValue(sharedPreferences, "first_launch_date");
        boolean firstTime = false;
        if (firstLaunchDate.get() <= 0) {
            firstLaunchDate.set(date);
            firstTime = true;
        }
        return firstTime;
    }

    /**
     * Same guard as trySetFirstLaunchDate, but on a separate key, so the two dates are set
     * independently of each other.
     */
    public boolean trySetFirstAppLaunchDate(long date) {
        SharedPreferencesUtils.migrateValue(sharedPreferences, "first_app_launch_date");
        boolean firstTime = false;
        if (firstAppLaunchDate.get() <= 0) {
            firstAppLaunchDate.set(date);
            firstTime = true;
        }
        return firstTime;
    }

    public void setRestartedFromLabs(boolean value) {
        restartedFromLabs.set(value);
    }

    public boolean isRestartedFromLabs() {
        return restartedFromLabs.get();
    }

    /**
     * migrateValue runs before this read, just as it does before the check and write in
     * trySetFirstLaunchDate.
     */
    public long getFirstLaunchDate() {
        SharedPreferencesUtils.migrateValue(sharedPreferences, "first_launch_date");
        return firstLaunchDate.get();
    }

    public long getFirstAppLaunchDate() {
        SharedPreferencesUtils.migrateValue(sharedPreferences, "first_app_launch_date");
        return firstAppLaunchDate.get();
    }

    public int getDaysSinceFirstLaunch() {
        // Counts whole days elapsed by dividing the milliseconds by 86,400,000 with integer
        // division, which truncates. For example, 36 hours since first launch gives 1. If no date
        // has been stored, the read gives 0, so the count runs from the epoch.
        return (int) ((System.currentTimeMillis() - getFirstLaunchDate()) / TimeUnit.DAYS.toMillis(1L));
    }

    public boolean isSwipeTutorialFinished() {
        return swipeTutorialFinished.get();
    }

    public void setSwipeTutorialFinished(boolean value) {
        swipeTutorialFinished.set(value);
    }

    public boolean isXiaomiOverlayPermissionRequested() {
        return xiaomiOverlayPermissionRequested.get();
    }

    public void setXiaomiOverlayPermissionRequested(boolean value) {
        xiaomiOverlayPermissionRequested.set(value);
    }

    public void incrementVoiceReplyAccessRequestedCount() {
        // Reads the current count and writes it plus one. For example, two calls starting from 3
        // leave 5.
        voiceReplyAccessRequestedCount.set(getVoiceReplyAccessRequestedCount() + 1);
    }

    public int getVoiceReplyAccessRequestedCount() {
        return voiceReplyAccessRequestedCount.get();
    }
}
