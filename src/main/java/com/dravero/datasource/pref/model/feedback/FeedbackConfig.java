/*
 * Persists the voice-over volume, sound-effects volume, vibration switch, text-to-speech engine
 * and text-to-speech language as RxSharedPreferences entries, each read fresh from storage on
 * every getter call. The constructor binds each setting to its key and default once, and every
 * getter and setter then goes through that bound Preference.
 */
package com.dravero.datasource.pref.model.feedback;

import android.content.Context;

import com.dravero.datasource.R;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class FeedbackConfig {

    /**
     * Resolved from string resources and kept public so other code can use the same key strings
     * these preferences are stored under.
     */
    public final String vibrationKey;

    public final String ttsEngineDefaultKey;

    public final String ttsLanguageDefaultKey;

    private final Preference<Float> voiceOverVolume;

    private final Preference<Float> soundEffectsVolume;

    private final Preference<Boolean> vibrationEnabled;

    private final Preference<String> ttsEngine;

    private final Preference<String> ttsLanguage;

    private FeedbackConfig(Context context, RxSharedPreferences rxSharedPreferences) {
        // The two volumes use literal keys rather than resource keys and default to 1f when
        // nothing is stored.
        voiceOverVolume = rxSharedPreferences.getFloat("voice_over_volume", 1f);
        soundEffectsVolume = rxSharedPreferences.getFloat("sound_effects_volume", 1f);
        // The key must be resolved before the getBoolean call below, which reads this field;
        // swapping the two lines would pass a null key. Vibration defaults to on.
        vibrationKey = context.getString(R.string.pref_vibration_key);
        vibrationEnabled = rxSharedPreferences.getBoolean(vibrationKey, true);
        ttsEngineDefaultKey = context.getString(R.string.pref_tts_engine_default_key);
        // No engine and no language is stored by default, so both getters return null until a
        // setter runs.
        ttsEngine = rxSharedPreferences.getString(ttsEngineDefaultKey, null);
        ttsLanguageDefaultKey = context.getString(R.string.pref_tts_language_default_key);
        ttsLanguage = rxSharedPreferences.getString(ttsLanguageDefaultKey, null);
    }

    public static FeedbackConfig create(Context context, RxSharedPreferences rxSharedPreferences) {
        return new FeedbackConfig(context, rxSharedPreferences);
    }

    public float getVoiceOverVolume() {
        return voiceOverVolume.get();
    }

    public void setVoiceOverVolume(float volume) {
        voiceOverVolume.set(volume);
    }

    public float getSoundEffectsVolume() {
        return soundEffectsVolume.get();
    }

    public void setSoundEffectsVolume(float volume) {
        soundEffectsVolume.set(volume);
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled.get();
    }

    public void setVibrationEnabled(boolean enabled) {
        vibrationEnabled.set(enabled);
    }

    public String getTtsEngine() {
        return ttsEngine.get();
    }

    public void setTtsEngine(String engine) {
        ttsEngine.set(engine);
    }

    public String getTtsLanguage() {
        return ttsLanguage.get();
    }

    public void setTtsLanguage(String language) {
        ttsLanguage.set(language);
    }

    /**
     * Removes the stored entry instead of writing a value, so getTtsLanguage falls back to the
     * null default afterwards.
     */
    public void clearTtsLanguage() {
        ttsLanguage.delete();
    }
}
