/*
 * Bundles feedback settings, namely voice-over and sound-effect volumes, vibration, and
 * text-to-speech engine and language, as RxSharedPreferences preferences built once in the
 * constructor. The vibration and TTS keys come from string resources and stay in package-visible
 * fields, while the volume keys are fixed strings.
 */
package com.velvivia.drivemode.pref.model;

import android.content.Context;

import com.velvivia.drivemode.R;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class FeedbackConfig {

    private final Preference<Float> voiceOverVolume;
    private final Preference<Float> soundEffectsVolume;
    final String vibrationKey;
    private final Preference<Boolean> vibration;
    final String ttsEngineDefaultKey;
    private final Preference<String> ttsEngine;
    final String ttsLanguageDefaultKey;
    private final Preference<String> ttsLanguage;

    private FeedbackConfig(Context context, RxSharedPreferences preferences) {
        // Volumes read as 1.0f while unset; the setters store any float as given, with no
        // clamping.
        this.voiceOverVolume = preferences.getFloat("voice_over_volume", 1.0f);
        this.soundEffectsVolume = preferences.getFloat("sound_effects_volume", 1.0f);
        this.vibrationKey = context.getString(R.string.pref_vibration_key);
        // Vibration counts as on until it is turned off.
        this.vibration = preferences.getBoolean(vibrationKey, true);
        this.ttsEngineDefaultKey = context.getString(R.string.pref_tts_engine_default_key);
        // Null defaults mean no engine or language has been chosen yet.
        this.ttsEngine = preferences.getString(ttsEngineDefaultKey, null);
        this.ttsLanguageDefaultKey = context.getString(R.string.pref_tts_language_default_key);
        this.ttsLanguage = preferences.getString(ttsLanguageDefaultKey, null);
    }

    public static FeedbackConfig create(Context context, RxSharedPreferences preferences) {
        return new FeedbackConfig(context, preferences);
    }

    public float getVoiceOverVolume() {
        return voiceOverVolume.get();
    }

    public void setVoiceOverVolume(float voiceOverVolume) {
        this.voiceOverVolume.set(voiceOverVolume);
    }

    public float getSoundEffectsVolume() {
        return soundEffectsVolume.get();
    }

    public void setSoundEffectsVolume(float soundEffectsVolume) {
        this.soundEffectsVolume.set(soundEffectsVolume);
    }

    public void setVibration(boolean enable) {
        this.vibration.set(enable);
    }

    public boolean getVibration() {
        return vibration.get();
    }

    public void setTtsEngine(String engine) {
        ttsEngine.set(engine);
    }

    public String getTtsEngine() {
        // Null until setTtsEngine stores a value.
        return ttsEngine.get();
    }

    public void setTtsLanguage(String language) {
        ttsLanguage.set(language);
    }

    public void clearTtsLanguage() {
        // Removes the key so getTtsLanguage goes back to its null default.
        ttsLanguage.delete();
    }

    public String getTtsLanguage() {
        return ttsLanguage.get();
    }
}
