/*
 * Creates a location_track boolean preference that defaults to false; the only public member is
 * create, which builds a new instance on each call.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class LocationConfig {
    private Preference<Boolean> locationTrack;

    private LocationConfig(RxSharedPreferences preferences) {
        locationTrack = preferences.getBoolean("location_track", false);
    }

    public static LocationConfig create(RxSharedPreferences preferences) {
        return new LocationConfig(preferences);
    }
}
