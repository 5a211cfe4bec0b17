/*
 * Holds the always-black-background switch as a boolean preference whose key and default both come
 * from app resources, read once when create builds the object.
 */
package com.velvivia.drivemode.pref.model;

import android.content.Context;

import com.velvivia.drivemode.R;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class BlackBackgroundConfig {
    private Preference<Boolean> alwaysBlackBackground;

    private BlackBackgroundConfig(Context context, RxSharedPreferences preferences) {
        // The key string and default are resolved here only once; the resource default matters
        // only while the key has never been written.
        alwaysBlackBackground = preferences.getBoolean(
                context.getString(R.string.pref_always_black_background_key),
                context.getResources().getBoolean(R.bool.pref_always_black_background_default)
        );
    }

    public static BlackBackgroundConfig create(Context context, RxSharedPreferences preferences) {
        return new BlackBackgroundConfig(context, preferences);
    }

    public boolean getAlwaysBlackBackground() {
        return alwaysBlackBackground.get();
    }

    public void setAlwaysBlackBackground(boolean alwaysBlackBackground) {
        // this. is needed because the parameter has the same name as the field.
        this.alwaysBlackBackground.set(alwaysBlackBackground);
    }
}
