/*
 * Wraps one boolean entry in SharedPreferences under a fixed key. getValue returns the default
 * until a value is stored, and isStored separates the two cases even when a stored value equals
 * the default. Writes use apply.
 */
package com.velvivia.drivemode.data.prefs;

import android.content.SharedPreferences;

public class BooleanPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences prefs, String key, boolean defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean getValue() {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean isStored() {
        return prefs.contains(key);
    }

    public void setValue(boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
