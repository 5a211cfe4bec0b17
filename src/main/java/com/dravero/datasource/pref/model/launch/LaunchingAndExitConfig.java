/*
 * Collects launch and exit settings: driving, navigation and Bluetooth detection, notification
 * behaviour, what to turn off on exit, the helper shown on launch, app versions recorded as
 * killed, and a one-hour auto-launch pause. Most keys and defaults come from app resources; the
 * sign-up flag, killed versions and pause time default to literals, and one flag uses a literal
 * key. Some settings have plain setters, while others can be written only through the Preference
 * object their getter hands out.
 */
package com.dravero.datasource.pref.model.launch;

import android.content.Context;

import com.dravero.datasource.R;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LaunchingAndExitConfig {

    /**
     * 3,600,000 ms; the span of the auto-launch pause.
     */
    private static final long ONE_HOUR_IN_MILLIS = TimeUnit.HOURS.toMillis(1);

    private final Preference<Integer> tabSize;

    private final Preference<Boolean> drivingDetectionEnabled;

    private final Preference<Boolean> drivingDetectionNotificationEnabled;

    private final Preference<Boolean> alwaysStayOnNotification;

    private final Preference<Set<String>> bluetoothDetectionDevices;

    private final Preference<Boolean> navigationDetectionEnabled;

    private final Preference<Set<String>> bluetoothExcludedDevices;

    private final Preference<Boolean> skippedSignUp;

    private final Preference<Boolean> backToHomeOnExit;

    private final Preference<Boolean> turnOffMusicOnExit;

    private final Preference<Boolean> turnOffNavigationOnExit;

    private final Preference<Boolean> showHelperOnLaunch;

    private final Preference<Set<String>> killedVersions;

    private final Preference<Long> autoLaunchDisabledTime;

    private final Preference<Boolean> bluetoothDetection;

    private final Preference<Boolean> extraPropertyEnabled;

    private LaunchingAndExitConfig(Context context, RxSharedPreferences rxSharedPreferences) {
        // Keys come from string resources and defaults from integer or boolean resources, so
        // values only change in storage while nothing has been written for that key.
        tabSize = rxSharedPreferences.getInteger(context.getString(R.string.pref_tab_size),
                context.getResources().getInteger(R.integer.pref_tab_size_default));
        drivingDetectionEnabled = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_driving_detection_key),
                context.getResources().getBoolean(R.bool.pref_driving_detection_default));
        drivingDetectionNotificationEnabled = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_driving_detection_notification_key),
                context.getResources().getBoolean(R.bool.pref_driving_detection_notification_default));
        alwaysStayOnNotification = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_notification_always_stay_key),
                context.getResources().getBoolean(R.bool.pref_always_stay_on_notification_default));
        // Both device sets are created without a default, so their raw get can return null; the
        // getters below replace that with an empty set.
        bluetoothDetectionDevices = rxSharedPreferences.getStringSet(
                context.getString(R.string.pref_bluetooth_detection_select_device_key));
        navigationDetectionEnabled = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_navigation_detection_key),
                context.getResources().getBoolean(R.bool.pref_navigation_detection_default));
        bluetoothExcludedDevices = rxSharedPreferences.getStringSet(
                context.getString(R.string.pref_bluetooth_detection_excluded_devices_key));
        // Unlike most settings here the default is a literal false rather than a resource value.
        skippedSignUp = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_skipped_sign_up_key), false);
        backToHomeOnExit = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_back_to_home_on_exit_key),
                context.getResources().getBoolean(R.bool.pref_back_to_home_on_exit_default));
        turnOffMusicOnExit = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_turn_off_music_on_exit_key),
                context.getResources().getBoolean(R.bool.pref_turn_off_music_on_exit_default));
        turnOffNavigationOnExit = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_turn_off_navigation_on_exit_key),
                context.getResources().getBoolean(R.bool.pref_turn_off_navigation_on_exit_default));
        showHelperOnLaunch = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_show_helper_on_launch),
                context.getResources().getBoolean(R.bool.pref_show_helper_on_launch));
        // Defaults to Collections.emptySet(), which is immutable, so a caller must build a new set
        // and store it rather than adding to the returned one.
        killedVersions = rxSharedPreferences.getStringSet(context.getString(R.string.pref_key_version_killed),
                Collections.emptySet());
        // A stored time of 0 means the pause was never started; the check below then sees an
        // elapsed time far above one hour and reports it as not disabled.
        autoLaunchDisabledTime = rxSharedPreferences.getLong(context.getString(R.string.pref_key_auto_launch_temporarily_disabled_time),
                0L);
        bluetoothDetection = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_bluetooth_detection_key),
                context.getResources().getBoolean(R.bool.pref_bluetooth_detection_default));
        // Uses a literal key and defaults to false.
        extraPropertyEnabled = rxSharedPreferences.getBoolean("extra_property_enabled", false);
    }

    public static LaunchingAndExitConfig create(Context context, RxSharedPreferences rxSharedPreferences) {
        return new LaunchingAndExitConfig(context, rxSharedPreferences);
    }

    public int getTabSize() {
        return tabSize.get();
    }

    public void setTabSize(int size) {
        tabSize.set(size);
    }

    public boolean isDrivingDetectionEnabled() {
        return drivingDetectionEnabled.get();
    }

    public void setDrivingDetectionEnabled(boolean enabled) {
        drivingDetectionEnabled.set(enabled);
    }

    public boolean isDrivingDetectionNotificationEnabled() {
        return drivingDetectionNotificationEnabled.get();
    }

    public void setDrivingDetectionNotificationEnabled(boolean enabled) {
        drivingDetectionNotificationEnabled.set(enabled);
    }

    public boolean isAlwaysStayOnNotification() {
        return alwaysStayOnNotification.get();
    }

    /**
     * A missing set yields a fresh empty HashSet that is not written back, so adding to it changes
     * nothing stored; pass the set to setBluetoothDetectionDevices to keep it.
     */
    public Set<String> getBluetoothDetectionDevices() {
        Set<String> devices = bluetoothDetectionDevices.get();
        if (devices == null) {
            devices = new HashSet<>();
        }
        return devices;
    }

    public void setBluetoothDetectionDevices(Set<String> devices) {
        bluetoothDetectionDevices.set(devices);
    }

    /**
     * Reads the raw preference so both a missing set and an empty set count as no devices.
     */
    public boolean hasBluetoothDetectionDevices() {
        Set<String> devices = bluetoothDetectionDevices.get();
        return (devices != null && !devices.isEmpty());
    }

    /**
     * Same fallback as getBluetoothDetectionDevices: a new, unsaved empty set when nothing is
     * stored.
     */
    public Set<String> getBluetoothExcludedDevices() {
        Set<String> excluded = bluetoothExcludedDevices.get();
        return excluded != null ? excluded : new HashSet<>();
    }

    public void setBluetoothExcludedDevices(Set<String> excluded) {
        bluetoothExcludedDevices.set(excluded);
    }

    public boolean isSkippedSignUp() {
        return skippedSignUp.get();
    }

    public void setSkippedSignUp(boolean skipped) {
        skippedSignUp.set(skipped);
    }

    public boolean isBackToHomeOnExit() {
        return backToHomeOnExit.get();
    }

    public boolean isTurnOffMusicOnExit() {
        return turnOffMusicOnExit.get();
    }

    public void setTurnOffMusicOnExit(boolean enabled) {
        turnOffMusicOnExit.set(enabled);
    }

    public boolean isTurnOffNavigationOnExit() {
        return turnOffNavigationOnExit.get();
    }

    public boolean isShowHelperOnLaunch() {
        return showHelperOnLaunch.get();
    }

    public void setShowHelperOnLaunch(boolean enabled) {
        showHelperOnLaunch.set(enabled);
    }

    /**
     * May return the immutable empty default; see the field's initialisation.
     */
    public Set<String> getKilledVersions() {
        return killedVersions.get();
    }

    public void setKilledVersions(Set<String> killedVersions) {
        this.killedVersions.set(killedVersions);
    }

    /**
     * Counts as paused while less than an hour has passed since disableAutoLaunchTemporarily.
     * Example: paused at time T and checked at T + 1,800,000 ms gives 1,800,000 < 3,600,000, so
     * true; at T + 3,600,000 ms it is false. A stored time later than the current clock gives a
     * negative difference and also reads as paused.
     */
    public boolean isAutoLaunchTemporarilyDisabled() {
        return System.currentTimeMillis() - autoLaunchDisabledTime.get() < ONE_HOUR_IN_MILLIS;
    }

    /**
     * Stores the current time; each call restarts the hour from now.
     */
    public void disableAutoLaunchTemporarily() {
        autoLaunchDisabledTime.set(System.currentTimeMillis());
    }

    /**
     * These getters hand out the shared Preference objects, so callers can observe changes or
     * write settings that have no plain setter, such as the always-stay notification or
     * back-to-home-on-exit.
     */
    public Preference<Boolean> getAlwaysStayOnNotificationPreference() {
        return alwaysStayOnNotification;
    }

    public Preference<Boolean> getDrivingDetectionEnabledPreference() {
        return drivingDetectionEnabled;
    }

    public Preference<Boolean> getDrivingDetectionNotificationEnabledPreference() {
        return drivingDetectionNotificationEnabled;
    }

    public Preference<Boolean> getBackToHomeOnExitPreference() {
        return backToHomeOnExit;
    }

    public Preference<Boolean> getNavigationDetectionEnabledPreference() {
        return navigationDetectionEnabled;
    }

    public Preference<Set<String>> getBluetoothDetectionDevicesPreference() {
        return bluetoothDetectionDevices;
    }

    public Preference<Boolean> getSkippedSignUpPreference() {
        return skippedSignUp;
    }

    public Preference<Boolean> getTurnOffMusicOnExitPreference() {
        return turnOffMusicOnExit;
    }

    public Preference<Boolean> getBluetoothDetectionPreference() {
        return bluetoothDetection;
    }

    /**
     * Whether analytics events carry the extra properties; off until turned on.
     */
    public boolean isExtraPropertyEnabled() {
        return extraPropertyEnabled.get();
    }

    public Preference<Boolean> getTurnOffNavigationOnExitPreference() {
        return turnOffNavigationOnExit;
    }

    public Preference<Boolean> getShowHelperOnLaunchPreference() {
        return showHelperOnLaunch;
    }

    public Preference<Set<String>> getKilledVersionsPreference() {
        return killedVersions;
    }
}
