/*
 * Wraps Firebase Remote Config for the app. The constructor loads defaults from an XML resource
 * and starts a fetch. The typed getters then read values, letting a locally stored override win
 * while the OVERWRITE_AB_EXPERIMENT experiment is on. When the fetch ends, whether it succeeded or
 * not, fetchSubject emits once, so callers can subscribe through getFetchSubject() and read again.
 * The static constants and allKeys name the keys the app reads.
 */
package com.velvivia.drivemode.activation.model;

import com.velvivia.android.commons.utils.EnvironmentUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import timber.log.Timber;

public class RemoteConfigs {
    public static final String feedbackRequestKey;
    public static final String speechRecognizerDebugKey;
    public static final String speechRecognizerEngineKey;
    public static final String speechRecognizerRetryMsKey;
    public static final String speechRecognizerTimeoutSecKey;
    public static final String seasonalThemeKey;
    public static final String areaMetricsEnabledKey;
    public static final String googleVoiceAssistantKey;
    public static final Set<String> allKeys;

    static {
        // Collected in a mutable set and wrapped unmodifiable at the end, so allKeys holds all
        // eight keys and an add or remove on it throws UnsupportedOperationException.
        Set<String> allKeysSet = new HashSet<>();
        feedbackRequestKey = "feedback_request_positive_button";
        allKeysSet.add(feedbackRequestKey);
        speechRecognizerDebugKey = "speechrecognizer_debug";
        allKeysSet.add(speechRecognizerDebugKey);
        speechRecognizerEngineKey = "speech_recognizer_engine";
        allKeysSet.add(speechRecognizerEngineKey);
        speechRecognizerRetryMsKey = "speechrecognizer_immediate_retry_ms";
        allKeysSet.add(speechRecognizerRetryMsKey);
        speechRecognizerTimeoutSecKey = "speechrecognizer_timeout_sec";
        allKeysSet.add(speechRecognizerTimeoutSecKey);
        seasonalThemeKey = "seasonal_theme";
        allKeysSet.add(seasonalThemeKey);
        areaMetricsEnabledKey = "areametrics_enabled";
        allKeysSet.add(areaMetricsEnabledKey);
        googleVoiceAssistantKey = "google_voice_assistant";
        allKeysSet.add(googleVoiceAssistantKey);
        allKeys = Collections.unmodifiableSet(allKeysSet);
    }

    private final DrivemodeConfig drivemodeConfig;
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * BehaviorSubject replays its latest item to new subscribers. A subscriber that arrives after
     * the fetch has finished still gets the completion signal at once; one that arrives before it
     * gets nothing until then.
     */
    private BehaviorSubject<Unit> fetchSubject = BehaviorSubject.create();

    public RemoteConfigs(DrivemodeConfig drivemodeConfig) {
        this.drivemodeConfig = drivemodeConfig;
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings
                .Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // Defaults are set before the fetch starts, so the getters return the resource values
        // until fetched values are activated.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // 12 hours is 43200 seconds. A fetch within that window of the last successful one may be
        // answered from the cache instead of the server.
        long cacheExpiration = TimeUnit.HOURS.toSeconds(12);
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener((OnCompleteListener<Void>) task -> {
            Timber.d("Fetch %s", task.isSuccessful() ? "succeeded" : "failed");
            // Debug builds never activate fetched values, so they keep reading defaults or
            // whatever was active before. A failed fetch also leaves the active values unchanged.
            if (task.isSuccessful() && !EnvironmentUtils.isDebug()) {
                remoteConfig.activateFetched();
            }
            // Emitted on failure as well, so the signal means the fetch attempt ended, not that
            // new values are active.
            fetchSubject.onNext(Unit.INSTANCE);
        });
    }

    // Locally stored override for a remote config key, or null when none is set
    private String readOverride(String key) {
        // Overrides are read from the "remote_configs" section of the experiment config. A blank
        // string counts as unset, so the remote value is used instead.
        String value = drivemodeConfig.getExperimentConfig().getOverwrite("remote_configs", key);
        if (StringUtils.isBlank(value)) {
            return null;
        }
        return value;
    }

    /**
     * Returns the Firebase value directly and ignores overrides, unlike getBoolean, getLong and
     * getString.
     */
    public FirebaseRemoteConfigValue getValue(String key) {
        return remoteConfig.getValue(key);
    }

    public Observable<Unit> getFetchSubject() {
        return fetchSubject;
    }

    public Boolean getBoolean(String key) {
        if (Experiments.isEnabled(Experiments.Experiment.OVERWRITE_AB_EXPERIMENT)) {
            String value = readOverride(key);
            if (value != null) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other
                // override, such as "1" or "yes", gives false.
                return Boolean.valueOf(value);
            }
        }
        return remoteConfig.getBoolean(key);
    }

    public Long getLong(String key) {
        if (Experiments.isEnabled(Experiments.Experiment.OVERWRITE_AB_EXPERIMENT)) {
            String value = readOverride(key);
            if (value != null) {
                // Long.valueOf throws NumberFormatException for a non-numeric override such as
                // "5s" rather than falling back to the remote value.
                return Long.valueOf(value);
            }
        }
        return remoteConfig.getLong(key);
    }

    public String getString(String key) {
        if (Experiments.isEnabled(Experiments.Experiment.OVERWRITE_AB_EXPERIMENT)) {
            String value = readOverride(key);
            if (value != null) {
                return value;
            }
        }
        return remoteConfig.getString(key);
    }

    /**
     * Lists keys from Firebase only, so a key that exists just as a local override never appears
     * here.
     */
    public Set<String> getKeys(String prefix) {
        return remoteConfig.getKeysByPrefix(prefix);
    }

}
