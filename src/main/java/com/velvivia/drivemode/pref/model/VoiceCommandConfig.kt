/*
 * Wraps three voice-command preferences: the magic-word flag, the selected speech-to-text engine
 * name, and whether voice commands are enabled. Keys and the magic-word default come from
 * resources. Boolean getters unwrap their values with !!, while the Preference accessors expose
 * the underlying objects for observing or binding. Instances can only be obtained through create,
 * because the constructor is private.
 */
package com.velvivia.drivemode.pref.model

import android.content.Context
import com.velvivia.drivemode.R
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

open class VoiceCommandConfig private constructor(context: Context, preferences: RxSharedPreferences) {

    private val magicWord: Preference<Boolean>
    private val speechToTextEngine: Preference<String>
    private val voiceCommandEnabled: Preference<Boolean>

    init {
        magicWord = preferences.getBoolean(
                context.getString(R.string.pref_magic_word_key),
                context.resources.getBoolean(R.bool.pref_magic_word_default))
        // Defaults to "ANDROID", the name of RecognizerEngineRouter.Type.ANDROID, so the stored
        // value is expected to be a RecognizerEngineRouter.Type name.
        speechToTextEngine = preferences.getString(
                context.getString(R.string.pref_speech_to_text_engine),
                "ANDROID")
        // Whether the home voice command card has been used; separate from the hot-word setting.
        voiceCommandEnabled = preferences.getBoolean("voice_command_enabled", false)
    }

    val isMagicWord: Boolean
        get() = magicWord.get()!!

    fun getMagicWordPreference(): Preference<Boolean> {
        return magicWord
    }

    fun isVoiceCommandEnabled(): Boolean {
        return voiceCommandEnabled.get()!!
    }

    fun setVoiceCommandEnabled(enabled: Boolean) {
        // This writes straight to shared preferences, so subscribers of
        // getVoiceCommandEnabledPreference see the new value.
        voiceCommandEnabled.set(enabled)
    }

    fun getVoiceCommandEnabledPreference(): Preference<Boolean> {
        return voiceCommandEnabled
    }

    companion object {

        /**
         * This is the only way to construct the class, since its constructor is private.
         */
        fun create(context: Context, preferences: RxSharedPreferences): VoiceCommandConfig {
            return VoiceCommandConfig(context, preferences)
        }
    }
}
