package com.velvivia.drivemode.home.entity;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.entity.ReceivingMode;

/**
 * What happens to an incoming call; stored as the phone config's receiving mode. The settings
 * spinner lists the values in this order and selects one by ordinal.
 */
public enum PhoneCallSetting implements CommunicationSetting {
    NOTIFY(ReceivingMode.NOTIFY, R.string.settings_communication_call_notify_title,
            R.string.settings_communication_call_notify_description),
    AUTOREPLY(ReceivingMode.AUTOREPLY, R.string.settings_communication_call_auto_reply_title,
            R.string.settings_communication_call_auto_reply_description),
    IGNORE(ReceivingMode.IGNORE, R.string.settings_communication_call_ignore_title,
            R.string.settings_communication_call_ignore_description);

    private final ReceivingMode mode;
    private final int title;
    private final int description;

    PhoneCallSetting(ReceivingMode mode, int title, int description) {
        this.mode = mode;
        this.title = title;
        this.description = description;
    }

    /**
     * The setting stored under the given mode; NOTIFY when no setting has that mode.
     */
    public static PhoneCallSetting fromValue(ReceivingMode mode) {
        for (PhoneCallSetting setting : values()) {
            if (setting.mode == mode) {
                return setting;
            }
        }
        return NOTIFY;
    }

    public ReceivingMode getValue() {
        return mode;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public int getDescription() {
        return description;
    }

    @Override
    public void save(DrivemodeConfig config) {
        config.getPhoneConfig().setReceivingMode(mode);
    }
}
