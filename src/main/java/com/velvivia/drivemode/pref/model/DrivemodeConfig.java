/*
 * Builds each feature's config, hands the configs out through getters, and requests a preference
 * sync when a watched key changes. The constructor creates the configs and fills preferenceKeys
 * with the watched keys. It fills valueTypes with the keys stored as Float or Long. Then it
 * subscribes to the merged key-change streams of RxSharedPreferences and TutorialConfig. Each
 * change moves to the io scheduler and must pass shouldSyncKey, which also needs
 * setAccountRegistered(true). markUpdatedAndSync then stores last_updated_time and calls
 * PreferenceSyncProvider.requestSync, and getLastUpdatedTime reads that value back.
 */
package com.velvivia.drivemode.pref.model;

import android.app.Application;
import android.content.SharedPreferences;

import com.velvivia.android.commons.lang.ReflectionUtils;
import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.sync.PreferenceSyncProvider;
import com.dravero.datasource.pref.entity.ReceivingMode;
import com.dravero.datasource.pref.model.bluetooth.BluetoothConfig;
import com.dravero.datasource.pref.model.contacts.AutoReplyMessageConfig;
import com.dravero.datasource.pref.model.contacts.MessageConfig;
import com.dravero.datasource.pref.model.contacts.PhoneConfig;
import com.dravero.datasource.pref.model.dashboard.BlackBackgroundConfig;
import com.dravero.datasource.pref.model.dashboard.ConfigureCardsConfig;
import com.dravero.datasource.pref.model.dashboard.EqualizerConfig;
import com.dravero.datasource.pref.model.dashboard.MenuConfig;
import com.dravero.datasource.pref.model.dashboard.SpeedAlarmConfig;
import com.dravero.datasource.pref.model.dashboard.WidgetConfig;
import com.dravero.datasource.pref.model.experiments.ExperimentsConfig;
import com.dravero.datasource.pref.model.feedback.FeedbackConfig;
import com.dravero.datasource.pref.model.globalmenu.GlobalMenuConfig;
import com.dravero.datasource.pref.model.hardware.ControllerConfig;
import com.dravero.datasource.pref.model.launch.LauncherConfig;
import com.dravero.datasource.pref.model.launch.LaunchingAndExitConfig;
import com.dravero.datasource.pref.model.location.LocationConfig;
import com.dravero.datasource.pref.model.miles.EarnMilesConfig;
import com.dravero.datasource.pref.model.miles.RewardMilesConfig;
import com.dravero.datasource.pref.model.misc.DialogflowTokenConfig;
import com.dravero.datasource.pref.model.misc.ProfileConfig;
import com.dravero.datasource.pref.model.misc.ReferrerConfig;
import com.dravero.datasource.pref.model.misc.ThemeCampaignConfig;
import com.dravero.datasource.pref.model.misc.TrackingConfig;
import com.dravero.datasource.pref.model.misc.TutorialConfig;
import com.dravero.datasource.pref.model.misc.UserSatisfactionConfig;
import com.dravero.datasource.pref.model.music.MusicConfig;
import com.dravero.datasource.pref.model.points.PointConfig;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import rx.Observable;

import timber.log.Timber;

/**
 * Holds every per-feature config. It also watches preference key changes so that a change to a
 * listed key records a last-updated time and requests a preference sync.
 */
public class DrivemodeConfig {

    /**
     * Used to read the resource-string keys, to reach the preferences that hold last_updated_time,
     * and to request a sync.
     */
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
    private final ConfigureCardsConfig configureCardsConfig;
    private final EqualizerConfig equalizerConfig;
    private final EarnMilesConfig earnMilesConfig;
    private final RewardMilesConfig rewardMilesConfig;
    private final ControllerConfig controllerConfig;
    private final AutoReplyMessageConfig autoReplyMessageConfig;
    private final LocationConfig locationConfig;
    private final SpeedAlarmConfig speedAlarmConfig;
    private final LaunchingAndExitConfig launchingAndExitConfig;
    private final BluetoothConfig bluetoothConfig;
    private final GlobalMenuConfig globalMenuConfig;
    private final MusicConfig musicConfig;
    private final PointConfig pointConfig;
    private final ReferrerConfig referrerConfig;
    private final ProfileConfig profileConfig;
    private final DialogflowTokenConfig dialogflowTokenConfig;
    private final ThemeCampaignConfig themeCampaignConfig;
    private final LegalDocumentConfig legalDocumentConfig;
    private final VoiceCommandConfig voiceCommandConfig;
    private final AutoReplyAcknowledgementConfig autoReplyAcknowledgementConfig;
    private final NotificationConfig notificationConfig;
    private final FeatureConfig featureConfig;
    private final GcmConfig gcmConfig;
    private final LocaleConfig localeConfig;

    /**
     * Keys whose changes trigger a sync. The set is filled in the constructor and read later on
     * the io scheduler thread.
     */
    private final Set<String> preferenceKeys;
    /**
     * Maps a key to the boxed Number class its value is stored as. Only non-int keys are listed,
     * and the map is unmodifiable once built.
     */
    private final Map<String, Class<? extends Number>> valueTypes;

    /**
     * Starts false, so no sync runs until setAccountRegistered(true) is called. Changes that
     * arrive while it is false are filtered out and dropped, not queued.
     */
    private boolean accountRegistered;
    private final Disposable keyChangesDisposable;

    /**
     * All configs are built before the key set and the subscription. feedbackConfig,
     * earnMilesConfig and tutorialConfig are read while those are filled, so moving them below
     * would throw a NullPointerException.
     */
    public DrivemodeConfig(final Application application, final SharedPreferences sharedPreferences, final RxSharedPreferences rxSharedPreferences) {
        this.application = application;
        // The configs written against rx-preferences 2 get their own wrapper over the same file.
        final com.f2prateek.rx.preferences2.RxSharedPreferences rxSharedPreferences2 =
                com.f2prateek.rx.preferences2.RxSharedPreferences.create(sharedPreferences);
        // Most configs wrap the rx-preferences 1 instance, and some also take the application.
        experimentsConfig = ExperimentsConfig.create(rxSharedPreferences);
        launcherConfig = LauncherConfig.create(rxSharedPreferences);
        menuConfig = MenuConfig.Companion.create(rxSharedPreferences);
        // MessageConfig is the only config given a ReceivingMode, here NOTIFY.
        messageConfig = MessageConfig.create(rxSharedPreferences, ReceivingMode.NOTIFY);
        phoneConfig = PhoneConfig.create(rxSharedPreferences);
        // TutorialConfig, ProfileConfig, DialogflowTokenConfig, ThemeCampaignConfig and
        // AutoReplyAcknowledgementConfig get only the application. Of these, only TutorialConfig's
        // key changes feed the sync stream.
        tutorialConfig = TutorialConfig.create(this.application);
        userSatisfactionConfig = UserSatisfactionConfig.create(rxSharedPreferences);
        // TrackingConfig is the only config that also receives the raw SharedPreferences.
        trackingConfig = TrackingConfig.create(rxSharedPreferences, sharedPreferences);
        unitsConfig = UnitsConfig.create(application, rxSharedPreferences);
        widgetConfig = WidgetConfig.Companion.create(rxSharedPreferences);
        feedbackConfig = FeedbackConfig.create(application, rxSharedPreferences);
        blackBackgroundConfig = BlackBackgroundConfig.Companion.create(application, rxSharedPreferences);
        configureCardsConfig = ConfigureCardsConfig.Companion.create(rxSharedPreferences);
        equalizerConfig = EqualizerConfig.Companion.create(rxSharedPreferences);
        earnMilesConfig = EarnMilesConfig.Companion.create(application, rxSharedPreferences);
        rewardMilesConfig = RewardMilesConfig.Companion.create(this.application, rxSharedPreferences);
        controllerConfig = ControllerConfig.Companion.create(rxSharedPreferences);
        autoReplyMessageConfig = AutoReplyMessageConfig.Companion.create(rxSharedPreferences);
        locationConfig = LocationConfig.Companion.create(rxSharedPreferences);
        speedAlarmConfig = SpeedAlarmConfig.Companion.create(rxSharedPreferences);
        launchingAndExitConfig = LaunchingAndExitConfig.create(this.application, rxSharedPreferences);
        // BluetoothConfig and PointConfig are the only configs built on the rx-preferences 2
        // wrapper.
        bluetoothConfig = BluetoothConfig.create(this.application, rxSharedPreferences2);
        globalMenuConfig = GlobalMenuConfig.create(this.application, rxSharedPreferences);
        musicConfig = MusicConfig.Companion.create(rxSharedPreferences);
        pointConfig = PointConfig.create(this.application, rxSharedPreferences2);
        referrerConfig = ReferrerConfig.create(rxSharedPreferences);
        profileConfig = ProfileConfig.create(this.application);
        dialogflowTokenConfig = DialogflowTokenConfig.create(this.application);
        themeCampaignConfig = ThemeCampaignConfig.create(this.application);
        legalDocumentConfig = LegalDocumentConfig.create(this.application, rxSharedPreferences);
        voiceCommandConfig = VoiceCommandConfig.Companion.create(this.application, rxSharedPreferences);
        autoReplyAcknowledgementConfig = AutoReplyAcknowledgementConfig.create(this.application);
        notificationConfig = NotificationConfig.create(rxSharedPreferences);
        featureConfig = FeatureConfig.create(rxSharedPreferences);
        gcmConfig = GcmConfig.create(rxSharedPreferences);
        localeConfig = new LocaleConfig(rxSharedPreferences);

        // ConcurrentSkipListSet rejects null elements, so every key added below, including those
        // from FeedbackConfig and EarnMilesConfig, must be non-null or the constructor throws.
        final ConcurrentSkipListSet<String> preferenceKeys = new ConcurrentSkipListSet<>();
        // Keys come from constants on config classes, from fields of feedbackConfig, and from
        // literal strings. Each must equal the key the config writes, or changes to that
        // preference are never synced.
        preferenceKeys.add(MenuConfig.contactsMenuKey);
        preferenceKeys.add(MenuConfig.navigationMenuKey);
        preferenceKeys.add("phone_config_receiving_mode");
        preferenceKeys.add("message_config_receiving_mode");
        preferenceKeys.add("music_app_auto_launch");
        preferenceKeys.add("navigation_app_class");
        preferenceKeys.add("navigation_app_pkg");
        preferenceKeys.add("sound_effects_volume");
        preferenceKeys.add("voice_over_volume");
        preferenceKeys.add(feedbackConfig.vibrationKey);
        preferenceKeys.add(feedbackConfig.ttsEngineDefaultKey);
        preferenceKeys.add(feedbackConfig.ttsLanguageDefaultKey);
        preferenceKeys.add("unit_distance");
        preferenceKeys.add("unit_speed");
        // The unit keys are not in valueTypes, so getPreferenceType reports Integer for them.
        preferenceKeys.add("unit_temperature");
        // These keys come from string resources, so the set matches whatever those resources hold.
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
        // A duplicate add leaves the set unchanged, so a key listed twice is still checked once.
        preferenceKeys.add("user_is_satisfied");
        // This key and user_review_last_asked are also typed Long in valueTypes, as is
        // first_launch_date.
        preferenceKeys.add("user_satisfaction_last_asked");
        preferenceKeys.add("user_has_reviewed");
        preferenceKeys.add("user_review_last_asked");
        preferenceKeys.add("user_review_do_not_ask_again");
        preferenceKeys.add("feedback_request_finished");
        preferenceKeys.add("invite_request_finished");
        preferenceKeys.add(AutoReplyMessageConfig.autoReplyMessageKey);
        preferenceKeys.add("tracking_tab_launch_count");
        preferenceKeys.add("tracking_tab_driving_count");
        preferenceKeys.add("bluetooth_setting_dispatched");
        preferenceKeys.add("bluetooth_setting_finished");
        preferenceKeys.add("driving_detection_dispatched");
        preferenceKeys.add("driving_detection_finished");
        preferenceKeys.add("first_launch_date");
        preferenceKeys.add(LocationConfig.locationTrackKey);
        preferenceKeys.add(SpeedAlarmConfig.speedLimitKey);
        // EarnMilesConfig adds its own stored keys to the same set before the set is stored.
        earnMilesConfig.collectStoredItems(preferenceKeys);
        // Stored only after earnMilesConfig has added its keys. The concurrent set lets the io
        // thread call contains without extra locking.
        this.preferenceKeys = preferenceKeys;

        // Numeric type for keys not stored as int. getPreferenceType falls back to Integer for
        // any other key.
        final Map<String, Class<? extends Number>> valueTypes = new HashMap<>();
        // The two volume keys are typed Float and the three timestamp keys Long; every other key
        // defaults to Integer.
        valueTypes.put("sound_effects_volume", Float.class);
        valueTypes.put("voice_over_volume", Float.class);
        valueTypes.put("user_satisfaction_last_asked", Long.class);
        valueTypes.put("user_review_last_asked", Long.class);
        valueTypes.put("first_launch_date", Long.class);
        // Wrapped as unmodifiable, so nothing can change the mapping after construction, including
        // code in this class.
        this.valueTypes = Collections.unmodifiableMap(valueTypes);

        // Reads the library's private "keyChanges" field by name, so this depends on
        // RxSharedPreferences keeping that field. Tutorial keys arrive through their own stream
        // and are merged in. onBackpressureBuffer holds bursts of changes while the io thread
        // catches up. The filter reads accountRegistered when each key is delivered. If an error
        // reaches the handler, the stream ends and later changes are no longer synced.
        keyChangesDisposable = Flowable.merge(
                RxJavaInterop.toV2Flowable((Observable<String>) ReflectionUtils.getFieldValue(rxSharedPreferences, "keyChanges")),
                tutorialConfig.getKeyChanges())
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .filter(key -> shouldSyncKey(key))
                .subscribe(key -> markUpdatedAndSync(key), e -> Timber.e(e, "key change stream ended"));
    }

    /**
     * True only when an account is registered and the key is either listed or a tutorial key.
     */
    boolean shouldSyncKey(String key) {
        // accountRegistered is checked first, so while it is false neither set is consulted. For
        // example, "unit_speed" syncs only after registration, and "last_updated_time" never does.
        return accountRegistered && (preferenceKeys.contains(key) || tutorialConfig.isTutorialKey(key));
    }

    /**
     * commit() writes synchronously, so the timestamp is stored before the sync is requested.
     * "last_updated_time" is not in preferenceKeys.
     */
    void markUpdatedAndSync(String key) {
        // The subscription calls this on the io thread, so the synchronous commit stays off the
        // main thread. The stored time is when the change was processed, not when the key was
        // written.
        SharedPreferencesUtils.getPreferences(application).edit()
                .putLong("last_updated_time", System.currentTimeMillis())
                .commit();

        // kick sync
        PreferenceSyncProvider.requestSync(application);
    }

    /**
     * Checks only preferenceKeys, so tutorial keys count as unknown here.
     */
    public boolean isSyncableKey(String key) {
        // Not gated on accountRegistered, so it gives the same answer before and after
        // registration.
        return preferenceKeys.contains(key);
    }

    /**
     * Each getter returns the instance built in the constructor, so all callers share one config
     * object per feature.
     */
    public ExperimentsConfig getExperimentConfig() {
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

    public ConfigureCardsConfig getConfigureCardsConfig() {
        return configureCardsConfig;
    }

    public EqualizerConfig getEqualizerConfig() {
        return equalizerConfig;
    }

    public EarnMilesConfig getEarnMilesConfig() {
        return earnMilesConfig;
    }

    public RewardMilesConfig getRewardMilesConfig() {
        return rewardMilesConfig;
    }

    public ControllerConfig getControllerConfig() {
        return controllerConfig;
    }

    public AutoReplyMessageConfig getAutoReplyMessageConfig() {
        return autoReplyMessageConfig;
    }

    public LocationConfig getLocationConfig() {
        return locationConfig;
    }

    public SpeedAlarmConfig getSpeedAlarmConfig() {
        return speedAlarmConfig;
    }

    public LaunchingAndExitConfig getLaunchingAndExitConfig() {
        return launchingAndExitConfig;
    }

    public BluetoothConfig getBluetoothConfig() {
        return bluetoothConfig;
    }

    public GlobalMenuConfig getGlobalMenuConfig() {
        return globalMenuConfig;
    }

    public MusicConfig getMusicConfig() {
        return musicConfig;
    }

    public PointConfig getPointConfig() {
        return pointConfig;
    }

    public ReferrerConfig getReferrerConfig() {
        return referrerConfig;
    }

    public ProfileConfig getProfileConfig() {
        return profileConfig;
    }

    public DialogflowTokenConfig getDialogflowTokenConfig() {
        return dialogflowTokenConfig;
    }

    public ThemeCampaignConfig getThemeCampaignConfig() {
        return themeCampaignConfig;
    }

    public LegalDocumentConfig getLegalDocumentConfig() {
        return legalDocumentConfig;
    }

    public VoiceCommandConfig getVoiceCommandConfig() {
        return voiceCommandConfig;
    }

    public AutoReplyAcknowledgementConfig getAutoReplyAcknowledgementConfig() {
        return autoReplyAcknowledgementConfig;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    public GcmConfig getGcmConfig() {
        return gcmConfig;
    }

    public LocaleConfig getLocaleConfig() {
        return localeConfig;
    }

    /**
     * Returns 0 if no synced change has been recorded yet.
     */
    public long getLastUpdatedTime() {
        // Reads from the same preferences, obtained through SharedPreferencesUtils, that
        // markUpdatedAndSync writes to.
        return SharedPreferencesUtils.getPreferences(application)
                .getLong("last_updated_time", 0L);
    }

    public void setAccountRegistered(boolean registered) {
        // Setting it false again stops later changes from syncing. The filter sees the new value
        // on the next key it receives.
        accountRegistered = registered;
    }

    /**
     * For example, "voice_over_volume" gives Float, "first_launch_date" gives Long, and
     * "unit_distance" or any unlisted key gives Integer.
     */
    public Class<? extends Number> getPreferenceType(String key) {
        // A null or unknown key finds no entry in the HashMap and falls through to Integer.
        final Class<? extends Number> clazz = valueTypes.get(key);
        return clazz == null ? Integer.class : clazz;
    }
}
