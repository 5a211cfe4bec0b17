/*
 * Wraps one boolean preference recording whether auto reply has been acknowledged. isAcknowledged
 * and setAcknowledged read and write it through BooleanPreference, which is built by create over
 * the shared preferences.
 */
package com.velvivia.drivemode.pref.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.data.prefs.BooleanPreference;

public class AutoReplyAcknowledgementConfig {

    /**
     * Holds the class's simple name, "AutoReplyAcknowledgementConfig".
     */
    public final static String simpleName = AutoReplyAcknowledgementConfig.class.getSimpleName();

    private final BooleanPreference acknowledgedPreference;

    private AutoReplyAcknowledgementConfig(Context context) {
        final SharedPreferences pref = SharedPreferencesUtils.getSharedPreferences(context);
        // The flag reads false until setAcknowledged stores a value under the resource key.
        this.acknowledgedPreference = new BooleanPreference(pref, context.getString(R.string.pref_acknowledged_auto_reply_key), false);
    }

    public static AutoReplyAcknowledgementConfig create(Context context) {
        return new AutoReplyAcknowledgementConfig(context);
    }

    public boolean isAcknowledged() {
        return acknowledgedPreference.getValue();
    }

    public void setAcknowledged(boolean acknowledged) {
        acknowledgedPreference.setValue(acknowledged);
    }
}
