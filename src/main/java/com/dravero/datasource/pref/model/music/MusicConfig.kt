package com.dravero.datasource.pref.model.music

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

/**
 * Instances come only from create(). Each one reads and writes the stored flag under the same key,
 * so all instances see one value.
 */
class MusicConfig private constructor(preferences: RxSharedPreferences) {

    private val showSongInfoPreference: Preference<Boolean>

    /**
     * False when the flag has never been stored.
     */
    var showSongInfo: Boolean
        get() = showSongInfoPreference.get() ?: false
        set(show) {
            showSongInfoPreference.set(show)
        }

    init {
        showSongInfoPreference = preferences.getBoolean(readKey(), false)
    }

    companion object {
        private val preferenceKey = "always_show_song_info"

        private fun readKey(): String {
            return preferenceKey
        }

        fun create(rxSharedPreferences: RxSharedPreferences): MusicConfig {
            return MusicConfig(rxSharedPreferences)
        }
    }

}
