/*
 * Holds the dashboard's card switches and an announcement-read flag in shared preferences. Each
 * flag is one rx Preference, built once at construction with its key and default. The
 * get...Preference methods hand out those same objects for callers to use directly, while the
 * is...Enabled methods return only the current value. Every card switch defaults to true, so all
 * of them stay on until changed, and the announcement starts unread.
 */
package com.dravero.datasource.pref.model.dashboard

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

open class ConfigureCardsConfig private constructor(rxSharedPreferences: RxSharedPreferences) {

  /**
   * Defaults to false, so the announcement counts as unread until setAnnouncementRead(true) is
   * called.
   */
  private val announcementReadPreference: Preference<Boolean> = rxSharedPreferences.getBoolean(announcementReadKey, false)

  /**
   * The card switches default to true. Renaming a key in the companion would leave values saved
   * under the old key unread.
   */
  private val missedCallPreference: Preference<Boolean> = rxSharedPreferences.getBoolean(missedCallEnableKey, true)
  private val recommendedCallPreference: Preference<Boolean> = rxSharedPreferences.getBoolean(recommendedCallEnableKey, true)
  private val searchLocationPreference: Preference<Boolean> = rxSharedPreferences.getBoolean(searchLocationEnableKey, true)
  private val recommendedDestPreference: Preference<Boolean> = rxSharedPreferences.getBoolean(recommendedDestEnableKey, true)

  /**
   * Returns the same instance on every call, so writes through it and through setAnnouncementRead
   * hit the same key.
   */
  fun getAnnouncementReadPreference(): Preference<Boolean> {
    return announcementReadPreference
  }

  fun setAnnouncementRead(read: Boolean) {
    announcementReadPreference.set(read)
  }

  /////////////////////////////////////////////////////
  // Dashboard Content Configuration Preferences
  /////////////////////////////////////////////////////

  fun getMissedCallPreference(): Preference<Boolean> {
    return missedCallPreference
  }

  fun getRecommendedCallPreference(): Preference<Boolean> {
    return recommendedCallPreference
  }

  fun getSearchLocationPreference(): Preference<Boolean> {
    return searchLocationPreference
  }

  fun getRecommendedDestPreference(): Preference<Boolean> {
    return recommendedDestPreference
  }

  /////////////////////////////////////////////////////
  // Dashboard Content Configuration Preferences
  /////////////////////////////////////////////////////


  fun isMissedCallEnabled(): Boolean {
    // The true fallback matches the constructor default, so a null read still leaves the card on.
    return missedCallPreference.get() ?: true
  }

  fun isRecommendedCallEnabled(): Boolean {
    return recommendedCallPreference.get() ?: true
  }

  fun isRecommendedDestEnabled(): Boolean {
    return recommendedDestPreference.get() ?: true
  }

  companion object {
    @JvmField val announcementReadKey = "key_announcement_dashboard_configuration_read"
    @JvmField val missedCallEnableKey = "key_missed_call_enable"
    @JvmField val recommendedCallEnableKey = "key_recommended_call_enable"
    @JvmField val searchLocationEnableKey = "key_search_location_enable"
    @JvmField val recommendedDestEnableKey = "key_recommended_dest_enable"

    fun create(rxSharedPreferences: RxSharedPreferences): ConfigureCardsConfig {
      return ConfigureCardsConfig(rxSharedPreferences)
    }
  }
}
