/*
 * Persists audio effect settings: an on/off flag and an integer level for bass boost and for
 * loud-less, plus an on/off flag and five numbered values for the equalizer. Each setting is one
 * rx Preference created at construction from its key and default. Each getter repeats that default
 * with ?:, so a null read gives the same result as an unset key. Setters write straight through.
 * Nothing here checks ranges or ties a level to its enabled flag.
 */
package com.dravero.datasource.pref.model.dashboard

import com.f2prateek.rx.preferences.RxSharedPreferences

open class EqualizerConfig private constructor(rxSharedPreferences: RxSharedPreferences) {

  private val bassBoostEnabledPreference = rxSharedPreferences.getBoolean(bassBoostEnabledKey, false)
  /**
   * Bass boost and loud-less levels default to 0, matching the 0 fallback in getBassBoostValue and
   * getLoudLessValue.
   */
  private val bassBoostValuePreference = rxSharedPreferences.getInteger(bassBoostValueKey, 0)
  private val loudLessEnabledPreference = rxSharedPreferences.getBoolean(loudLessEnabledKey, false)
  private val loudLessValuePreference = rxSharedPreferences.getInteger(loudLessValueKey, 0)
  private val equalizerEnabledPreference = rxSharedPreferences.getBoolean(equalizerEnabledKey, false)
  /**
   * Equalizer values default to defaultEqualizerValue, -1, rather than 0. A stored 0 can therefore
   * be told apart from a value never set, as long as -1 itself is not written.
   */
  private val equalizerValue1Preference = rxSharedPreferences.getInteger(equalizerValue1Key, defaultEqualizerValue)
  private val equalizerValue2Preference = rxSharedPreferences.getInteger(equalizerValue2Key, defaultEqualizerValue)
  private val equalizerValue3Preference = rxSharedPreferences.getInteger(equalizerValue3Key, defaultEqualizerValue)
  private val equalizerValue4Preference = rxSharedPreferences.getInteger(equalizerValue4Key, defaultEqualizerValue)
  private val equalizerValue5Preference = rxSharedPreferences.getInteger(equalizerValue5Key, defaultEqualizerValue)

  /**
   * Stores the level as given. This does not turn bass boost on, which has its own flag set
   * through setBassBoostEnabled.
   */
  fun setBassBoostValue(value: Int) {
    bassBoostValuePreference.set(value)
  }

  fun setBassBoostEnabled(value: Boolean) {
    bassBoostEnabledPreference.set(value)
  }

  fun isBassBoostEnabled(): Boolean {
    return bassBoostEnabledPreference.get() ?: false
  }

  fun setLoudLessValue(value: Int) {
    loudLessValuePreference.set(value)
  }

  fun setLoudLessEnabled(value: Boolean) {
    loudLessEnabledPreference.set(value)
  }

  fun isLoudLessEnabled(): Boolean {
    return loudLessEnabledPreference.get() ?: false
  }

  /**
   * Each numbered value has its own key, from key_equalizer_value_1 to key_equalizer_value_5, so
   * setting one leaves the other four unchanged.
   */
  fun setEqualizerValue1(value: Int) {
    equalizerValue1Preference.set(value)
  }

  fun setEqualizerEnabled(value: Boolean) {
    equalizerEnabledPreference.set(value)
  }

  fun isEqualizerEnabled(): Boolean {
    return equalizerEnabledPreference.get() ?: false
  }

  /**
   * Returns 0 when nothing was stored, the same as the constructor default.
   */
  fun getBassBoostValue(): Int {
    return bassBoostValuePreference.get() ?: 0
  }

  fun setEqualizerValue2(value: Int) {
    equalizerValue2Preference.set(value)
  }

  fun getLoudLessValue(): Int {
    return loudLessValuePreference.get() ?: 0
  }

  fun setEqualizerValue3(value: Int) {
    equalizerValue3Preference.set(value)
  }

  fun getEqualizerValue1(): Int {
    // On a fresh install this returns -1, from either the preference default or the fallback.
    return equalizerValue1Preference.get() ?: defaultEqualizerValue
  }

  fun setEqualizerValue4(value: Int) {
    equalizerValue4Preference.set(value)
  }

  fun getEqualizerValue2(): Int {
    return equalizerValue2Preference.get() ?: defaultEqualizerValue
  }

  fun setEqualizerValue5(value: Int) {
    equalizerValue5Preference.set(value)
  }

  fun getEqualizerValue3(): Int {
    return equalizerValue3Preference.get() ?: defaultEqualizerValue
  }

  fun getEqualizerValue4(): Int {
    return equalizerValue4Preference.get() ?: defaultEqualizerValue
  }

  fun getEqualizerValue5(): Int {
    return equalizerValue5Preference.get() ?: defaultEqualizerValue
  }

  companion object {
    @JvmField val bassBoostEnabledKey = "key_bass_boost_enabled"
    @JvmField val bassBoostValueKey = "key_bass_boost_value"
    @JvmField val loudLessEnabledKey = "key_loud_less_enabled"
    @JvmField val loudLessValueKey = "key_loud_less_value"
    @JvmField val equalizerEnabledKey = "key_equalizer_enabled"
    @JvmField val equalizerValue1Key = "key_equalizer_value_1"
    @JvmField val equalizerValue2Key = "key_equalizer_value_2"
    @JvmField val equalizerValue3Key = "key_equalizer_value_3"
    @JvmField val equalizerValue4Key = "key_equalizer_value_4"
    @JvmField val equalizerValue5Key = "key_equalizer_value_5"

    /**
     * Shared by all five equalizer preferences and their getters, so changing it changes what
     * every unset equalizer value reads as.
     */
    @JvmField val defaultEqualizerValue = -1

    fun create(rxSharedPreferences: RxSharedPreferences): EqualizerConfig {
      return EqualizerConfig(rxSharedPreferences)
    }
  }
}
