package com.velvivia.drivemode.data.prefs;

import android.content.SharedPreferences;

public class CounterPreference extends IntPreference {

    public CounterPreference(SharedPreferences prefs, String key, int defaultValue) {
        super(prefs, key, defaultValue);
    }

    /**
     * increments the preferences and return the new value
     *
     * @return new value
     */
    public int increment() {
        // At Integer.MAX_VALUE the counter wraps around to Integer.MIN_VALUE.
        int currentValue = getValue();
        int newValue = currentValue + 1;
        setValue(newValue);
        return newValue;
    }

}
