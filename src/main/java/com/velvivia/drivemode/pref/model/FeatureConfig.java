package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

/**
 * One-off feature states: the trial group reported with the legal popup, the preference switch of
 * the widget screen, the joiner reward, audio focus and the shop item migration.
 */
public class FeatureConfig {

    private final Preference<String> trialGroup;

    private final Preference<Boolean> preferenceEnabled;

    private final Preference<Boolean> joinerRewardShown;

    private final Preference<Boolean> audioFocusEnabled;

    private final Preference<Boolean> migrationCompleted;

    /**
     * The trial group reads null until one is stored. Audio focus is on until turned off.
     */
    private FeatureConfig(RxSharedPreferences rxSharedPreferences) {
        trialGroup = rxSharedPreferences.getString("feature_trial_group", null);
        preferenceEnabled = rxSharedPreferences.getBoolean("feature_preference_enabled");
        joinerRewardShown = rxSharedPreferences.getBoolean("joiner_reward_shown", false);
        audioFocusEnabled = rxSharedPreferences.getBoolean("audio_focus_enabled", true);
        migrationCompleted = rxSharedPreferences.getBoolean("shop_item_migration_completed", false);
    }

    public static FeatureConfig create(RxSharedPreferences rxSharedPreferences) {
        return new FeatureConfig(rxSharedPreferences);
    }

    public String getTrialGroup() {
        return trialGroup.get();
    }

    public void setPreferenceEnabled(boolean enabled) {
        preferenceEnabled.set(enabled);
    }

    /**
     * True once the switch was written either way, false while it was never set.
     */
    public boolean isPreferenceSet() {
        return preferenceEnabled.isSet();
    }

    public boolean isJoinerRewardShown() {
        return joinerRewardShown.get();
    }

    public void setJoinerRewardShown(boolean shown) {
        joinerRewardShown.set(shown);
    }

    public boolean isAudioFocusEnabled() {
        return audioFocusEnabled.get();
    }

    public boolean isMigrationCompleted() {
        return migrationCompleted.get();
    }

    public void setMigrationCompleted(boolean completed) {
        migrationCompleted.set(completed);
    }
}
