/*
 * ReceivingMode setting kept under phone_config_receiving_mode and starting as NOTIFY; reads and
 * writes come from AbstractCommunicationConfig.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.RxSharedPreferences;

public class PhoneConfig extends AbstractCommunicationConfig {

    private PhoneConfig(RxSharedPreferences preferences) {
        super(preferences, "phone_config_receiving_mode", ReceivingMode.NOTIFY.name());
    }

    public static PhoneConfig create(RxSharedPreferences preferences) {
        return new PhoneConfig(preferences);
    }
}
