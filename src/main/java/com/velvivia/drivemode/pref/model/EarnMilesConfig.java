/*
 * Manages an earn-miles setting: one global boolean under a resource key, plus per-product state
 * strings and enabled flags stored under keys built from that key and a product id. The global
 * flag goes through RxSharedPreferences, while per-product values are written and read through
 * SharedPreferencesUtils.open(context). observeEnabled reads the per-product flag through
 * RxSharedPreferences, so it sees saveEnabled's writes only when both resolve to the same
 * preferences store.
 */
package com.velvivia.drivemode.pref.model;

import android.content.Context;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.R;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import rx.Observable;

public class EarnMilesConfig {
    private final Context context;
    private final RxSharedPreferences preferences;
    private final Preference<Boolean> earnMiles;
    private final String earnMilesKey;
    /**
     * With global key K and product id p these formats give K.p.state and K.p.enabled.
     */
    private final String stateKeyFormat;
    private final String enabledKeyFormat;

    private EarnMilesConfig(Context context, RxSharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        this.earnMilesKey = context.getString(R.string.pref_earn_miles_key);
        this.stateKeyFormat = earnMilesKey + ".%s.state";
        this.enabledKeyFormat = earnMilesKey + ".%s.enabled";

        // The global flag falls back to the resource boolean while its key is unset.
        this.earnMiles = this.preferences.getBoolean(
                earnMilesKey,
                context.getResources().getBoolean(
                        R.bool.pref_earn_miles_default
                )
        );
    }

    public static EarnMilesConfig create(Context context, RxSharedPreferences preferences) {
        return new EarnMilesConfig(context, preferences);
    }

    public boolean getEarnMiles() {
        return earnMiles.get();
    }

    public void setEarnMiles(boolean earnMiles) {
        this.earnMiles.set(earnMiles);
    }

    public void saveState(String productId, String state) {
        // apply() updates the in-memory values at once and writes to disk later, so an immediately
        // following getState already sees the new state.
        SharedPreferencesUtils.open(context)
                .edit()
                .putString(String.format(Locale.US, stateKeyFormat, productId), state)
                .apply();
    }

    public String getState(String productId) {
        // Returns null for a product whose state was never saved.
        return SharedPreferencesUtils.open(context).getString(String.format(Locale.US, stateKeyFormat, productId), null);
    }

    public void saveEnabled(String productId, boolean earnMiles) {
        SharedPreferencesUtils.open(context)
                .edit()
                .putBoolean(String.format(Locale.US, enabledKeyFormat, productId), earnMiles)
                .apply();
    }

    public boolean isEnabled(String productId) {
        // Products never saved read as disabled.
        return SharedPreferencesUtils.open(context).getBoolean(String.format(Locale.US, enabledKeyFormat, productId), false);
    }

    public Observable<Boolean> observeEnabled(String productId) {
        // Same key format as saveEnabled and the same false default as isEnabled, so an unset
        // product emits false first.
        final String key = String.format(Locale.US, enabledKeyFormat, productId);
        return preferences.getBoolean(
                key,
                false
        ).asObservable();
    }

    /**
     * Adds every stored key that starts with the earn-miles key, which takes in the global key and
     * all per-product state and enabled keys; whole keys are added, not product ids, the set
     * ignores duplicates, and a null set is skipped.
     */
    void collectStartingKeys(ConcurrentSkipListSet<String> appIds) {
        if (appIds == null) return;
        Set<String> keys = SharedPreferencesUtils.open(context).getAll().keySet();
        for (String key : keys) {
            if (key.startsWith(earnMilesKey)) {
                appIds.add(key);
            }
        }
    }

    public Observable<Boolean> observeEarnMiles() {
        // Builds a new preference with the same key and resource default as the earnMiles field,
        // so it emits the values that getEarnMiles reads.
        return 
                preferences.getBoolean(
                        earnMilesKey,
                        context.getResources().getBoolean(R.bool.pref_earn_miles_default)
                ).asObservable();
    }

}
