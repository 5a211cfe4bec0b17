package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.memoizrlabs.retrooptional.Optional;

import java.util.Locale;

/**
 * The language the user chose for the app, kept as a code such as "fr" or "pt-BR"; none means
 * the system's language.
 */
public class LocaleConfig {

    private final Preference<String> locale;

    public LocaleConfig(RxSharedPreferences rxSharedPreferences) {
        locale = rxSharedPreferences.getString("pref_app_locale", null);
    }

    /**
     * Empty when none is chosen or the stored code is not 2 or 5 characters long.
     */
    public Optional<Locale> getLocale() {
        String code = locale.get();
        if (code == null) {
            return Optional.empty();
        }
        switch (code.length()) {
            case 2:
                return Optional.of(new Locale(code));
            case 5:
                return Optional.of(new Locale(code.substring(0, 2), code.substring(3, 5)));
            default:
                return Optional.empty();
        }
    }

    /**
     * Null goes back to the system's language.
     */
    public void setLocale(Locale value) {
        if (value == null) {
            locale.delete();
        } else if (value.getCountry().isEmpty()) {
            locale.set(value.getLanguage());
        } else {
            locale.set(value.getLanguage() + "-" + value.getCountry());
        }
    }
}
