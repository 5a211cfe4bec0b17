package com.velvivia.drivemode.home.entity;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.entity.ReceivingMode;

/**
 * What happens to an incoming message; stored as the message config's receiving mode. The
 * settings spinner lists the values in this order and selects one by ordinal.
 */
public enum IncomingMessageSetting implements CommunicationSetting {
    AUTO_READ(ReceivingMode.AUTO_READ, R.string.settings_communication_message_auto_read_title,
            R.string.settings_communication_message_auto_read_description),
    NOTIFY(ReceivingMode.NOTIFY, R.string.settings_communication_message_notify_title,
            R.string.settings_communication_message_notify_description),
    AUTOREPLY(ReceivingMode.AUTOREPLY, R.string.settings_communication_message_auto_reply_title,
            R.string.settings_communication_message_auto_reply_description),
    IGNORE(ReceivingMode.IGNORE, R.string.settings_communication_message_ignore_title,
            R.string.settings_communication_message_ignore_description);

    private final ReceivingMode mode;
    private final int title;
    private final int description;

    IncomingMessageSetting(ReceivingMode mode, int title, int description) {
        this.mode = mode;
        this.title = title;
        this.description = description;
    }

    /**
     * The setting stored under the given mode; NOTIFY when no setting has that mode.
     */
    public static IncomingMessageSetting fromValue(ReceivingMode mode) {
        for (IncomingMessageSetting setting : values()) {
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
        config.getMessageConfig().setReceivingMode(mode);
    }
}
