/*
 * Wraps one int entry in SharedPreferences under a fixed key and returns the default until a value
 * is written. setValue uses apply, so memory updates at once and disk is written later.
 */
package com.velvivia.drivemode.data.prefs;

import android.content.SharedPreferences;

public class IntPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final int defaultValue;

    public IntPreference(SharedPreferences prefs, String key, int defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int getValue() {
        return prefs.getInt(key, defaultValue);
    }

    public void setValue(int newValue) {
        prefs.edit().putInt(key, newValue).apply();
    }

}
