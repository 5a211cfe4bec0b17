/*
 * Persists whether the dashboard always uses a black background. The key and its default both come
 * from app resources, so they are resolved once, when create builds the instance from a Context.
 */
package com.dravero.datasource.pref.model.dashboard

import android.content.Context
import com.dravero.datasource.R
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

open class BlackBackgroundConfig private constructor(context: Context, rxSharedPreferences: RxSharedPreferences) {

  private val preference: Preference<Boolean> = rxSharedPreferences.getBoolean(
      context.getString(R.string.pref_always_black_background_key),
      context.resources.getBoolean(R.bool.pref_always_black_background_default)
  )

  fun setBlackBackgroundEnabled(enabled: Boolean) {
    preference.set(enabled)
  }

  fun isBlackBackgroundEnabled(): Boolean {
    // The false fallback applies only if the preference yields null. An unset key otherwise reads
    // as the resource default.
    return preference.get() ?: false
  }

  companion object {
    fun create(context: Context, rxSharedPreferences: RxSharedPreferences): BlackBackgroundConfig {
      return BlackBackgroundConfig(context, rxSharedPreferences)
    }
  }
}
