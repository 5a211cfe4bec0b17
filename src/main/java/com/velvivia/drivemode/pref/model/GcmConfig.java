/*
 * Wraps one shared-preferences string under the key "gcm_token". getToken reads the stored value
 * on each call, and setToken writes the same key.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

/**
 * The push registration token of this device.
 */
public class GcmConfig {

    private final Preference<String> token;

    /**
     * Null until a token is stored.
     */
    private GcmConfig(RxSharedPreferences rxSharedPreferences) {
        token = rxSharedPreferences.getString("gcm_token", null);
    }

    public static GcmConfig create(RxSharedPreferences rxSharedPreferences) {
        return new GcmConfig(rxSharedPreferences);
    }

    public String getToken() {
        return token.get();
    }

    /**
     * The next getToken call returns this value.
     */
    public void setToken(String token) {
        this.token.set(token);
    }
}
