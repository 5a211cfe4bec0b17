/*
 * Receiving mode kept under phone_config_receiving_mode, reading NOTIFY until another mode is set.
 */
package com.dravero.datasource.pref.model.contacts;

import com.dravero.datasource.pref.entity.ReceivingMode;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class PhoneConfig extends AbstractCommunicationConfig {

    private PhoneConfig(RxSharedPreferences rxSharedPreferences) {
        super(rxSharedPreferences, "phone_config_receiving_mode", ReceivingMode.NOTIFY.name());
    }

    public static PhoneConfig create(RxSharedPreferences rxSharedPreferences) {
        return new PhoneConfig(rxSharedPreferences);
    }

}
