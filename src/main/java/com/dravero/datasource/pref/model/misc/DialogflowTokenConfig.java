/*
 * Persists a Dialogflow access token and its expiration time in a private SharedPreferences file,
 * through RxSharedPreferences wrappers. Instances come from create, which binds both preferences
 * once. Each getter reads the stored value when it is called, and each setter writes straight back
 * to the file.
 */
package com.dravero.datasource.pref.model.misc;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravero.datasource.R;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

public class DialogflowTokenConfig {
    private static final String PREF_FILE_NAME = "Dialogflow";

    private Preference<String> token;
    private Preference<Long> expirationTime;

    private DialogflowTokenConfig(Context context) {
        final RxSharedPreferences prefs = RxSharedPreferences.create(getPreferences(context));
        // Unset keys read back as their defaults: an empty token and an expiration time of -1.
        token = prefs.getString(context.getString(R.string.pref_dialogflow_tokey_key), "");
        expirationTime = prefs.getLong(context.getString(R.string.pref_dialogflow_tokey_expiration_time_key), -1L);
    }

    public static DialogflowTokenConfig create(Context context) {
        return new DialogflowTokenConfig(context);
    }

    /**
     * Each instance opens the same file, because the file name is a static constant.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return token.get();
    }

    public void setToken(String token) {
        this.token.set(token);
    }

    public long getExpirationTime() {
        return expirationTime.get();
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime.set(expirationTime);
    }
}
