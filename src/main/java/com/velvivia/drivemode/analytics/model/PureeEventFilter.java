/*
 * Adds a large, fixed set of app, user, configuration, experiment and device properties to each
 * event JSON passed to apply. Device facts that rarely change are gathered once, lazily, by the
 * synchronized initialize on the first apply; user and experiment state is pushed in through the
 * setters and kept in fields and maps until replaced. Each apply call combines that cached state
 * with live configuration, account and system values, writes them into the given JsonObject and
 * returns it. Because initialize blocks on the advertising-id lookup, apply must run off the main
 * thread.
 */
package com.velvivia.drivemode.analytics.model;

import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.os.Build;

import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.PlatformUtils;
import com.velvivia.android.commons.utils.SettingsUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.analytics.utils.AnalyticsUtils;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.cookpad.puree.PureeFilter;
import com.deploygate.sdk.DeployGate;
import com.dravero.datasource.pref.model.misc.TutorialConfig;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.facebook.device.yearclass.YearClass;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.inject.Singleton;

import timber.log.Timber;

/**
 * One shared instance holds the state that the setters write and apply reads; only initialize is
 * synchronized, the setters write plain fields that the next apply picks up.
 */
@Singleton
public class PureeEventFilter implements PureeFilter {

    /**
     * Collaborators fixed at construction; apply reads configuration, account, keyguard, audio
     * routing and referral values from them on every call.
     */
    private final Application application;
    private final RxSharedPreferences rxPreferences;
    private final DMAccountManager accountManager;
    private final DrivemodeConfig drivemodeConfig;
    private final PaymentManager paymentManager;
    private final KeyguardManager keyguardManager;
    private final BluetoothAudioRouter bluetoothAudioRouter;
    private final ReferrerManager referrerManager;

    /**
     * Filled once by initialize, lazily by apply (appSignatures), or by the setters; any still
     * null when an event is built is written by Gson's addProperty as JSON null.
     */
    private String advertisingId;
    private String appSignatures;
    private String googlePlayServices;
    private String overlaySessionId;
    private String privacyPolicyVersion;
    private String speechRecognizerComponent;
    private String speechRecognizerVersion;
    private String ttsEngine;
    private String ttsLanguage;
    private String speechToTextEngine;
    /**
     * The lists are replaced wholesale by their setters and keep the caller's reference; the maps
     * start empty and only grow through put, a repeated key replacing its earlier value.
     */
    private List<String> enabledMessengers;
    private List<String> messengerPackages;
    private Map<String, String> remoteConfigs;
    private Map<String, Boolean> experiments;
    private Map<String, String> abExperiments;
    private Map<String, Boolean> earningMilesRewardItems;
    private Map<String, Boolean> premiumFeatures;

    /**
     * Counters and flags stay at 0 or false until initialize or a setter changes them, so events
     * sent before a setter runs report those defaults.
     */
    private int favoriteDestinationCount = 0;
    private int googlePlayServicesVersion;
    private int screenHeight;
    private int screenWidth;
    private int presetDestinationCount = 0;
    private int voiceCommandCount;
    private int totalEarnedMiles;
    private boolean bluetoothEnabled;
    private boolean hasNfc;
    private boolean hasTelephone;
    private boolean hasWorkDestination = false;
    private boolean hasHomeDestination = false;
    /**
     * Guards initialize so its device lookups run at most once per instance.
     */
    private boolean initialized = false;
    private boolean notificationAccess = false;
    private boolean limitAdTracking;
    private float screenDpi;
    private String bluetoothVersion;

    /**
     * Creating every collection here lets the loops in apply run before any setter has been
     * called, writing no keys for empty maps.
     */
    @SuppressWarnings("unchecked")
    PureeEventFilter(Application application,
                     RxSharedPreferences rxPreferences,
                     DMAccountManager accountManager,
                     DrivemodeConfig drivemodeConfig,
                     PaymentManager paymentManager,
                     KeyguardManager keyguardManager,
                     BluetoothAudioRouter bluetoothAudioRouter,
                     ReferrerManager referrerManager) {
        this.application = application;
        this.rxPreferences = rxPreferences;
        this.accountManager = accountManager;
        this.drivemodeConfig = drivemodeConfig;
        this.paymentManager = paymentManager;
        this.keyguardManager = keyguardManager;
        this.bluetoothAudioRouter = bluetoothAudioRouter;
        this.referrerManager = referrerManager;

        // Empty string rather than null, so user_Overlay_Session_ID is a string until
        // setOverlaySessionId replaces it.
        overlaySessionId = "";
        experiments = new HashMap<>();
        abExperiments = new HashMap<>();
        remoteConfigs = new HashMap<>();
        premiumFeatures = new HashMap<>();
        enabledMessengers = new ArrayList<>();
        messengerPackages = new ArrayList<>();
        earningMilesRewardItems = new HashMap<>();
    }

    /**
     * Gathers device facts that are treated as constant for the process. The flag is set before
     * the lookups, so every later call returns immediately; a caller that waited on the lock sees
     * the flag and returns too.
     */
    private synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;

        hasNfc = AnalyticsUtils.hasNfc(application);
        hasTelephone = AnalyticsUtils.hasTelephony(application);

        // display configuration
        screenDpi = application.getResources()
                .getDisplayMetrics().density;
        screenHeight = WindowUtils.getScreenHeight(application);
        screenWidth = WindowUtils.getScreenWidth(application);

        // platform settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            notificationAccess = NotificationListenerService.isEnabled(application);
        }

        speechRecognizerComponent = SettingsUtils.getSpeechRecognizerComponent(application);
        speechRecognizerVersion = SettingsUtils.getSpeechRecognizerVersion(application);

        // hardware settings
        bluetoothEnabled = AnalyticsUtils.isBluetoothEnabled();
        bluetoothVersion = AnalyticsUtils.getBluetoothVersion(application);

        googlePlayServices = AnalyticsUtils.getGooglePlayServicesStatus(application);
        // The advertising id is requested only when this version code is positive.
        googlePlayServicesVersion = PlatformUtils.getPackageVersionCode(application, "com.google.android.gms");

        if (googlePlayServicesVersion > 0) {
            // getAdvertisingIdInfo blocks and must not be called on the main thread, which is why
            // apply checks the thread before initialize. Any failure is swallowed, leaving
            // advertisingId null and limitAdTracking false.
            try {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(application);
                if (advertisingIdInfo != null) {
                    advertisingId = advertisingIdInfo.getId();
                    limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled();
                }
            } catch (Exception e) {
                // Just ignore
            }
        }

        // Cached here; refreshPrivacyPolicyVersion rereads it once the acknowledgement changes.
        privacyPolicyVersion = drivemodeConfig.getLegalDocumentConfig()
                .getAcknowledgedDateText();
    }

    /**
     * Writes into source in place and returns the same object. addProperty replaces a key already
     * present, so within one call the last write of a key wins.
     */
    @Override
    public JsonObject apply(JsonObject source) {
        // Comes before initialize so the blocking lookups never start on the main thread.
        ThreadUtils.checkNotMainThread();
        initialize();
        try {
            final DMAccount account = accountManager.getCurrentAccount();

            final TutorialConfig tutorialConfig = drivemodeConfig.getTutorialConfig();
            // Integer division to whole seconds, for example 12345 ms gives 12; the same value
            // serves event_time and the install age computed at the end.
            long timeStamp = System.currentTimeMillis() / 1000;
            // Gates the extra properties: default music, startup and navigation packages,
            // per-messenger flags and the speech recognizer fields.
            boolean enableExtraProperty = drivemodeConfig.getLaunchingAndExitConfig()
                    .isExtraPropertyEnabled();

            source.addProperty("event_uuid", UUID.randomUUID()
                    .toString());
            source.addProperty("event_time", timeStamp);

            // With no stored install id the default null is read and written as JSON null.
            source.addProperty("install_uuid", rxPreferences.getString(application.getString(R.string.install_uuid_key), null)
                    .get());

            source.addProperty("app_Version", "7.0.8");
            source.addProperty("app_Version_Number", 7000800);
            source.addProperty("app_Version_SHA1", "caed4decb");
            source.addProperty("app_Version_Branch_s", "master");

            // referral property
            ReferrerParams referrerParams = referrerManager.getReferrerParams();
            source.addProperty("ref_source_s", referrerParams.getSource());
            source.addProperty("ref_medium_s", referrerParams.getMedium());
            source.addProperty("ref_campaign_s", referrerParams.getCampaign());
            source.addProperty("ref_content_s", referrerParams.getContent());
            source.addProperty("ref_term_s", referrerParams.getTerm());

            // Package signatures joined with commas are computed on the first apply and reused
            // afterwards.
            if (appSignatures == null) {
                appSignatures = StringUtils.join(PackageManagerUtils
                        .getSignatures(application, application.getPackageName()), ",");
            }

            source.addProperty("app_Sigs_s", appSignatures);

            // Null when there is no account or the account has no user; device_id_s below follows
            // the same rule with the device.
            source.addProperty("user_id", (account == null || account.getUser() == null) ? null :
                    account.getUser()
                            .getId());

            source.addProperty("device_id_s", (account == null || account.getDevice() == null) ? null :
                    account.getDevice()
                            .getId());

            // user properties
            source.addProperty("user_Destinations_Favorite_Count", favoriteDestinationCount);
            source.addProperty("user_Destinations_Has_Home", hasHomeDestination);
            source.addProperty("user_Destinations_Has_Work", hasWorkDestination);
            source.addProperty("user_Destinations_Preset_Count", presetDestinationCount);
            // Read from configuration on each event, unlike the cached setter values around it.
            source.addProperty("user_Tab_Launch_Count", drivemodeConfig.getTrackingConfig()
                    .getTabLaunchCount());
            source.addProperty("user_Overlay_Session_ID", overlaySessionId);
            // Defaults to false when the team-member preference is absent.
            source.addProperty("user_Is_DM_Team_b", rxPreferences.getBoolean("is_team_member", false)
                    .get());

            source.addProperty("user_Total_Earned_Miles_i", totalEarnedMiles);
            source.addProperty("user_Used_Voice_Command_Count_i", voiceCommandCount);
            source.addProperty("user_Acknowledged_Privacy_Policy_Update_Version_s", privacyPolicyVersion);

            source.addProperty("config_Music_Auto_Launch", drivemodeConfig.getLauncherConfig()
                    .isMusicAppAutoLaunch());
            if (enableExtraProperty) {
                source.addProperty("config_Default_App_Music", drivemodeConfig.getLauncherConfig()
                        .getMusicAppPkg());
                source.addProperty("config_Default_App_Startup", drivemodeConfig.getLauncherConfig()
                        .getStartupAppPkg());
                source.addProperty("config_Default_App_Navigation", drivemodeConfig.getLauncherConfig()
                        .getNavigationAppPkg());
            }
            // The enum constant's name is written, so renaming a constant changes the reported
            // value.
            source.addProperty("config_Receiving_Mode_Message", drivemodeConfig.getMessageConfig()
                    .getReceivingMode()
                    .name());
            source.addProperty("config_Receiving_Mode_Phone", drivemodeConfig.getPhoneConfig()
                    .getReceivingMode()
                    .name());

            // ドライブモード本体設定
            source.addProperty("config_Auto_Launch_Driving_Detection", drivemodeConfig.getLaunchingAndExitConfig()
                    .isDrivingDetectionEnabled());
            // Always the literal true, not read from configuration.
            source.addProperty("config_Auto_Launch_Bluetooth", true);
            source.addProperty("config_Auto_Launch_Navigation_App_b", drivemodeConfig.getLaunchingAndExitConfig()
                    .getNavigationDetectionEnabledPreference()
                    .get());
            source.addProperty("config_Back_To_Home_On_Exit_b", drivemodeConfig.getLaunchingAndExitConfig()
                    .isBackToHomeOnExit());
            source.addProperty("config_Turn_Off_Music_On_Exit_b", drivemodeConfig.getLaunchingAndExitConfig()
                    .isTurnOffMusicOnExit());
            source.addProperty("config_Turn_Off_Navigation_On_Exit_b", drivemodeConfig.getLaunchingAndExitConfig()
                    .isTurnOffNavigationOnExit());
            source.addProperty("config_Show_Helper_On_Launch_b", drivemodeConfig.getLaunchingAndExitConfig()
                    .isShowHelperOnLaunch());
            source.addProperty("config_Launch_From_The_Notification_Bar_b", drivemodeConfig.getLaunchingAndExitConfig()
                    .isAlwaysStayOnNotification());
            source.addProperty("config_Always_Black_Background_b", drivemodeConfig.getBlackBackgroundConfig()
                    .isBlackBackgroundEnabled());

            // Live earn-miles setting, separate from the per-item reward flags written further
            // down.
            source.addProperty("config_Earning_Miles_b", drivemodeConfig.getEarnMilesConfig()
                    .getEarnMiles());

            // Sync 設定
            if (account != null && account.getAccount() != null) {
                source.addProperty("config_Is_Location_Sync_Active_b", ContentResolver.getSyncAutomatically(account.getAccount(), "com.dravero.android.locationsprovider"));
                source.addProperty("config_Is_Preference_Sync_Active_b", ContentResolver.getSyncAutomatically(account.getAccount(), "com.dravero.android.preferenceprovider"));
                source.addProperty("config_Is_Application_Sync_Active_b", ContentResolver.getSyncAutomatically(account.getAccount(), "com.dravero.android.favoritesprovider"));
                source.addProperty("config_Is_Preset_Message_Sync_Active_b", ContentResolver.getSyncAutomatically(account.getAccount(), "com.dravero.android.message.PresetMessageProvider"));
                source.addProperty("config_Is_Reward_Miles_Sync_Active_b", ContentResolver.getSyncAutomatically(account.getAccount(), "com.dravero.android.rewardmilesprovider"));
                source.addProperty("config_Is_Favorite_Destination_Sync_Active_b", ContentResolver.getSyncAutomatically(account.getAccount(), "com.dravero.android.destinationsprovider"));
                source.addProperty("config_Is_Recent_Destination_Sync_Active_b", ContentResolver.getSyncAutomatically(account.getAccount(), "com.dravero.android.recentdestinationsprovider"));
            }

            source.addProperty("config_Is_Master_Sync_Active_b", ContentResolver.getMasterSyncAutomatically());
            // Keys are used as given, dots included: item key abc with value true becomes
            // config_earning_miles_reward_item_abc_b = true.
            for (Map.Entry<String, Boolean> entry : earningMilesRewardItems.entrySet()) {
                source.addProperty(String.format(Locale.ENGLISH, "config_earning_miles_reward_item_%s_b", entry.getKey()), entry.getValue());
            }

            // Experiments
            for (Map.Entry<String, Boolean> entry : experiments.entrySet()) {
                source.addProperty(String.format(Locale.ENGLISH, "config_Experiment_%s_b", entry.getKey()), entry.getValue());
            }
            for (Map.Entry<String, String> entry : abExperiments.entrySet()) {
                source.addProperty(String.format(Locale.ENGLISH, "config_ab_experiment_%s_s", entry.getKey()), entry.getValue());
            }

            // Messenger
            if (enableExtraProperty) {
                for (String packages : messengerPackages) {
                    String key = String.format(Locale.ENGLISH, "config_Messenger_%s_b", packages.replace(".", "_"));
                    if (enabledMessengers != null) {
                        source.addProperty(key, enabledMessengers.contains(packages));
                    }
                }
            }

            // Premium features
            for (Map.Entry<String, Boolean> entry : premiumFeatures.entrySet()) {
                String key = entry.getKey();
                source.addProperty(String.format(Locale.ENGLISH, "config_Premium_%s_b", key.replace(".", "_")),
                        entry.getValue());
            }

            // Remote configs
            for (String key : remoteConfigs.keySet()) {
                String value = remoteConfigs.get(key);
                source.addProperty(String.format(Locale.ENGLISH, "remote_Config_%s_s", key.toLowerCase()
                        .replace(".", "_")), value);
            }

            // Tutorial Configs
            source.addProperty("tutorial_Opened_Tab", tutorialConfig.isOnceOpenedTab());
            source.addProperty("tutorial_Swiped_Up_or_Down", tutorialConfig.isTriedSwipeToHide());
            source.addProperty("tutorial_Shortcut", tutorialConfig.isShortcutTutorialFinished());
            source.addProperty("tutorial_Played_Music", tutorialConfig.isOncePlayedMusicTutorial());
            source.addProperty("tutorial_Swiped_Tab_To_Left", tutorialConfig.isSwipeTutorial());

            // Device properties
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                source.addProperty("device_Is_Keyguard_Locked", keyguardManager.isKeyguardLocked());
                source.addProperty("device_Is_Keyguard_Secure", keyguardManager.isKeyguardSecure());
            }

            // Null and false unless initialize obtained an advertising id.
            source.addProperty("device_ad_id_s", advertisingId);
            source.addProperty("device_limit_ad_tracking_enabled_b", limitAdTracking);

            source.addProperty("device_Bluetooth", bluetoothEnabled);
            source.addProperty("device_Bluetooth_Version", bluetoothVersion);
            // Audio routing is queried live, so these reflect the state when the event is built.
            source.addProperty("device_Bluetooth_Headset_SCO_b", bluetoothAudioRouter.isHeadsetAudioConnected());
            source.addProperty("device_Bluetooth_SCO_b", bluetoothAudioRouter.isScoAudioOn());

            // Each Build field falls back to UNKNOWN when null.
            source.addProperty("device_Brand", Build.BRAND ==
                    null ? "UNKNOWN" : Build.BRAND);
            // Carrier, year class and the distribution-manager flag are computed on each call
            // rather than cached.
            source.addProperty("device_Carrier", AnalyticsUtils.getCarrier(application));
            source.addProperty("device_Year_Class_i", YearClass.get(application));

            source.addProperty("device_Is_DeployGate_Managed_b", DeployGate.isManaged());
            source.addProperty("device_Has_NFC", hasNfc);
            source.addProperty("device_Has_Telephone", hasTelephone);
            source.addProperty("device_Manufacturer", Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER);
            source.addProperty("device_Model", Build.MODEL == null ? "UNKNOWN" : Build.MODEL);
            source.addProperty("device_Operating_System", "Android");
            source.addProperty("device_Os_Version", Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE);
            source.addProperty("device_Os_Version_SDK", Build.VERSION.SDK_INT);
            // Density and screen size are the values cached by initialize; orientation below is
            // read fresh on each event.
            source.addProperty("device_Screen_DPI", screenDpi);
            source.addProperty("device_Screen_Height", screenHeight);
            source.addProperty("device_Screen_Width", screenWidth);
            source.addProperty("device_Wifi", AnalyticsUtils.isWifiEnabled(application));
            source.addProperty("device_Google_Play_Services", googlePlayServices);
            source.addProperty("device_Google_Play_Services_Version", googlePlayServicesVersion);
            // The value is a boolean, true in landscape, despite the orientation name.
            source.addProperty("device_Screen_Orientation", ConfigurationUtils.Companion.isLandscape(application));
            if (enableExtraProperty) {
                source.addProperty("device_SpeechRecognizer_Component_s", speechRecognizerComponent);
                source.addProperty("device_SpeechRecognizer_Version_s", speechRecognizerVersion);
            }
            // The TTS fields are written without the extra-property gate and hold whatever the
            // setters last supplied, or null.
            source.addProperty("device_TTS_Current_Engine", ttsEngine);
            source.addProperty("device_TTS_Current_Language", ttsLanguage);
            source.addProperty("speech_To_Text_Engine_s", speechToTextEngine);
            source.addProperty("device_System_Language", Locale.getDefault()
                    .getLanguage());
            // Network connectivity, state and type are sampled on each event.
            source.addProperty("device_Network_Is_Connected", AnalyticsUtils.isNetworkConnected(application));
            source.addProperty("device_Network_State", AnalyticsUtils.getNetworkState(application));
            source.addProperty("device_Network_Type", AnalyticsUtils.getNetworkType(application));
            // Writes the cached notificationAccess, from initialize or setNotificationAccess, and
            // the live listener status, only from KitKat on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                source.addProperty("device_Notification_Access", notificationAccess);
                source.addProperty("device_Notification_Listener_Status", StatusBarNotificationManager.getEnabled());
            }
            source.addProperty("device_Can_Draw_Overlays_b", SettingsUtils.canDrawOverlays(application));
            // Stored first-launch millis are divided down to seconds and subtracted from
            // timeStamp: timeStamp 1000 with a first launch of 400000 ms gives 600. A difference
            // of zero or less becomes -1.
            long secFromInstall = (timeStamp - (drivemodeConfig.getTrackingConfig()
                    .getFirstLaunchDate() / 1000)) > 0 ? (timeStamp - (drivemodeConfig.getTrackingConfig()
                    .getFirstLaunchDate() / 1000)) : -1;
            source.addProperty("prop_time_from_install_sec_i", secFromInstall);

        } catch (Throwable t) {
            // Failures are logged and rethrown unchanged; properties added before the failure
            // remain on source.
            Timber.e(t, "Error in PureeEventFilter");
            throw t;
        }
        return source;
    }

    /**
     * Lets later events carry the new acknowledgement without re-running initialize.
     */
    public void refreshPrivacyPolicyVersion() {
        privacyPolicyVersion = drivemodeConfig.getLegalDocumentConfig()
                .getAcknowledgedDateText();
    }

    public void setFavoriteDestinationCount(int favoriteDestinationCount) {
        this.favoriteDestinationCount = favoriteDestinationCount;
    }

    /**
     * state must be non-null, because comparing the Integer with the int constant unboxes it.
     * Every state other than STATE_ON, including the turning-on and turning-off states, records
     * false.
     */
    public void setBluetoothOn(Integer state) {
        bluetoothEnabled = (state == BluetoothAdapter.STATE_ON);
    }

    public void setOverlaySessionId(String overlaySessionId) {
        this.overlaySessionId = overlaySessionId;
    }

    /**
     * Entries are only ever added or replaced, never removed, so a key set once appears on every
     * later event; the same holds for the other map setters.
     */
    public void setExperiment(String key, Boolean enabled) {
        experiments.put(key, enabled);
    }

    public void setRemoteConfig(String key, String enabled) {
        remoteConfigs.put(key, enabled);
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to it show in events; null
     * makes apply write no messenger flags.
     */
    public void setEnabledMessengers(List<String> usingMessangers) {
        this.enabledMessengers = usingMessangers;
    }

    public void setHasHomeDestination(boolean hasHomeDestination) {
        this.hasHomeDestination = hasHomeDestination;
    }

    public void setTotalEarnedMiles(int totalEarnedMiles) {
        this.totalEarnedMiles = totalEarnedMiles;
    }

    public void setTtsEngine(String ttsEngine) {
        this.ttsEngine = ttsEngine;
    }

    public void setPremiumFeature(String key, Boolean enabled) {
        premiumFeatures.put(key, enabled);
    }

    public void setAbExperiment(String key, String enabled) {
        abExperiments.put(key, enabled);
    }

    /**
     * Also keeps the caller's list; it decides which messenger keys apply writes.
     */
    public void setMessengerPackages(List<String> packages) {
        this.messengerPackages = packages;
    }

    public void setHasWorkDestination(boolean hasWorkDestination) {
        this.hasWorkDestination = hasWorkDestination;
    }

    public void setPresetDestinationCount(int presetDestinationCount) {
        this.presetDestinationCount = presetDestinationCount;
    }

    public void setTtsLanguage(String ttsLanguage) {
        this.ttsLanguage = ttsLanguage;
    }

    public void setEarningMilesRewardItem(String key, Boolean enabled) {
        this.earningMilesRewardItems.put(key, enabled);
    }

    /**
     * Overrides the value initialize read; it is only reported from KitKat on.
     */
    public void setNotificationAccess(boolean notificationAccess) {
        this.notificationAccess = notificationAccess;
    }

    public void setVoiceCommandCount(int voiceCommandCount) {
        this.voiceCommandCount = voiceCommandCount;
    }
}
