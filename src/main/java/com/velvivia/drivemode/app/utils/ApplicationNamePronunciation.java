/*
 * Maps an application's package name to a string resource id for how its name is pronounced, for a
 * fixed set of packages. The map is filled once in the static initializer and wrapped read-only.
 * getPronunciationResourceId returns a boxed Integer that is null for any unmapped package, so
 * callers must handle null before unboxing.
 */
package com.velvivia.drivemode.app.utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApplicationNamePronunciation {

    private static final Map<String, Integer> pronunciationResources;

    static {
        Map<String, Integer> resources = new HashMap<>();
        resources.put("com.spotify.music", R.string.music_app_spotify);
        resources.put("com.pandora.android", R.string.music_app_pandora);
        resources.put("com.google.android.music", R.string.music_app_google_play_music);
        resources.put("com.amazon.mp3", R.string.music_app_amazon_music);
        resources.put("com.maxmpz.audioplayer", R.string.music_app_power_amp);
        resources.put("com.rdio.android.ui", R.string.music_app_rdio);
        resources.put("com.audible.application", R.string.music_app_audible);
        resources.put("tunein.player", R.string.music_app_tunein_radio);
        resources.put("com.sec.android.app.music", R.string.music_app_samsung_music);
        resources.put("com.samsung.mdl.radio", R.string.music_app_milk_music);
        resources.put("com.beatsmusic.android.client", R.string.music_app_beats_music);
        pronunciationResources = Collections.unmodifiableMap(resources);
    }

    private ApplicationNamePronunciation() {
        // Throwing keeps this holder of static lookups from ever being instantiated.
        throw new AssertionError();
    }

    public static Integer getPronunciationResourceId(RegisteredApplication app) {
        String packageName = app.getPackageName();
        // A null package name also yields null, since no null key is ever put into the map.
        return pronunciationResources.get(packageName);
    }
}
