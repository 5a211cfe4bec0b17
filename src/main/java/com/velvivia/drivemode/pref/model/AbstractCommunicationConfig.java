/*
 * Base for configs that keep one ReceivingMode in a string preference; the subclass picks the key
 * and default, and the enum constant's name is what gets stored.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public abstract class AbstractCommunicationConfig {

    private final Preference<String> receivingModePref;

    public AbstractCommunicationConfig(RxSharedPreferences preferences, String key, String defaultValue) {
        receivingModePref = preferences.getString(key, defaultValue);
    }

    public void setReceivingMode(ReceivingMode mode) {
        receivingModePref.set(mode.name());
    }

    public ReceivingMode getReceivingMode() {
        // valueOf needs an exact, case-sensitive constant name and throws IllegalArgumentException
        // for any other stored text.
        return ReceivingMode.valueOf(receivingModePref.get());
    }
}
