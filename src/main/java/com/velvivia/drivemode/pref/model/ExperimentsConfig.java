package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.Locale;

import rx.Observable;

public class ExperimentsConfig {
    private RxSharedPreferences preferences;

    private ExperimentsConfig(RxSharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static ExperimentsConfig create(RxSharedPreferences preferences) {
        return new ExperimentsConfig(preferences);
    }

    public boolean isExperimentEnabled(String key) {
        // Unset flags read as false.
        return preferences.getBoolean("experiment." + key, false).get();
    }

    public boolean hasExperimentSet(String key) {
        // Reports whether the key exists at all, which lets callers tell an explicit false from a
        // flag that was never set.
        return preferences.getBoolean("experiment." + key).isSet();
    }

    public void setExperimentEnabled(String key, boolean enabled) {
        preferences.getBoolean("experiment." + key).set(enabled);
    }

    public Observable<Boolean> observeExperiment(String key) {
        return preferences.getBoolean("experiment." + key, false).asObservable();
    }

    public int getAbTestValue(String eventName) {
        // Locale.ENGLISH keeps the key identical on every device locale; event signup gives
        // ab_test.signup.enabled.
        String key = String.format(Locale.ENGLISH, "ab_test.%s.enabled", eventName);
        // -1 stands for a value that was never stored.
        return preferences.getInteger(key, -1).get();
    }

    public void setDefaultAbTestValue(String eventName, int defaultValue) {
        String key = String.format(Locale.ENGLISH, "ab_test.%s.enabled", eventName);
        Preference<Integer> preference = preferences.getInteger(key);
        // Only the first default sticks: once any value is stored, later calls leave it, so
        // setting 1 and then 2 leaves 1.
        if (!preference.isSet()) {
            preference.set(defaultValue);
        }
    }

    public Observable<Integer> observeAbTestValue(String eventName) {
        String key = String.format(Locale.ENGLISH, "ab_test.%s.enabled", eventName);
        // No -1 fallback here; a missing key yields the preference's null default.
        return preferences.getInteger(key).asObservable();
    }

    public void setAbOverwrite(String eventName, String parameterName, String parameterValue) {
        // The parameter name forms a second segment, so event e and parameter p give
        // ab_overwrite.e.p.
        String key = String.format(Locale.ENGLISH, "ab_overwrite.%s.%s", eventName, parameterName);
        preferences.getString(key).set(parameterValue);
    }

    public String getAbOverwrite(String eventName, String parameterName) {
        String key = String.format(Locale.ENGLISH, "ab_overwrite.%s.%s", eventName, parameterName);
        // Returns null when no overwrite is stored for that event and parameter.
        return preferences.getString(key).get();
    }

    public Observable<String> observeAbOverwrite(String eventName, String parameterName) {
        String key = String.format(Locale.ENGLISH, "ab_overwrite.%s.%s", eventName, parameterName);
        return preferences.getString(key).asObservable();
    }
}
