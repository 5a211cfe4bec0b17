/*
 * ReceivingMode setting for messages, kept under message_config_receiving_mode and starting as
 * NOTIFY; reads and writes come from AbstractCommunicationConfig.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.RxSharedPreferences;

public class MessageConfig extends AbstractCommunicationConfig {

    private MessageConfig(RxSharedPreferences preferences) {
        super(preferences, "message_config_receiving_mode", ReceivingMode.NOTIFY.name());
    }

    public static MessageConfig create(RxSharedPreferences preferences) {
        return new MessageConfig(preferences);
    }
}
