/*
 * Keeps a default MAC address string under pref_kkp_default_mac_address, null until set, offered
 * both as a one-time read and as an RxJava Observable.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import rx.Observable;

public class ControllerConfig {
    private Preference<String> defaultMacAddress;

    private ControllerConfig(RxSharedPreferences preferences) {
        defaultMacAddress = preferences.getString("pref_kkp_default_mac_address", null);
    }

    public static ControllerConfig create(RxSharedPreferences preferences) {
        return new ControllerConfig(preferences);
    }

    public String getDefaultMacAddress() {
        return defaultMacAddress.get();
    }

    public void setDefaultMacAddress(String address) {
        defaultMacAddress.set(address);
    }

    public Observable<String> observeDefaultMacAddress() {
        // The observable emits the current value on subscribe and again after each later change to
        // this key, including writes made by setDefaultMacAddress.
        return defaultMacAddress.asObservable();
    }


}
