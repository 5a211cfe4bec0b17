/*
 * Exposes four float point values (balance, accumulated, safety, distance) as reactive
 * preferences, each stored under a key read from string resources. Instances come only from
 * create, since the constructor is private.
 */
package com.dravero.datasource.pref.model.points

import android.content.Context
import com.dravero.datasource.R
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences

open class PointConfig private constructor(context: Context, preferences: RxSharedPreferences) {
    private val balanceKey: String = context.getString(R.string.pref_points_balance)
    private val accumulatedKey: String = context.getString(R.string.pref_points_accumulated)
    private val safetyKey: String = context.getString(R.string.pref_points_safety)
    private val distanceKey: String = context.getString(R.string.pref_points_distance)

    /**
     * Each Preference falls back to 0f whenever nothing has been saved under its key.
     */
    val balance: Preference<Float> = preferences.getFloat(balanceKey, 0f)
    val accumulated: Preference<Float> = preferences.getFloat(accumulatedKey, 0f)
    val safety: Preference<Float> = preferences.getFloat(safetyKey, 0f)
    val distance: Preference<Float> = preferences.getFloat(distanceKey, 0f)

    companion object {
        // @JvmStatic lets Java callers write PointConfig.create(...) directly instead of going
        // through Companion.
        @JvmStatic
        fun create(context: Context, rxSharedPreferences: RxSharedPreferences): PointConfig =
                PointConfig(context, rxSharedPreferences)
    }
}
