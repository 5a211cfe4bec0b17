/*
 * Wraps the auto_reply_message string preference, which defaults to null, with read, write and
 * delete access; instances come from create.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class AutoReplyMessageConfig {
    private Preference<String> autoReplyMessage;

    private AutoReplyMessageConfig(RxSharedPreferences preferences) {
        autoReplyMessage = preferences.getString("auto_reply_message", null);
    }

    public static AutoReplyMessageConfig create(RxSharedPreferences preferences) {
        return new AutoReplyMessageConfig(preferences);
    }

    public String getAutoReplyMessage() {
        // Returns null when no message has been stored or after clearAutoReplyMessage.
        return autoReplyMessage.get();
    }

    public void clearAutoReplyMessage() {
        // Removes the key entirely, so later reads fall back to the null default.
        autoReplyMessage.delete();
    }

    public void setAutoReplyMessage(String message) {
        autoReplyMessage.set(message);
    }
}
