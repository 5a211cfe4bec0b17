/*
 * Stores a ReceivingMode as its enum name in a string preference, under a key and default that
 * each subclass chooses.
 */
package com.dravero.datasource.pref.model.contacts;

import com.dravero.datasource.pref.entity.ReceivingMode;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public abstract class AbstractCommunicationConfig {

    private final Preference<String> receivingModePreference;

    public AbstractCommunicationConfig(RxSharedPreferences rxSharedPreferences, String key,
            String defaultValue) {
        receivingModePreference = rxSharedPreferences.getString(key, defaultValue);
    }

    public ReceivingMode getReceivingMode() {
        // valueOf throws IllegalArgumentException when the stored text is not an enum name.
        return ReceivingMode.valueOf(receivingModePreference.get());
    }

    public void setReceivingMode(ReceivingMode receivingMode) {
        receivingModePreference.set(receivingMode.name());
    }
}
