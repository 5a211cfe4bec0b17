/*
 * Holds five on/off switches for the global menu's application, navigation, music, call and
 * message entries, each backed by an RxSharedPreferences boolean. Both the key and the default
 * come from app resources, so a resource change moves or resets a setting. Each switch offers a
 * plain read and a getter for the live Preference object.
 */
package com.dravero.datasource.pref.model.globalmenu;

import android.content.Context;

import com.dravero.datasource.R;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class GlobalMenuConfig {

    private final Preference<Boolean> applicationEnabled;

    private final Preference<Boolean> navigationEnabled;

    private final Preference<Boolean> musicEnabled;

    private final Preference<Boolean> callEnabled;

    private final Preference<Boolean> messageEnabled;

    private GlobalMenuConfig(Context context, RxSharedPreferences rxSharedPreferences) {
        // Each entry pairs a string-resource key with a boolean-resource default; the default is
        // used only while nothing is stored under that key.
        applicationEnabled = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_global_menu_application_enabled_key),
                context.getResources().getBoolean(R.bool.pref_global_menu_application_enabled_default)
        );
        navigationEnabled = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_global_menu_navigation_enabled_key),
                context.getResources().getBoolean(R.bool.pref_global_menu_navigation_enabled_default)
        );
        musicEnabled = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_global_menu_music_enabled_key),
                context.getResources().getBoolean(R.bool.pref_global_menu_music_enabled_default)
        );
        callEnabled = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_global_menu_call_enabled_key),
                context.getResources().getBoolean(R.bool.pref_global_menu_call_enabled_default)
        );
        messageEnabled = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_global_menu_message_enabled_key),
                context.getResources().getBoolean(R.bool.pref_global_menu_message_enabled_default)
        );
    }

    public static GlobalMenuConfig create(Context context, RxSharedPreferences rxSharedPreferences) {
        return new GlobalMenuConfig(context, rxSharedPreferences);
    }

    /**
     * Reads the current stored value; use the matching Preference getter below to observe changes
     * or write the value.
     */
    public boolean isApplicationEnabled() {
        return applicationEnabled.get();
    }


    /**
     * Returns the same Preference instance each time, so anything a caller writes through it is
     * what isApplicationEnabled reads next.
     */
    public Preference<Boolean> getApplicationEnabledPreference() {
        return applicationEnabled;
    }

    public boolean isNavigationEnabled() {
        return navigationEnabled.get();
    }

    public Preference<Boolean> getNavigationEnabledPreference() {
        return navigationEnabled;
    }

    public boolean isMusicEnabled() {
        return musicEnabled.get();
    }

    public Preference<Boolean> getMusicEnabledPreference() {
        return musicEnabled;
    }

    public boolean isCallEnabled() {
        return callEnabled.get();
    }

    public Preference<Boolean> getCallEnabledPreference() {
        return callEnabled;
    }

    public boolean isMessageEnabled() {
        return messageEnabled.get();
    }

    public Preference<Boolean> getMessageEnabledPreference() {
        return messageEnabled;
    }
}
