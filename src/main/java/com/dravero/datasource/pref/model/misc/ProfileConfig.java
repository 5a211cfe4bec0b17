/*
 * Stores the home state code and zip code in a private SharedPreferences file of their own. The
 * constructor wraps each key once in an RxSharedPreferences Preference. The class exposes only
 * setters, so callers that need to read the values must open the same file through getPreferences.
 */
package com.dravero.datasource.pref.model.misc;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravero.datasource.R;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

/**
 * Home profile config (state code and zip code).
 */
public class ProfileConfig {
    private static final String PREF_FILE_NAME = "ProfileConfig";

    private Preference<String> stateCode;
    private Preference<String> zipCode;

    private ProfileConfig(Context context) {
        final RxSharedPreferences prefs = RxSharedPreferences.create(getPreferences(context));
        // No default is passed here, so unset keys fall back to the library's own default.
        stateCode = prefs.getString(context.getString(R.string.pref_home_state_code_key));
        zipCode = prefs.getString(context.getString(R.string.pref_home_zip_code_key));
    }

    public static ProfileConfig create(Context context) {
        return new ProfileConfig(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setStateCode(String stateCode) {
        this.stateCode.set(stateCode);
    }

    public void setZipCode(String zipCode) {
        this.zipCode.set(zipCode);
    }
}
