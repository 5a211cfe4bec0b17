/*
 * Stores the speed alarm's limit as an Integer preference created without a default.
 */
package com.dravero.datasource.pref.model.dashboard

import com.f2prateek.rx.preferences.RxSharedPreferences

open class SpeedAlarmConfig private constructor(rxSharedPreferences: RxSharedPreferences) {

  private val speedLimitPreference = rxSharedPreferences.getInteger(speedLimitKey)

  open fun getSpeedLimit(): Int {
    val speedLimit = speedLimitPreference.get()
    // A missing, zero or negative limit reads as 100. After setSpeedLimit(0), getSpeedLimit
    // returns 100 while the stored 0 is kept.
    return if (speedLimit == null || speedLimit <= 0) {
      100
    } else speedLimit
  }

  open fun setSpeedLimit(speedLimit: Int) {
    speedLimitPreference.set(speedLimit)
  }

  companion object {
    @JvmField val speedLimitKey = "speed_alarm.speed_limit"

    fun create(rxSharedPreferences: RxSharedPreferences): SpeedAlarmConfig {
      return SpeedAlarmConfig(rxSharedPreferences)
    }
  }
}
