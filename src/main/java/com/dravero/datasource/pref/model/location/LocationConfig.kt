/*
 * Holds location-sharing settings: a tracking flag, a recipient, a token and an auto-share
 * opt-out, each bound in init to a public key constant. Callers can use the typed methods or take
 * the raw Preference objects for tracking and recipient, and both routes reach the same stored
 * values. Auto-share is stored inverted, so with its false default isAutoShareEnabled reports true
 * until setAutoShareDisabled(true) is called.
 */
package com.dravero.datasource.pref.model.location

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

open class LocationConfig private constructor(preferences: RxSharedPreferences) {

    private val locationTrack: Preference<Boolean>
    private val locationRecipient: Preference<String>
    private val locationToken: Preference<String>
    private val autoShareDisabled: Preference<Boolean>

    fun isLocationTrackEnabled(): Boolean {
        return locationTrack.get() ?: false
    }

    fun setLocationTrackEnabled(value: Boolean) {
        locationTrack.set(value)
    }

    fun getLocationTrackPreference(): Preference<Boolean> {
        return locationTrack
    }

    fun getLocationRecipientPreference(): Preference<String> {
        return locationRecipient
    }

    /**
     * True once a recipient is stored.
     */
    fun isLocationShareConfigured(): Boolean {
        // A null or an empty recipient both count as unconfigured, so storing "" leaves sharing
        // off.
        return !locationRecipient.get().isNullOrEmpty()
    }

    fun getLocationToken(): String? {
        return locationToken.get()
    }

    fun setLocationToken(value: String?) {
        locationToken.set(value)
    }

    fun isAutoShareEnabled(): Boolean {
        // Inverts the stored flag, so an unset or null flag means auto-share is on.
        return !(autoShareDisabled.get() ?: false)
    }

    fun setAutoShareDisabled(value: Boolean) {
        autoShareDisabled.set(value)
    }

    fun setLocationRecipient(value: String?) {
        locationRecipient.set(value)
    }

    fun getLocationRecipient(): String? {
        return locationRecipient.get()
    }

    companion object {

        /**
         * The keys are mutable static fields for Java callers. init reads them at construction, so
         * a change affects only instances created afterwards.
         */
        @JvmField
        var locationTrackKey = "location_track"
        @JvmField
        var locationRecipientKey = "location_recipient_key"
        @JvmField
        var locationTokenKey = "location_token_key"
        @JvmField
        var autoShareDisabledKey = "location_auto_share_disabled_key"

        fun create(rxSharedPreferences: RxSharedPreferences): LocationConfig {
            return LocationConfig(rxSharedPreferences)
        }
    }

    init {
        locationTrack = preferences.getBoolean(locationTrackKey, false)
        locationRecipient = preferences.getString(locationRecipientKey, null)
        locationToken = preferences.getString(locationTokenKey, null)
        autoShareDisabled = preferences.getBoolean(autoShareDisabledKey, false)
    }
}
