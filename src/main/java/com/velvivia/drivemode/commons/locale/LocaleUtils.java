/*
 * Helpers that parse stored locale codes, report the current resource locale in several formats,
 * and build the sorted list of languages offered in settings. A code is accepted in two shapes
 * only: a 2-letter language, or 5 characters made of language, separator and country. Display
 * names come from the parallel special_locale_codes and special_locale_names arrays when a code is
 * listed there. Otherwise the locale's name for itself is used, and the first letter is uppercased
 * in both cases.
 */
package com.velvivia.drivemode.commons.locale;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.velvivia.drivemode.R;
import com.memoizrlabs.retrooptional.Optional;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
        throw new AssertionError("no instance");
    }

    public static Optional<Locale> parseLocale(Optional<String> localePref) {
        if(!localePref.isPresent()) return Optional.empty();
        String newLocale = localePref.get();
        Locale locale;
        // "de" gives Locale("de"). "pt-BR" and "pt_BR" both give Locale("pt", "BR"), because the
        // character at index 2 is skipped. A 3-letter code such as "eng" returns empty.
        switch (newLocale.length()) {
            case 2:
                locale = new Locale(newLocale);
                break;
            case 5:
                String lang = newLocale.substring(0, 2);
                String country = newLocale.substring(3, 5);
                locale = new Locale(lang, country);
                break;
            default:
                return Optional.empty();
        }
        return Optional.ofNullable(locale);
    }

    public static String getLocalizedName(Context context, Locale locale) {
        Resources res = context.getResources();
        String[] keys = res.getStringArray(R.array.special_locale_codes);
        String[] values = res.getStringArray(R.array.special_locale_names);
        // The two arrays are matched by index, so names[i] labels codes[i]. They must keep the
        // same length and order.
        String displayName = findSpecialLocaleName(locale, keys, values);
        return capitalize(displayName);
    }


    private static String capitalize(String s) {
        if (!s.isEmpty()) {
            // Only the first character is uppercased, so "español" becomes "Español" and the rest
            // is left as it is.
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }
        return s;
    }

    private static String findSpecialLocaleName(Locale locale, String[] keys, String[] values) {
        // Locale.toString joins language and country with an underscore, so keys must be written
        // like "zh_TW", not "zh-TW".
        final String localeStr = locale.toString();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(localeStr)) {
                return values[i];
            }
        }
        // Falls back to the name in the locale's own language, so French shows as "français"
        // whatever the current UI language.
        return locale.getDisplayName(locale);
    }

    public static boolean isLocalized(Context context) {
        return context.getResources().getBoolean(R.bool.localized);
    }

    public static boolean isLanguage(Context context, String langCode) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // Locale.getLanguage is lowercase, so the argument is lowercased before comparing and "EN"
        // matches an English configuration.
        return langCode.toLowerCase(Locale.ROOT).equals(currentLocale.getLanguage());
    }

    public static float getLocalizationProgress(Context context) {
        // With base and parent base both 1, the raw resource fraction is returned, so "80%" yields
        // 0.8.
        return context.getResources().getFraction(R.fraction.localization_progress, 1, 1);
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static String getLocaleTag(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // On API 21 and later this yields a language tag such as "en-US". Older releases build the
        // same shape by hand from language and country.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return currentLocale.toLanguageTag();
        }
        return currentLocale.getLanguage() + '-' + currentLocale.getCountry();
    }

    /**
     * @return e.g. "en" for other languages and "zh-cn" or "zh-tw" for Chinese.
     */
    public static String getLanguageCode(Context context) {
        final Locale currentLocale = context.getResources().getConfiguration().locale;
        String language = currentLocale.getLanguage();
        if ("zh".equals(language)) {
            // A configuration of language "zh" with country "TW" becomes "zh-tw". Every other
            // language is returned without a country.
            language += '-' + currentLocale.getCountry().toLowerCase(Locale.ROOT);
        }

        return language;
    }

    public static List<LocaleInfo> getAvailableLocales(Context context) {

        final Resources res = context.getResources();

        final String[] availableLangs = res.getStringArray(R.array.app_language_values);
        final List<String> langs = new ArrayList<>(availableLangs.length);
        Collections.addAll(langs, availableLangs);
        // This sort by code only settles the order of entries whose display names compare equal.
        // The results are sorted again by name, and that sort is stable.
        Collections.sort(langs);

        final List<LocaleInfo> results = new ArrayList<>(langs.size());
        final String[] specialCodes = res.getStringArray(R.array.special_locale_codes);
        final String[] specialNames = res.getStringArray(R.array.special_locale_names);

        for (final String langCode : langs) {
            final Locale locale;
            int len = langCode.length();
            // Uses the same length rules as parseLocale, and codes of any other length are left
            // out of the list.
            if (len == 2) {
                locale = new Locale(langCode);
            } else if (len == 5) {
                final String language = langCode.substring(0, 2);
                final String country = langCode.substring(3, 5);
                locale = new Locale(language, country);
            } else {
                locale = null;
            }

            if (locale != null) {
                // finally uses Locale.getDisplayName() with the specified locale
                final String name = findSpecialLocaleName(locale, specialCodes, specialNames);
                results.add(new LocaleInfo(capitalize(name), locale));
            }
        }

        // Sorted by display name through the collator, so accented names follow locale ordering
        // rules rather than raw character codes.
        Collections.sort(results);

        // Add the system default option at the top.
        results.add(0, new LocaleInfo(res.getString(R.string.settings_language_system_default_selection), null));

        return results;
    }

    public static class LocaleInfo implements Comparable {
        /**
         * Shared by all instances and created from the default locale when the class initializes,
         * so later Locale.setDefault calls do not change the ordering.
         */
        static final Collator collator = Collator.getInstance();

        private final String name;
        private final Locale locale;

        public LocaleInfo(String name, Locale locale) {
            this.name = name;
            this.locale = locale;
        }

        public int compareByName(LocaleInfo o) {
            return collator.compare(name, o.name);
        }

        public String getName() {
            return name;
        }

        public Locale getLocale() {
            return locale;
        }

        @Override
        public int compareTo(Object o) {
            // Raw Comparable, so comparing against anything other than a LocaleInfo throws
            // ClassCastException.
            return compareByName((LocaleInfo) o);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
