/*
 * Persists a reward-miles flag, whose key and default come from string and boolean resources, and
 * the time of the last reward notification under a fixed key. Outside the class, instances come
 * only from create. Both Preferences are bound once in init using the given Context, which is not
 * kept afterwards. The getters fall back to false and 0 when get yields null.
 */
package com.dravero.datasource.pref.model.miles

import android.content.Context
import com.dravero.datasource.R
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

open class RewardMilesConfig private constructor(context: Context, preferences: RxSharedPreferences) {

    private val rewardMiles: Preference<Boolean>
    private val rewardMilesKey: String
    private val lastNotifiedMillis: Preference<Long>

    fun setRewardMiles(value: Boolean) {
        rewardMiles.set(value)
    }

    fun getRewardMiles(): Boolean {
        return rewardMiles.get() ?: false
    }

    /**
     * When the last reward notification went out; 0 when none did.
     */
    fun getLastNotifiedMillis(): Long {
        return lastNotifiedMillis.get() ?: 0L
    }

    fun setLastNotifiedMillis(value: Long) {
        lastNotifiedMillis.set(value)
    }

    companion object {

        fun create(context: Context, rxSharedPreferences: RxSharedPreferences): RewardMilesConfig {
            return RewardMilesConfig(context, rxSharedPreferences)
        }
    }

    init {
        // Resolved first because the binding below needs it as its key.
        rewardMilesKey = context.getString(R.string.pref_reward_miles_key)
        rewardMiles = preferences.getBoolean(
                rewardMilesKey, context.resources.getBoolean(R.bool.pref_miles_reward_default))
        lastNotifiedMillis = preferences.getLong("reward_last_notified_millis", 0L)
    }
}
