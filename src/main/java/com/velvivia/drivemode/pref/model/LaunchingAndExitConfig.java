/*
 * Gathers the launch and exit settings as RxSharedPreferences preferences, most with keys and
 * defaults from app resources, all built once in the constructor. The getters and setters read and
 * write these objects, and the accessors ending in Preference hand out the same objects, so
 * callers can observe or change them and the getters see those writes. The bluetooth device
 * getters turn a missing set into an empty HashSet, while the version-killed set has its own empty
 * default.
 */
package com.velvivia.drivemode.pref.model;

import android.content.Context;

import com.velvivia.drivemode.R;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LaunchingAndExitConfig {

    private final Preference<Integer> tabSize;
    private final Preference<Boolean> drivingDetection;
    private final Preference<Boolean> drivingDetectionNotification;
    private final Preference<Boolean> notificationAlwaysStay;
    private final Preference<Boolean> bluetoothDetection;
    private final Preference<Set<String>> bluetoothDevices;
    private final Preference<Boolean> navigationDetection;
    private final Preference<Set<String>> bluetoothExcludedDevices;
    private final Preference<Boolean> skippedSignUp;
    private final Preference<Boolean> backToHomeOnExit;
    private final Preference<Boolean> turnOffMusicOnExit;
    private final Preference<Boolean> turnOffNavigationOnExit;
    private final Preference<Boolean> showHelperOnLaunch;
    private final Preference<Set<String>> versionKilled;

    private LaunchingAndExitConfig(Context context, RxSharedPreferences preferences) {
        // Keys and defaults are resolved from resources once here; tab size is the only integer
        // setting.
        this.tabSize = preferences.getInteger(
                context.getString(R.string.pref_tab_size),
                context.getResources().getInteger(R.integer.pref_tab_size_default)
        );
        this.drivingDetection = preferences.getBoolean(
                context.getString(R.string.pref_driving_detection_key),
                context.getResources().getBoolean(R.bool.pref_driving_detection_default)
        );
        this.drivingDetectionNotification = preferences.getBoolean(
                context.getString(R.string.pref_driving_detection_notification_key),
                context.getResources().getBoolean(R.bool.pref_driving_detection_notification_default)
        );
        this.notificationAlwaysStay = preferences.getBoolean(
                context.getString(R.string.pref_notification_always_stay_key),
                context.getResources().getBoolean(R.bool.pref_always_stay_on_notification_default)
        );
        this.bluetoothDetection = preferences.getBoolean(
                context.getString(R.string.pref_bluetooth_detection_key),
                context.getResources().getBoolean(R.bool.pref_bluetooth_detection_default)
        );
        // The device sets get no default, so an unset key reads as null through the preference
        // itself; the getters below turn that into an empty set.
        this.bluetoothDevices = preferences.getStringSet(
                context.getString(R.string.pref_bluetooth_detection_select_device_key)
        );
        this.navigationDetection = preferences.getBoolean(
                context.getString(R.string.pref_navigation_detection_key),
                context.getResources().getBoolean(R.bool.pref_navigation_detection_default)
        );
        this.bluetoothExcludedDevices = preferences.getStringSet(
                context.getString(R.string.pref_bluetooth_detection_excluded_devices_key)
        );
        // Starts as false, a fixed value rather than a resource.
        this.skippedSignUp = preferences.getBoolean(
                context.getString(R.string.pref_skipped_sign_up_key),
                false
        );
        this.backToHomeOnExit = preferences.getBoolean(
                context.getString(R.string.pref_back_to_home_on_exit_key),
                context.getResources().getBoolean(R.bool.pref_back_to_home_on_exit_default)
        );
        this.turnOffMusicOnExit = preferences.getBoolean(
                context.getString(R.string.pref_turn_off_music_on_exit_key),
                context.getResources().getBoolean(R.bool.pref_turn_off_music_on_exit_default)
        );
        this.turnOffNavigationOnExit = preferences.getBoolean(
                context.getString(R.string.pref_turn_off_navigation_on_exit_key),
                context.getResources().getBoolean(R.bool.pref_turn_off_navigation_on_exit_default)
        );
        // The key and the default both come from resources named pref_show_helper_on_launch, one a
        // string and the other a bool.
        this.showHelperOnLaunch = preferences.getBoolean(
                context.getString(R.string.pref_show_helper_on_launch),
                context.getResources().getBoolean(R.bool.pref_show_helper_on_launch)
        );
        // Defaults to the immutable Collections.emptySet, so getVersionKilled is non-null when
        // unset, but that set must be copied before entries are added.
        this.versionKilled = preferences.getStringSet(context.getString(R.string.pref_key_version_killed), Collections.<String>emptySet());
    }

    public static LaunchingAndExitConfig create(Context context, RxSharedPreferences preferences) {
        return new LaunchingAndExitConfig(context, preferences);
    }

    public void setTabSize(int n) {
        tabSize.set(n);
    }

    public int getTabSize() {
        // Unboxes the stored Integer; the resource default covers an unset key.
        return tabSize.get();
    }

    public void setDrivingDetection(boolean enable) {
        this.drivingDetection.set(enable);
    }

    public boolean getDrivingDetection() {
        return drivingDetection.get();
    }

    public boolean getDrivingDetectionNotification() {
        return drivingDetectionNotification.get();
    }

    public void setDrivingDetectionNotification(boolean enabled) {
        drivingDetectionNotification.set(enabled);
    }

    public boolean getNotificationAlwaysStay() {
        return notificationAlwaysStay.get();
    }

    public void setBluetoothDetection(boolean enable) {
        this.bluetoothDetection.set(enable);
    }

    public boolean getBluetoothDetection() {
        return bluetoothDetection.get();
    }

    public void setBluetoothDevices(Set<String> bluetoothDevices) {
        this.bluetoothDevices.set(bluetoothDevices);
    }

    public Set<String> getBluetoothDevices() {
        Set<String> devices = bluetoothDevices.get();
        // An unset key yields a new empty HashSet instead of null; that set is not stored, so
        // changes count only when passed to setBluetoothDevices.
        return (devices == null) ? new HashSet<String>() : devices;
    }

    /**
     * Bluetooth detection is enabled and the user has selected a bluetooth device other than
     * the any-handsfree placeholder
     */
    public boolean hasSelectedBluetoothDevice() {
        // With detection switched off no selection counts, whatever devices are stored.
        if (!getBluetoothDetection()) return false;
        Set<String> selected = bluetoothDevices.get();
        if (selected == null) return false;
        // Works on a copy so removing the placeholder leaves the stored set untouched.
        Set<String> devices = new HashSet<>(selected);
        // A set holding only ***dm_any_handsfree*** gives false, that entry plus one device gives
        // true, and an empty set gives false.
        devices.remove("***dm_any_handsfree***");
        return !devices.isEmpty();
    }

    public void setBluetoothExcludedDevices(Set<String> bluetoothExcludedDevices) {
        this.bluetoothExcludedDevices.set(bluetoothExcludedDevices);
    }

    public Set<String> getBluetoothExcludedDevices() {
        Set<String> devices = bluetoothExcludedDevices.get();
        // Same null-to-empty-set rule as getBluetoothDevices.
        return (devices == null) ? new HashSet<String>() : devices;
    }

    public void setSkippedSignUp(boolean skipped) {
        this.skippedSignUp.set(skipped);
    }

    public boolean getSkippedSignUp() {
        return skippedSignUp.get();
    }

    public boolean getBackToHomeOnExit() {
        return backToHomeOnExit.get();
    }

    public boolean getTurnOffMusicOnExit() {
        return turnOffMusicOnExit.get();
    }

    public boolean getTurnOffNavigationOnExit() {
        return turnOffNavigationOnExit.get();
    }

    public boolean getShowHelperOnLaunch() {
        return showHelperOnLaunch.get();
    }

    public void setShowHelperOnLaunch(boolean show) {
        showHelperOnLaunch.set(show);
    }

    public Set<String> getVersionKilled() {
        // Returns the immutable empty default while nothing is stored.
        return versionKilled.get();
    }

    public void setVersionKilled(Set<String> versions) {
        // Replaces the whole stored set; to add a version, pass a new set holding the old entries
        // plus the new one.
        versionKilled.set(versions);
    }

    /**
     * Returns the shared preference object itself, so callers may observe or set it, and
     * getNotificationAlwaysStay reads what they write.
     */
    public Preference<Boolean> notificationAlwaysStayPreference() {
        return notificationAlwaysStay;
    }

    public Preference<Boolean> drivingDetectionPreference() {
        return drivingDetection;
    }

    public Preference<Boolean> drivingDetectionNotificationPreference() {
        return drivingDetectionNotification;
    }

    public Preference<Boolean> backToHomeOnExitPreference() {
        return backToHomeOnExit;
    }

    public Preference<Boolean> turnOffMusicOnExitPreference() {
        return turnOffMusicOnExit;
    }

    public Preference<Boolean> bluetoothDetectionPreference() {
        return bluetoothDetection;
    }

    public Preference<Boolean> navigationDetectionPreference() {
        return navigationDetection;
    }

    /**
     * Reading through this object gives null when unset, since the empty-set substitution happens
     * only in getBluetoothDevices.
     */
    public Preference<Set<String>> bluetoothDevicesPreference() {
        return bluetoothDevices;
    }

    public Preference<Boolean> turnOffNavigationOnExitPreference() {
        return turnOffNavigationOnExit;
    }

    public Preference<Boolean> showHelperOnLaunchPreference() {
        return showHelperOnLaunch;
    }

    /**
     * Its get() returns the immutable empty default when unset, unlike the bluetooth device
     * preferences.
     */
    public Preference<Set<String>> versionKilledPreference() {
        return versionKilled;
    }

}
