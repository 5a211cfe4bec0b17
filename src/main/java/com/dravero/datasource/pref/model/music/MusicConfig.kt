/*
 * Stores two music player settings in RxSharedPreferences: a flag for showing song info, kept
 * under the key from readKey and defaulting to false, and a running count of player ball closes
 * that starts at 0. Instances come only from create, which binds both preferences once in init.
 */
package com.dravero.datasource.pref.model.music

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

class MusicConfig private constructor(preferences: RxSharedPreferences) {

    private val showSongInfoPreference: Preference<Boolean>
    private val ballCloseCountPreference: Preference<Int>

    /**
     * If the preference returns null this reads as false, and setting writes straight through to
     * storage.
     */
    var showSongInfo: Boolean
        get() = showSongInfoPreference.get() ?: false
        set(show) {
            showSongInfoPreference.set(show)
        }

    /**
     * Counts how often the player ball was closed: a stored 2 becomes 3.
     */
    fun recordBallClose() {
        ballCloseCountPreference.set((ballCloseCountPreference.get() ?: 0) + 1)
    }

    init {
        showSongInfoPreference = preferences.getBoolean(readKey(), false)
        ballCloseCountPreference = preferences.getInteger("music_ball_close_count", 0)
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
