/*
 * A preference adapter that turns writes into increments: set adds the given amount to the stored
 * int instead of replacing it, and reads default to 0.
 */
package com.velvivia.drivemode.pref.model;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.Preference;

final class CounterAdapter implements Preference.Adapter<Integer> {
    SharedPreferences preferences;

    @Override
    public void set(String key, Integer value,
            SharedPreferences.Editor editor) {
        addToCount(key, value, editor);
    }

    @Override
    public Integer get(String key, SharedPreferences preferences) {
        return readCount(key, preferences);
    }

    public CounterAdapter(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public Integer readCount(String key, SharedPreferences preferences) {
        return preferences.getInt(key, 0);
    }

    public void addToCount(String key, Integer count, SharedPreferences.Editor editor) {
        // Reads the current count from the SharedPreferences passed to the constructor, then
        // stages the sum on the editor; for example stored 3 and set(key, 2) writes 5.
        editor.putInt(key, readCount(key, preferences) + count);
    }
}
