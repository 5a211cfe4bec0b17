/*
 * Receiving mode kept under message_config_receiving_mode; the caller of create chooses the
 * default, which applies only while nothing is stored.
 */
package com.dravero.datasource.pref.model.contacts;

import com.dravero.datasource.pref.entity.ReceivingMode;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class MessageConfig extends AbstractCommunicationConfig {

    private MessageConfig(RxSharedPreferences rxSharedPreferences, ReceivingMode defaultMode) {
        // A null defaultMode throws NullPointerException here.
        super(rxSharedPreferences, "message_config_receiving_mode", defaultMode.name());
    }

    public static MessageConfig create(RxSharedPreferences rxSharedPreferences,
            ReceivingMode defaultMode) {
        return new MessageConfig(rxSharedPreferences, defaultMode);
    }

}
