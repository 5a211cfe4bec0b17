/*
 * Wraps one string-set entry in SharedPreferences under a fixed key. It returns the supplied
 * default set until setValue stores one, and writes use apply.
 */
package com.velvivia.drivemode.data.prefs;

import android.content.SharedPreferences;

import java.util.Set;

public class StringSetPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final Set<String> defaultValue;

    public StringSetPreference(SharedPreferences prefs, String key, Set<String> defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Set<String> getValue() {
        return prefs.getStringSet(key, defaultValue);
    }

    public void setValue(Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }


}
