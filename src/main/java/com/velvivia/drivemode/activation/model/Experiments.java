/*
 * Central registry of feature toggles and the rules that decide whether each one is on. A
 * process-wide singleton holds an ExperimentsConfig. init must run before the static isEnabled and
 * observeEnabled, which look up per-key flags in that config through each Experiment's key. Each
 * Experiment constant carries a key, string resource ids for its name and description, a minimum
 * API level, an ActivationLevel, a default flag, an overridable flag and a set of allowed login
 * names merged from the static developer and partner sets. isEnabled combines an experiment's own
 * flag with the PRODUCTION_BEHAVIOR flag according to its level. The deprecated instance methods
 * read or write the raw flag, or decide visibility from the DeployGate login. Every key is checked
 * against a letters, digits and underscore pattern while the enum loads.
 */
package com.velvivia.drivemode.activation.model;

import android.os.Build;

import com.velvivia.drivemode.R;
import com.deploygate.sdk.DeployGate;
import com.dravero.datasource.pref.model.experiments.ExperimentsConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import io.reactivex.Observable;

import timber.log.Timber;

public class Experiments {

    /**
     * Set once by init and null until then. Before that, isEnabled throws, getInstance returns
     * null and observeEnabled dereferences it.
     */
    private static Experiments sInstance;
    /**
     * The only store every lookup and write goes through, always addressed by Experiment.getKey()
     * rather than by the constant's name.
     */
    private final ExperimentsConfig config;

    /**
     * Unmodifiable set of login names that every constant except PRODUCTION_BEHAVIOR passes into
     * its allowedUsers; it is filled by the static block below before any Experiment constant
     * reads it.
     */
    private static final Set<String> developerNames;
    /**
     * Merged only into KKP_CONTROLLER, OPEN_CLOSE_KEYS, OPEN_CLOSE_MOUSE_CLICK and BROADCAST_APIS,
     * so these are the only INTERNAL entries that partner logins can see in isEnabledForUser.
     */
    private static final Set<String> partnerNames;

    static {
        // Builds mutable sets and then wraps them unmodifiable, so the shared lists cannot be
        // altered through these fields; each Experiment also copies the names into its own set.
        Set<String> devNames = new HashSet<>();
        devNames.add("developer01");
        devNames.add("developer02");
        devNames.add("developer03");
        devNames.add("developer04");
        devNames.add("developer05");
        devNames.add("developer06");
        devNames.add("developer07");
        devNames.add("developer08");
        devNames.add("developer09");
        devNames.add("developer10");
        developerNames = Collections.unmodifiableSet(devNames);

        Set<String> partName = new HashSet<>();
        partName.add("partner01");
        partName.add("partner02");
        partnerNames = Collections.unmodifiableSet(partName);
    }

    /**
     * Synchronized so that concurrent first calls create exactly one instance; any later call is
     * ignored, even if it passes a different config.
     */
    public static synchronized void init(ExperimentsConfig config) {
        if (sInstance == null) {
            sInstance = new Experiments(config);
        }
    }

    /**
     * Returns null if init has not run yet, so callers must not assume it is non-null.
     */
    public static Experiments getInstance() {
        return sInstance;
    }

    /**
     * Public, so standalone instances can be built around another config; the static methods still
     * consult only sInstance.
     */
    public Experiments(ExperimentsConfig config) {
        this.config = config;
    }

    /**
     * Drives both the gating in isEnabled and the visibility in isEnabledForUser; getLevelTag
     * turns it into a label prefix.
     */
    public enum ActivationLevel {
        LABS,
        INTERNAL,
        DEVELOPMENT
    }

    /**
     * Static entry point combining the experiment's own flag, its level, its overridable flag and
     * the PRODUCTION_BEHAVIOR flag.
     */
    public static boolean isEnabled(Experiment experiment) {
        if (sInstance == null) {
            throw new IllegalStateException("Should not be called before initialization.");
        }

        boolean ret;

        // Cases fall through unless a branch decides. LABS and INTERNAL return true when their own
        // flag is set, and otherwise drop into the DEVELOPMENT check; a case not settled there
        // ends in default. Example: OPEN_CLOSE_KEYS (INTERNAL, overridable) with its flag off
        // skips the false branch, and default reads the flag, giving false.
        switch (experiment.getActivationLevel()) {
            case LABS:
            case INTERNAL:
                if (sInstance.isEnabledInConfig(experiment)) {
                    ret = true;
                    break;
                }
            case DEVELOPMENT:
                // LABS or INTERNAL experiments reach this line only with their own flag off, so
                // they get false either way. For DEVELOPMENT it hides a set flag while
                // PRODUCTION_BEHAVIOR is off, unless the experiment is overridable. Example:
                // PRODUCTION_BEHAVIOR itself (not overridable) with its flag on fails this
                // condition and goes to default, which returns true.
                if (!sInstance.isEnabledInConfig(Experiment.PRODUCTION_BEHAVIOR)
                        && !experiment.isOverridable()) {
                    ret = false;
                    break;
                }
            default:
                // Raw per-key flag. It decides the result for DEVELOPMENT experiments when
                // PRODUCTION_BEHAVIOR is on or the experiment is overridable.
                ret = sInstance.config.isExperimentEnabled(experiment.getKey());
                break;
        }
        return ret;
    }

    // 公開レベルとDeployGateのユーザー名から、このユーザーに実験項目を見せるかどうかを返す。
    @Deprecated
    public boolean isEnabledForUser(Experiment experiment) {
        // Ignores the config entirely and depends only on level, DeployGate state and
        // allowedUsers. Example: KKP_CONTROLLER with a partner login gives true, and any LABS
        // entry gives true even when DeployGate is not authorized.
        boolean ret;

        // LABS is always shown. INTERNAL is shown only when DeployGate.isAuthorized() is true and
        // DeployGate.getLoginUsername() is in allowedUsers; otherwise it falls through to DEVELOPMENT, which is
        // never shown.
        switch (experiment.getActivationLevel()) {
            case LABS:
                ret = true;
                break;
            case INTERNAL:
                // && evaluates isAuthorized first, so the login name is read only when authorized;
                // a name absent from allowedUsers, null included, yields false.
                if (DeployGate.isAuthorized() && experiment.isAllowedUser(DeployGate.getLoginUsername())) {
                    ret = true;
                    break;
                }
            case DEVELOPMENT:
                ret = false;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Writes the raw flag by key only. isEnabled can still report false afterwards for a
     * non-overridable DEVELOPMENT experiment while PRODUCTION_BEHAVIOR is off.
     */
    @Deprecated
    public void setEnabled(Experiment experiment, boolean enabled) {
        config.setExperimentEnabled(experiment.getKey(), enabled);
    }

    // 追加の条件を考慮しないシンプルな設定値を知りたい場合に使う。
    @Deprecated
    public boolean isEnabledInConfig(Experiment experiment) {
        // isEnabled calls this for both the experiment and PRODUCTION_BEHAVIOR, so this is the
        // shared raw lookup behind the static rules.
        return config.isExperimentEnabled(experiment.getKey());
    }

    // 追加の条件を考慮せず、設定値のみを監視する。
    public static Observable<Boolean> observeEnabled(Experiment experiment) {
        // Emits the config's raw flag for the key, so for DEVELOPMENT experiments its values can
        // differ from isEnabled; it relies on init having set sInstance.
        return sInstance.config.observeExperiment(experiment.getKey());
    }

    /**
     * 明文化された実験項目名を一元管理するenum。
     */
    public enum Experiment {

        /**
         * Uses the six-argument form: enabled by default, not overridable and with no allowed
         * users, so isEnabledForUser never shows it, because DEVELOPMENT falls to false.
         */
        PRODUCTION_BEHAVIOR(
                "production_behavior",
                R.string.experiment_production_behavior_name,
                R.string.experiment_production_behavior_description,
                0,
                ActivationLevel.DEVELOPMENT,
                true),
        /**
         * With two booleans, the first is enabledByDefault and the second is overridable: here the
         * default is off, it is overridable and developerNames are allowed.
         */
        CALL_WITH_ANY_APP(
                "call_with_any_app",
                R.string.experiment_choose_call_app,
                R.string.experiment_choose_call_app_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames),
        /**
         * The config is queried with this exact string, so changing its spelling makes lookups
         * read a different entry than before.
         */
        NEVER_ACQUIRE_WAKELOCK(
                "never_aquire_wakelock",
                R.string.experiment_never_acquire_wakelock,
                R.string.experiment_never_acquire_wakelock_description,
                0,
                ActivationLevel.INTERNAL,
                true,
                true,
                developerNames),
        ALLOW_SCREEN_TO_GO_OFF(
                "allow_screen_to_go_off",
                R.string.experiment_allow_screen_to_go_off,
                R.string.experiment_allow_screen_to_go_off_description,
                0,
                ActivationLevel.LABS,
                true,
                true,
                developerNames),
        DM_AS_HOME_APP(
                "dm_as_home_app",
                R.string.experiment_dm_as_home_app_name,
                R.string.experiment_dm_as_home_app_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames),
        /**
         * A single boolean selects the constructor that fixes overridable to false: here it is
         * enabled by default and not overridable.
         */
        ANSWER_INCOMING_CALL_BY_VOICE(
                "answer_incoming_call_by_vioce",
                R.string.experiment_answer_incoming_call_by_voice,
                R.string.experiment_answer_incoming_call_by_voice_description,
                Build.VERSION_CODES.JELLY_BEAN_MR2,
                ActivationLevel.LABS,
                true,
                developerNames),
        /**
         * Passing two sets merges both into allowedUsers, so a login from either list satisfies
         * isAllowedUser.
         */
        KKP_CONTROLLER(
                "kkp_controller",
                R.string.experiment_kkp_controller_name,
                R.string.experiment_kkp_controller_description,
                Build.VERSION_CODES.JELLY_BEAN_MR2,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames,
                partnerNames),
        OPEN_CLOSE_KEYS(
                "open_close_keys",
                R.string.experiment_open_close_with_key_input_name,
                R.string.experiment_open_close_with_key_input_description,
                0,
                ActivationLevel.INTERNAL,
                true,
                true,
                developerNames,
                partnerNames
        ),
        OPEN_CLOSE_MOUSE_CLICK(
                "open_close_mouse_click",
                R.string.experiment_open_close_with_mouse_click_name,
                R.string.experiment_open_close_with_mouse_click_description,
                0,
                ActivationLevel.INTERNAL,
                true,
                true,
                developerNames,
                partnerNames
        ),
        BROADCAST_APIS(
                "broadcast_apis",
                R.string.experiment_broadcast_apis_name,
                R.string.experiment_broadcast_apis_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames,
                partnerNames
        ),
        ANALYTICS_TOASTS(
                "analytics_toasts",
                R.string.experiment_analytics_toasts_name,
                R.string.experiment_analytics_toasts_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        AUDIO_EQUALIZER(
                "audio_equalizer",
                R.string.experiment_audio_equalizer,
                R.string.experiment_audio_equalizer_description,
                Build.VERSION_CODES.ICE_CREAM_SANDWICH,
                ActivationLevel.INTERNAL,
                true,
                developerNames
        ),
        SHOW_MESSAGE_FOOTER(
                "show_message_footer",
                R.string.experiment_show_messages_footer,
                R.string.experiment_show_messages_footer_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                developerNames
        ),
        /**
         * The key differs from the constant name; config lookups and key validation use only the
         * key string.
         */
        DRIVING_DETECTION_LOGS(
                "show_driving_detection_logs",
                R.string.experiment_show_driving_detection_logs_name,
                R.string.experiment_show_driving_detection_logs_description,
                0,
                ActivationLevel.INTERNAL,
                true,
                developerNames
        ),
        PAYMENT_KKP_WORLDWIDE(
                "payment_kkp_worldwide",
                R.string.experiment_payment_kkp_world_wide_name,
                R.string.experiment_payment_kkp_world_wide_description,
                Build.VERSION_CODES.JELLY_BEAN_MR2,
                ActivationLevel.INTERNAL,
                true,
                true,
                developerNames
        ),
        BUBBLE_BURST(
                "bubble_burst",
                R.string.experiment_bubble_burst_name,
                R.string.experiment_bubble_burst_description,
                0,
                ActivationLevel.INTERNAL,
                true,
                developerNames
        ),
        VINLI_SETTING(
                "vinli_setting",
                R.string.experiment_vinli_setting,
                R.string.experiment_vinli_setting_description,
                Build.VERSION_CODES.JELLY_BEAN_MR2,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        OBD2_AUTOMATIC_IN_STORE(
                "obd2_automatic_in_store",
                R.string.experiment_obd2_automatic_in_store,
                R.string.experiment_obd2_automatic_in_store_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        OBD2_AUTOMATIC(
                "obd2_automatic",
                R.string.experiment_obd2_automatic,
                R.string.experiment_obd2_automatic_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        DEMOMODE(
                "demomode",
                R.string.experiment_demomode,
                R.string.experiment_demomode_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        TRIP_HISTORY(
                "trip_history",
                R.string.experiment_trip_history_name,
                R.string.experiment_trip_history_description,
                0,
                ActivationLevel.INTERNAL,
                true,
                developerNames
        ),
        ANALYTICS_OVERLAY(
                "analytics_overlay",
                R.string.experiment_analytics_overlay_name,
                R.string.experiment_analytics_overlay_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        BLUETOOTH_AUTO_LAUNCH_ONLY_TAB(
                "bluetooth_auto_launch_only_tab",
                R.string.experiment_bluetooth_auto_launch_only_tab_name,
                R.string.experiment_bluetooth_auto_launch_only_tab_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames
        ),
        BLUETOOTH_MICROPHONE(
                "bluetooth_microphone",
                R.string.experiment_bluetooth_microphone_name,
                R.string.experiment_bluetooth_microphone_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames
        ),
        BLUETOOTH_SCO(
                "bluetooth_sco",
                R.string.experiment_bluetooth_sco_name,
                R.string.experiment_bluetooth_sco_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames
        ),
        CAR_MODE(
                "car_mode",
                R.string.experiment_car_mode_name,
                R.string.experiment_car_mode_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames
        ),
        DIRECT_VOICE_COMMAND(
                "direct_voice_command",
                R.string.experiment_direct_voice_command_name,
                R.string.experiment_direct_voice_command_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames
        ),
        DISABLE_SEASONAL_THEME(
                "disable_seasonal_theme",
                R.string.experiment_disable_seasonal_theme_name,
                R.string.experiment_disable_seasonal_theme_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames
        ),
        FORCE_ENABLE_ANALOG_CLOCK_WIDGET(
                "force_enable_analog_clock_widget",
                R.string.experiment_force_enable_analog_clock_widget_name,
                R.string.experiment_force_enable_analog_clock_widget_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        FORCE_ENABLE_WEATHER_WIDGET(
                "force_enable_weather_widget",
                R.string.experiment_force_enable_weather_widget_name,
                R.string.experiment_force_enable_weather_widget_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        GRID_MENU(
                "grid_menu",
                R.string.experiment_grid_menu_name,
                R.string.experiment_grid_menu_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames
        ),
        MANEUVER_DETECTION(
                "maneuver_detection",
                R.string.experiment_maneuver_detection_name,
                R.string.experiment_maneuver_detection_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        MORE_FREQUENT_LOCATION_TRACK(
                "more_frequent_location_track",
                R.string.experiment_more_frequent_location_track_name,
                R.string.experiment_more_frequent_location_track_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        MUSIC_INVERT_HORIZONTAL_CONTROLS(
                "music_invert_horizontal_controls",
                R.string.experiment_music_invert_horizontal_controls_name,
                R.string.experiment_music_invert_horizontal_controls_description,
                0,
                ActivationLevel.LABS,
                false,
                true,
                developerNames
        ),
        ON_DEMAND_NOTIFICATION_LISTENER_SERVICE(
                "on_demand_notification_listener_service",
                R.string.experiment_on_demand_notification_listener_service_name,
                R.string.experiment_on_demand_notification_listener_service_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        OVERWRITE_AB_EXPERIMENT(
                "overwrite_ab_experiment",
                R.string.experiment_overwrite_ab_experiment_name,
                R.string.experiment_overwrite_ab_experiment_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        POCKETSPHINX_TOAST_LOG(
                "pocketsphinx_toast_log",
                R.string.experiment_pocketsphinx_toast_log_name,
                R.string.experiment_pocketsphinx_toast_log_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        SHOW_ADVERTISEMENT(
                "show_advertisement",
                R.string.experiment_show_advertisement_name,
                R.string.experiment_show_advertisement_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        VERBOSE_LOGGING(
                "verbose_logging",
                R.string.experiment_verbose_logging_name,
                R.string.experiment_verbose_logging_description,
                0,
                ActivationLevel.INTERNAL,
                false,
                true,
                developerNames
        ),
        /**
         * The lone semicolon ends the constant list, which lets the last constant keep its
         * trailing comma.
         */
        ;

        /**
         * The fields below are assigned once in the full constructor, and only getters are
         * exposed.
         */
        private String key;
        private int nameResId;
        private int descriptionResId;
        private int minApiLevel;
        private ActivationLevel activationLevel;
        private boolean enabledByDefault;
        /**
         * Initialised before any constructor body runs, so every constant owns a separate,
         * never-null HashSet that addAll fills.
         */
        private Set<String> allowedUsers = new HashSet<>();
        /**
         * Read only by isEnabled's DEVELOPMENT branch, where true lets the raw flag decide even
         * while PRODUCTION_BEHAVIOR is off.
         */
        private boolean overridable;

        /**
         * Six-argument form, used by PRODUCTION_BEHAVIOR: no allowed users, not overridable.
         */
        Experiment(
                String key,
                int nameResId,
                int descriptionResId,
                int minApiLevel,
                ActivationLevel activationLevel,
                boolean enabledByDefault) {
            // Passes one empty set, which resolves to the varargs constructor below.
            this(
                    key,
                    nameResId,
                    descriptionResId,
                    minApiLevel,
                    activationLevel,
                    enabledByDefault,
                    Collections.<String>emptySet()
            );
        }

        /**
         * Form with one boolean: delegates with overridable fixed to false.
         */
        @SafeVarargs
        Experiment(
                String key,
                int nameResId,
                int descriptionResId,
                int minApiLevel,
                ActivationLevel activationLevel,
                boolean enabledByDefault,
                Set<String>... allowedUsers) {
            this(
                    key,
                    nameResId,
                    descriptionResId,
                    minApiLevel,
                    activationLevel,
                    enabledByDefault,
                    false,
                    allowedUsers
            );
        }

        /**
         * Full constructor reached by every chain; the sets passed are merged into the
         * experiment's own allowedUsers.
         */
        @SafeVarargs
        Experiment(
                String key,
                int nameResId,
                int descriptionResId,
                int minApiLevel,
                ActivationLevel activationLevel,
                boolean enabledByDefault,
                boolean overridable,
                Set<String>... allowedUsers) {
            this.key = key;
            this.nameResId = nameResId;
            this.descriptionResId = descriptionResId;
            this.minApiLevel = minApiLevel;
            this.activationLevel = activationLevel;
            this.enabledByDefault = enabledByDefault;
            this.overridable = overridable;
            // The varargs array is null only if a caller passes an explicit null; names shared
            // between sets collapse into one entry.
            if (allowedUsers != null) {
                for (Set<String> users : allowedUsers) {
                    this.allowedUsers.addAll(users);
                }
            }

            // Runs during enum loading after the fields are set, so an invalid key makes the
            // Experiment enum fail to initialise, not just one constant.
            validateKey(key);
        }

        private void validateKey(String key) {
            // ^ and $ make find() test the whole key: "call_with_any_app" passes, while
            // "call-with-any-app" fails on the hyphen.
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9_]*$");
            // Logs every key with its match result before the check, so a rejected key shows up in
            // the debug log right before the error.
            Timber.d("Experiment: %s %s", key, String.valueOf(pattern.matcher(key).find()));
            if (!pattern.matcher(key).find()) {
                throw new AssertionError("To meet the spec of BigQuery schema, id must contain only letters, numbers or underscores");
            }
        }

        public String getKey() {
            return key;
        }

        public int getNameResId() {
            return nameResId;
        }

        public int getDescriptionResId() {
            return descriptionResId;
        }

        public int getMinApiLevel() {
            return minApiLevel;
        }

        /**
         * Label prefix for display: LABS gives "", INTERNAL gives "[i] " and DEVELOPMENT gives
         * "[d] ".
         */
        public String getLevelTag() {
            StringBuilder tag = new StringBuilder();
            switch (getActivationLevel()) {
                case LABS:
                    return "";
                case INTERNAL:
                    tag.append("[i]");
                    break;
                case DEVELOPMENT:
                    tag.append("[d]");
                    break;
            }
            // The space is added only after a non-empty tag, so prefixing a LABS name leaves it
            // unchanged.
            if (tag.length() > 0) {
                tag.append(" ");
            }
            return tag.toString();
        }

        public ActivationLevel getActivationLevel() {
            return activationLevel;
        }

        public boolean isEnabledByDefault() {
            return enabledByDefault;
        }

        public boolean isOverridable() {
            return overridable;
        }

        /**
         * The null check never fires because the field is always initialised; a null name returns
         * false because the source sets hold no null.
         */
        public boolean isAllowedUser(String userName) {
            return allowedUsers != null && allowedUsers.contains(userName);
        }
    }

}
