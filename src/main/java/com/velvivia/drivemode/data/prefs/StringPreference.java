package com.velvivia.drivemode.data.prefs;

import android.content.SharedPreferences;

/**
 * Typed access to a single string key in SharedPreferences.
 */
public class StringPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final String defaultValue;

    public StringPreference(SharedPreferences prefs, String key, String defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
