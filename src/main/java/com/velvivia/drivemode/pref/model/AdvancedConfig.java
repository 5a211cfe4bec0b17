/*
 * Builds a string preference for the advanced volume level, stored in the shared preferences that
 * SharedPreferencesUtils returns. The constructor is private, so instances come from create.
 */
package com.velvivia.drivemode.pref.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.data.prefs.StringPreference;
import com.velvivia.drivemode.music.model.MediaStreamManager;

/**
 * Hold configurations for advanced setting
 */
public class AdvancedConfig {

    private StringPreference volumeLevelPreference;

    private AdvancedConfig(Context context) {
        SharedPreferences pref = SharedPreferencesUtils.getSharedPreferences(context);
        // The key comes from a string resource. The default is the enum constant's name, "MEDIUM".
        volumeLevelPreference = new StringPreference(pref, context.getString(R.string.settings_advanced_volume_level_key),
                MediaStreamManager.VolumeLevel.MEDIUM.name());
    }

    public static AdvancedConfig create(Context context) {
        return new AdvancedConfig(context);
    }
}
