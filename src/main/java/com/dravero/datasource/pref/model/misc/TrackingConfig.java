/*
 * Tracks usage state: three counters, first-launch timestamps, one-time flags such as tutorial and
 * permission requests, a proximity reading, a country code and a persona stored as text. Counters
 * go through CounterAdapter built on the raw SharedPreferences, and the two first-launch dates
 * call migrateValue on that same SharedPreferences before each read. The try-set methods write a
 * date only once, and the dismiss-alert flag can be observed as an RxJava 2 Observable.
 */
package com.dravero.datasource.pref.model.misc;

import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.dravero.datasource.pref.adapter.CounterAdapter;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TrackingConfig {

    /**
     * Kept for the migrateValue calls on the first-launch keys and for the CounterAdapter
     * instances.
     */
    private SharedPreferences sharedPreferences;

    private Preference<Integer> tabLaunchCount;

    private Preference<Integer> usedVoiceCommandCount;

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

    private Preference<Float> proximityValue;

    private Preference<Boolean> churnPredictionPushReceived;

    private Preference<Boolean> favoriteContactsImported;

    private Preference<Boolean> dismissAlertNotification;

    private Preference<String> areametricsPersona;

    private Preference<Boolean> firstSessionPopupShown;

    private Preference<String> countryCode;

    private TrackingConfig(RxSharedPreferences rxSharedPreferences, SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        // Each counter starts at 0 and is read and written through its own CounterAdapter over the
        // same SharedPreferences.
        tabLaunchCount = rxSharedPreferences.getObject("tracking_tab_launch_count", 0, new CounterAdapter(sharedPreferences));
        usedVoiceCommandCount = rxSharedPreferences.getObject("used_voice_command_count", 0, new CounterAdapter(sharedPreferences));
        tabDrivingCount = rxSharedPreferences.getObject("tracking_tab_driving_count", 0, new CounterAdapter(sharedPreferences));
        overlayStartedAt = rxSharedPreferences.getLong("overlay_started_at", 0L);
        firstLaunchDate = rxSharedPreferences.getLong("first_launch_date", 0L);
        firstAppLaunchDate = rxSharedPreferences.getLong("first_app_launch_date", 0L);
        // These single-argument getters supply no explicit default, unlike the flags further down
        // that pass false.
        restartedFromLabs = rxSharedPreferences.getBoolean("restarted_from_labs");
        bluetoothSettingDispatched = rxSharedPreferences.getBoolean("bluetooth_setting_dispatched");
        drivingDetectionFinished = rxSharedPreferences.getBoolean("driving_detection_finished");
        drivingDetectionDispatched = rxSharedPreferences.getBoolean("driving_detection_dispatched");
        swipeTutorialFinished = rxSharedPreferences.getBoolean("swipe_tutorial_finished");
        xiaomiOverlayPermissionRequested = rxSharedPreferences.getBoolean("xiaomi_overlay_permission_requested");
        voiceReplyAccessRequestedCount = rxSharedPreferences.getInteger("notification_access_for_voice_reply_requested_count");
        musicAccessRequestedCount = rxSharedPreferences.getInteger("notification_access_for_music_requested_count");
        proximityValue = rxSharedPreferences.getFloat("proximity_value", 0f);
        churnPredictionPushReceived = rxSharedPreferences.getBoolean("churn_prediction_push_received");
        favoriteContactsImported = rxSharedPreferences.getBoolean("favorite_contacts_imported", false);
        dismissAlertNotification = rxSharedPreferences.getBoolean("dismiss_alert_notification_itemm", false);
        areametricsPersona = rxSharedPreferences.getString("areametrics_persona");
        firstSessionPopupShown = rxSharedPreferences.getBoolean("first_session_popup_shown", false);
        countryCode = rxSharedPreferences.getString("country_code");
    }

    public static TrackingConfig create(RxSharedPreferences rxSharedPreferences, SharedPreferences sharedPreferences) {
        return new TrackingConfig(rxSharedPreferences, sharedPreferences);
    }

    public int getTabLaunchCount() {
        return tabLaunchCount.get();
    }

    /**
     * Writes 1 through the counter preference and then reads it back, so the returned number is
     * what the preference yields after the write via CounterAdapter rather than the literal 1.
     */
    public int markTabLaunched() {
        tabLaunchCount.set(1);
        return tabLaunchCount.get();
    }

    public int getUsedVoiceCommandCount() {
        return usedVoiceCommandCount.get();
    }

    /**
     * The live Preference lets callers observe the voice-command count as it changes.
     */
    public Preference<Integer> getUsedVoiceCommandCountPreference() {
        return usedVoiceCommandCount;
    }

    /**
     * Same write-then-read pattern as markTabLaunched, on the voice-command counter.
     */
    public int markVoiceCommandUsed() {
        usedVoiceCommandCount.set(1);
        return usedVoiceCommandCount.get();
    }

    /**
     * Same pattern for the driving-tab counter, which has no getter of its own.
     */
    public int markDrivingTabUsed() {
        tabDrivingCount.set(1);
        return tabDrivingCount.get();
    }

    public void setDrivingDetectionFinished(boolean value) {
        drivingDetectionFinished.set(value);
    }

    public String getCountryCode() {
        return countryCode.get();
    }

    public void setCountryCode(String value) {
        countryCode.set(value);
    }

    public void setFirstSessionPopupShown(boolean value) {
        firstSessionPopupShown.set(value);
    }

    public void setRestartedFromLabs(boolean value) {
        restartedFromLabs.set(value);
    }

    public boolean isRestartedFromLabs() {
        return restartedFromLabs.get();
    }

    public void setOverlayStartedAt(long value) {
        overlayStartedAt.set(value);
    }

    /**
     * Writes only while the stored date is 0 or less, so the first successful call wins. Example:
     * stored 0, call with 1000 stores 1000 and returns true; a later call with 2000 sees 1000 > 0
     * and returns false, leaving 1000.
     */
    public boolean trySetFirstLaunchDate(long value) {
        // The migrateValue call runs before the read in every accessor of this key. Keep it ahead of the get.
        SharedPreferencesUtils.migrateValue(sharedPreferences, "first_launch_date");
        if (firstLaunchDate.get() > 0) {
            return false;
        } else {
            firstLaunchDate.set(value);
            return true;
        }
    }

    /**
     * Returns 0 while no date has been set.
     */
    public long getFirstLaunchDate() {
        SharedPreferencesUtils.migrateValue(sharedPreferences, "first_launch_date");
        return firstLaunchDate.get();
    }

    public long getFirstAppLaunchDate() {
        SharedPreferencesUtils.migrateValue(sharedPreferences, "first_app_launch_date");
        return firstAppLaunchDate.get();
    }

    /**
     * Whole days since the stored first-launch time, rounded down by integer division. Example: 36
     * hours, 129,600,000 ms, divided by 86,400,000 gives 1. With the default 0 the result counts
     * days since the Unix epoch.
     */
    public int getDaysSinceFirstLaunch() {
        long currentTime = System.currentTimeMillis();
        long firstLaunchDate = getFirstLaunchDate();
        long diffInMillis = currentTime - firstLaunchDate;
        return (int) (diffInMillis / TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Same one-time rule as trySetFirstLaunchDate, applied to the separate app-launch date key.
     */
    public boolean trySetFirstAppLaunchDate(long value) {
        SharedPreferencesUtils.migrateValue(sharedPreferences, "first_app_launch_date");
        if (firstAppLaunchDate.get() > 0) {
            return false;
        } else {
            firstAppLaunchDate.set(value);
            return true;
        }
    }

    public float getProximityValue() {
        return proximityValue.get();
    }

    public void setProximityValue(float value) {
        proximityValue.set(value);
    }

    public void setSwipeTutorialFinished(boolean value) {
        swipeTutorialFinished.set(value);
    }

    public boolean isSwipeTutorialFinished() {
        return swipeTutorialFinished.get();
    }

    public void setXiaomiOverlayPermissionRequested(boolean value) {
        xiaomiOverlayPermissionRequested.set(value);
    }

    public boolean isXiaomiOverlayPermissionRequested() {
        return xiaomiOverlayPermissionRequested.get();
    }

    public void setChurnPredictionPushReceived(boolean value) {
        churnPredictionPushReceived.set(value);
    }

    public boolean isChurnPredictionPushReceived() {
        return churnPredictionPushReceived.get();
    }

    public void setFavoriteContactsImported(boolean value) {
        favoriteContactsImported.set(value);
    }

    public boolean isFavoriteContactsImported() {
        return favoriteContactsImported.get();
    }

    public void setDismissAlertNotification(boolean value) {
        dismissAlertNotification.set(value);
    }

    /**
     * Wraps the RxJava 1 observable from the preference into an RxJava 2 Observable, so
     * subscribers get changes to the flag.
     */
    public Observable<Boolean> observeDismissAlertNotification() {
        return RxJavaInterop.toV2Observable(dismissAlertNotification.asObservable());
    }

    public String getAreametricsPersona() {
        return areametricsPersona.get();
    }

    /**
     * The JSON object is stored as its toString text, so getAreametricsPersona returns a string
     * that the caller has to parse again.
     */
    public void setAreametricsPersona(JSONObject persona) {
        areametricsPersona.set(persona.toString());
    }
}
