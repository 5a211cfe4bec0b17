/*
 * Builds two boolean preferences, spotify_connect_key and always_show_song_info, both false until
 * set, and gives read and write access to the second.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class MusicConfig {
    private final Preference<Boolean> spotifyConnect;
    private final Preference<Boolean> alwaysShowSongInfo;

    private MusicConfig(RxSharedPreferences preferences) {
        spotifyConnect = preferences.getBoolean("spotify_connect_key", false);
        alwaysShowSongInfo = preferences.getBoolean("always_show_song_info", false);
    }

    public static MusicConfig create(RxSharedPreferences preferences) {
        return new MusicConfig(preferences);
    }

    public boolean getAlwaysShowSongInfo() {
        return alwaysShowSongInfo.get();
    }

    public void setAlwaysShowSongInfo(boolean alwaysShowSongInfo) {
        // this. is needed because the parameter shadows the field.
        this.alwaysShowSongInfo.set(alwaysShowSongInfo);
    }
}
