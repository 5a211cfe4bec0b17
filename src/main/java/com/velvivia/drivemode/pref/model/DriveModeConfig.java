/*
 * Builds every preference sub-config from the shared preference stores, keeps a set of preference
 * keys that take part in sync, and listens for key changes so that a change to a listed key stamps
 * a last-updated time and requests a sync. The constructor wires the whole chain in order: it
 * creates the sub-configs, fills the key set (partly from the feedback and earn-miles configs, so
 * those must exist first), then subscribes to the merged change streams. Changes are acted on only
 * after setSyncEnabled(true). getValueType tells callers which Number class a key's value holds.
 */
package com.velvivia.drivemode.pref.model;

import android.app.Application;
import android.content.SharedPreferences;

import com.velvivia.android.commons.lang.ReflectionUtils;
import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.pref.sync.PreferenceSyncProvider;
import com.dravero.android.R;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class DriveModeConfig {

    private final Application application;
    private final ExperimentsConfig experimentsConfig;
    private final LauncherConfig launcherConfig;
    private final MenuConfig menuConfig;
    private final MessageConfig messageConfig;
    private final PhoneConfig phoneConfig;
    private final TutorialConfig tutorialConfig;
    private final UserSatisfactionConfig userSatisfactionConfig;
    private final TrackingConfig trackingConfig;
    private final UnitsConfig unitsConfig;
    private final WidgetConfig widgetConfig;
    private final FeedbackConfig feedbackConfig;
    private final BlackBackgroundConfig blackBackgroundConfig;
    private final EarnMilesConfig earnMilesConfig;
    private final ControllerConfig controllerConfig;
    private final AutoReplyMessageConfig autoReplyMessageConfig;
    private final LocationConfig locationConfig;
    private final LocaleConfig localeConfig;
    private final SpeedAlarmConfig speedAlarmConfig;
    private final LaunchingAndExitConfig launchingAndExitConfig;
    private final RewardMilesConfig rewardMilesConfig;
    private final GcmConfig gcmConfig;

    /**
     * Keys whose changes trigger a sync and which isKnownKey accepts; it is a concurrent sorted
     * set and is read from the io scheduler thread in shouldSyncKey.
     */
    private final Set<String> preferenceKeys;
    /**
     * Number type for the few keys not stored as Integer; wrapped unmodifiable at the end of the
     * constructor and read through getValueType.
     */
    private final Map<String, Class<? extends Number>> valueTypes;

    /**
     * False until setSyncEnabled(true) is called; while false, every key change is filtered out
     * and dropped, not queued for later.
     */
    private boolean syncEnabled;
    /**
     * Holds the change-stream subscription started in the constructor.
     */
    private Subscription keyChangesSubscription;

    public DriveModeConfig(final Application application, final SharedPreferences sharedPreferences, final RxSharedPreferences rxSharedPreferences) {
        this.application = application;
        experimentsConfig = ExperimentsConfig.create(rxSharedPreferences);
        launcherConfig = LauncherConfig.create(rxSharedPreferences);
        menuConfig = MenuConfig.create(rxSharedPreferences);
        messageConfig = MessageConfig.create(rxSharedPreferences);
        phoneConfig = PhoneConfig.create(rxSharedPreferences);
        // Unlike most of its siblings, the tutorial config is built from the Application alone,
        // and it supplies its own key-change stream, which the constructor merges in below.
        tutorialConfig = TutorialConfig.create(this.application);
        userSatisfactionConfig = UserSatisfactionConfig.create(rxSharedPreferences);
        trackingConfig = TrackingConfig.create(rxSharedPreferences, sharedPreferences);
        unitsConfig = UnitsConfig.create(application, rxSharedPreferences);
        widgetConfig = WidgetConfig.create(rxSharedPreferences);
        feedbackConfig = FeedbackConfig.create(application, rxSharedPreferences);
        blackBackgroundConfig = BlackBackgroundConfig.create(application, rxSharedPreferences);
        earnMilesConfig = EarnMilesConfig.create(application, rxSharedPreferences);
        controllerConfig = ControllerConfig.create(rxSharedPreferences);
        autoReplyMessageConfig = AutoReplyMessageConfig.create(rxSharedPreferences);
        locationConfig = LocationConfig.create(rxSharedPreferences);
        localeConfig = new LocaleConfig(rxSharedPreferences);
        speedAlarmConfig = SpeedAlarmConfig.create(rxSharedPreferences);
        launchingAndExitConfig = LaunchingAndExitConfig.create(this.application, rxSharedPreferences);
        rewardMilesConfig = RewardMilesConfig.create(this.application, rxSharedPreferences);
        gcmConfig = GcmConfig.create(this.application, rxSharedPreferences);

        // Keys are a mix of literal names and names read from string resources or sub-config
        // fields, so those lookups run here during construction.
        final ConcurrentSkipListSet<String> preferenceKeys = new ConcurrentSkipListSet<>();
        preferenceKeys.add("contacts_menu_key");
        preferenceKeys.add("navigation_menu_key");
        preferenceKeys.add("phone_config_receiving_mode");
        preferenceKeys.add("message_config_receiving_mode");
        preferenceKeys.add("music_app_auto_launch");
        preferenceKeys.add("navigation_app_class");
        preferenceKeys.add("navigation_app_pkg");
        preferenceKeys.add("sound_effects_volume");
        preferenceKeys.add("voice_over_volume");
        // These three keys come from fields of feedbackConfig, so it must be created above before
        // the set is filled.
        preferenceKeys.add(feedbackConfig.feedbackKey);
        preferenceKeys.add(feedbackConfig.feedbackTimeKey);
        preferenceKeys.add(feedbackConfig.feedbackStateKey);
        preferenceKeys.add("unit_distance");
        preferenceKeys.add("unit_speed");
        preferenceKeys.add("unit_temperature");
        preferenceKeys.add(this.application.getString(R.string.pref_tab_size));
        preferenceKeys.add(this.application.getString(R.string.pref_driving_detection_key));
        preferenceKeys.add(this.application.getString(R.string.pref_notification_always_stay_key));
        preferenceKeys.add(this.application.getString(R.string.pref_bluetooth_detection_key));
        preferenceKeys.add(this.application.getString(R.string.pref_bluetooth_detection_select_device_key));
        preferenceKeys.add(this.application.getString(R.string.pref_back_to_home_on_exit_key));
        preferenceKeys.add(this.application.getString(R.string.pref_turn_off_music_on_exit_key));
        preferenceKeys.add(this.application.getString(R.string.pref_turn_off_navigation_on_exit_key));
        preferenceKeys.add(this.application.getString(R.string.pref_always_black_background_key));
        preferenceKeys.add(this.application.getString(R.string.pref_earn_miles_key));
        preferenceKeys.add("user_is_satisfied");
        preferenceKeys.add("user_satisfaction_last_asked");
        preferenceKeys.add("user_has_reviewed");
        preferenceKeys.add("user_review_last_asked");
        preferenceKeys.add("user_review_do_not_ask_again");
        preferenceKeys.add("feedback_request_finished");
        preferenceKeys.add("invite_request_finished");
        preferenceKeys.add("auto_reply_message");
        preferenceKeys.add("tracking_tab_launch_count");
        preferenceKeys.add("tracking_tab_driving_count");
        preferenceKeys.add("bluetooth_setting_dispatched");
        preferenceKeys.add("bluetooth_setting_finished");
        preferenceKeys.add("driving_detection_dispatched");
        preferenceKeys.add("driving_detection_finished");
        preferenceKeys.add("first_launch_date");
        preferenceKeys.add("location_track");
        preferenceKeys.add("speed_alarm.speed_limit");
        // The earn-miles config adds its own keys into the same set, which relies on
        // earnMilesConfig having been created earlier in the constructor.
        earnMilesConfig.addPreferenceKeys(preferenceKeys);
        this.preferenceKeys = preferenceKeys;

        // Only keys listed here report a non-Integer type: sound_effects_volume maps to Float and
        // first_launch_date to Long, while unit_speed is absent, so getValueType returns Integer
        // for it.
        final Map<String, Class<? extends Number>> valueTypes = new HashMap<>();
        valueTypes.put("sound_effects_volume", Float.class);
        valueTypes.put("voice_over_volume", Float.class);
        valueTypes.put("user_satisfaction_last_asked", Long.class);
        valueTypes.put("user_review_last_asked", Long.class);
        valueTypes.put("first_launch_date", Long.class);
        this.valueTypes = Collections.unmodifiableMap(valueTypes);

        // Merges the key stream read by reflection from the keyChanges field of
        // RxSharedPreferences with the tutorial config's stream, buffers bursts under
        // backpressure, moves work to the io scheduler so the synchronous commit in
        // markUpdatedAndSync runs off the emitting thread, drops keys rejected by shouldSyncKey,
        // and passes errors to RxActions.errorHandler. The subscription is live as soon as this
        // statement runs.
        keyChangesSubscription = Observable.merge(
                (Observable<String>) ReflectionUtils.getFieldValue(rxSharedPreferences, "keyChanges"),
                tutorialConfig.observeKeyChanges())
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .filter(key -> shouldSyncKey(key))
                .subscribe(key -> markUpdatedAndSync(key), RxActions.errorHandler());
    }

    /**
     * A key qualifies only when sync is enabled and the key is in preferenceKeys or accepted by
     * the tutorial config. With sync enabled, unit_speed qualifies; last_updated_time, which
     * markUpdatedAndSync writes, is not in preferenceKeys, so it passes only if the tutorial check
     * accepts it.
     */
    Boolean shouldSyncKey(String key) {
        return syncEnabled && (preferenceKeys.contains(key) || tutorialConfig.isTutorialKey(key));
    }

    /**
     * Runs on the io scheduler for each qualifying key. It writes the current wall-clock time
     * under last_updated_time with commit(), which blocks until the value is stored, and only then
     * requests a sync, so the stamp is already saved when the sync request is made. The key itself
     * is not recorded.
     */
    void markUpdatedAndSync(String key) {
        SharedPreferencesUtils.getPreferences(application).edit()
                .putLong("last_updated_time", System.currentTimeMillis())
                .commit();

        // kick sync
        PreferenceSyncProvider.requestSync(application);
    }

    /**
     * Checks only the fixed key set; unlike shouldSyncKey, it ignores syncEnabled and tutorial
     * keys.
     */
    public boolean isKnownKey(String key) {
        return preferenceKeys.contains(key);
    }

    public ExperimentsConfig getExperimentsConfig() {
        return experimentsConfig;
    }

    public LauncherConfig getLauncherConfig() {
        return launcherConfig;
    }

    public MenuConfig getMenuConfig() {
        return menuConfig;
    }

    public MessageConfig getMessageConfig() {
        return messageConfig;
    }

    public PhoneConfig getPhoneConfig() {
        return phoneConfig;
    }

    public TutorialConfig getTutorialConfig() {
        return tutorialConfig;
    }

    public UserSatisfactionConfig getUserSatisfactionConfig() {
        return userSatisfactionConfig;
    }

    public TrackingConfig getTrackingConfig() {
        return trackingConfig;
    }

    public UnitsConfig getUnitsConfig() {
        return unitsConfig;
    }

    public WidgetConfig getWidgetConfig() {
        return widgetConfig;
    }

    public FeedbackConfig getFeedbackConfig() {
        return feedbackConfig;
    }

    public BlackBackgroundConfig getBlackBackgroundConfig() {
        return blackBackgroundConfig;
    }

    public EarnMilesConfig getEarnMilesConfig() {
        return earnMilesConfig;
    }

    public ControllerConfig getControllerConfig() {
        return controllerConfig;
    }

    public AutoReplyMessageConfig getAutoReplyMessageConfig() {
        return autoReplyMessageConfig;
    }

    public LocaleConfig getLocaleConfig() {
        return localeConfig;
    }

    public SpeedAlarmConfig getSpeedAlarmConfig() {
        return speedAlarmConfig;
    }

    public LaunchingAndExitConfig getLaunchingAndExitConfig() {
        return launchingAndExitConfig;
    }

    public RewardMilesConfig getRewardMilesConfig() {
        return rewardMilesConfig;
    }

    public GcmConfig getGcmConfig() {
        return gcmConfig;
    }

    /**
     * Reads the stamp written by markUpdatedAndSync and returns 0 when no qualifying change has
     * been recorded in that store.
     */
    public long getLastUpdatedTime() {
        return SharedPreferencesUtils.getPreferences(application)
                .getLong("last_updated_time", 0L);
    }

    /**
     * Affects only changes that arrive after this call; enabling sync does not replay changes
     * dropped while it was off.
     */
    public void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
    }


    /**
     * Falls back to Integer for every key missing from valueTypes, unknown keys included:
     * voice_over_volume yields Float, and tracking_tab_launch_count yields Integer.
     */
    Class<? extends Number> getValueType(String key) {
        final Class<? extends Number> clazz = valueTypes.get(key);
        return clazz == null ? Integer.class : clazz;
    }
}
