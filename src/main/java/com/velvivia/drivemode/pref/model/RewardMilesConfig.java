/*
 * Stores the reward-miles on/off flag as an RxSharedPreferences Boolean. The key and the default
 * value are both read from app resources when the object is built, so neither is written in the
 * code. Callers build it with create and then read or write the flag.
 */
package com.velvivia.drivemode.pref.model;

import android.content.Context;

import com.velvivia.drivemode.R;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class RewardMilesConfig {

    private final String rewardMilesKey;
    private final Preference<Boolean> rewardMiles;

    private RewardMilesConfig(Context context, RxSharedPreferences rxPreferences) {
        rewardMilesKey = context.getString(R.string.pref_reward_miles_key);
        // The Boolean default from resources applies whenever nothing has been stored under the
        // key.
        Boolean defaultSetting = context.getResources().getBoolean(R.bool.pref_miles_reward_default);
        rewardMiles = rxPreferences.getBoolean(rewardMilesKey, defaultSetting);
    }

    public static RewardMilesConfig create(Context context, RxSharedPreferences rxPreferences) {
        return new RewardMilesConfig(context, rxPreferences);
    }

    public boolean getRewardMiles() {
        return rewardMiles.get();
    }

    public void setRewardMiles(boolean value) {
        rewardMiles.set(value);
    }

}
