package com.velvivia.drivemode.pref.model

import android.content.Context
import com.velvivia.drivemode.R
import com.velvivia.drivemode.commons.speech.RecognizerEngineRouter
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

/**
 * The constructor is private, so instances come only from create.
 */
open class VoiceCommandConfig private constructor(context: Context, preferences: RxSharedPreferences) {

    private val magicWord: Preference<Boolean>
    private val speechToTextEngine: Preference<String>

    init {
        magicWord = preferences.getBoolean(
                context.getString(R.string.pref_magic_word_key),
                context.resources.getBoolean(R.bool.pref_magic_word_default))
        // Defaults to the ANDROID enum name, so the stored value is expected to be a
        // RecognizerEngineRouter.Type name.
        speechToTextEngine = preferences.getString(
                context.getString(R.string.pref_speech_to_text_engine),
                RecognizerEngineRouter.Type.ANDROID.name)
    }

    val isMagicWord: Boolean
        get() = magicWord.get()!!

    /**
     * Exposes the underlying preference, so callers can observe or change the setting directly.
     */
    fun getMagicWordPreference(): Preference<Boolean> {
        return magicWord
    }

    companion object {

        fun create(context: Context, preferences: RxSharedPreferences): VoiceCommandConfig {
            return VoiceCommandConfig(context, preferences)
        }
    }
}
