/*
 * Keeps one theme campaign flag, whether the winter theme is on, in the private preferences file
 * named "ThemeCampaignConfig", wrapped as an Rx preference. The constructor reads both keys from
 * string resources. Before anything is read, it passes the campaign key and Integer.class to
 * SharedPreferencesUtils.removeIfNotOfType. Both keys are kept in campaignKeys. The setter and
 * getter both go through the one Preference made at construction.
 */
package com.dravero.datasource.pref.model.misc;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.dravero.datasource.R;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ThemeCampaignConfig {
    private final Set<String> campaignKeys;
    private final String campaignKey;

    private Preference<Boolean> winterCampaignPreference;

    private ThemeCampaignConfig(Context context) {
        SharedPreferences preferences = getPreferences(context);
        RxSharedPreferences rxPreferences = RxSharedPreferences.create(preferences);
        campaignKey = context.getString(R.string.pref_theme_campaign_key);
        // Runs on the raw preferences before any Rx preference is created from this file.
        SharedPreferencesUtils.removeIfNotOfType(preferences, campaignKey, Integer.class);
        // Reads false until something stores a value under the winter key.
        winterCampaignPreference = rxPreferences.getBoolean(context.getString(R.string.pref_winter_theme_campaign_key), false);
        Set<String> keys = new HashSet<>();
        keys.add(campaignKey);
        keys.add(context.getString(R.string.pref_winter_theme_campaign_key));
        // The set cannot be changed. If both resource strings were equal, it would hold a single
        // entry.
        campaignKeys = Collections.unmodifiableSet(keys);
    }

    public static ThemeCampaignConfig create(Context appContext) {
        return new ThemeCampaignConfig(appContext);
    }

    /**
     * Static, so other code can open the same file in private mode without building a config.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("ThemeCampaignConfig", Context.MODE_PRIVATE);
    }

    /**
     * Returns this so calls can be chained after create.
     */
    public ThemeCampaignConfig setWinterThemeEnabled(boolean value) {
        winterCampaignPreference.set(value);
        return this;
    }

    public boolean isWinterThemeEnabled() {
        // Gives the stored flag, or the default false when none was ever set.
        return winterCampaignPreference.get();
    }
}
