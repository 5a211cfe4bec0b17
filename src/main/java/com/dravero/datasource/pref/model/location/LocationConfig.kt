package com.dravero.datasource.pref.model.location

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

open class LocationConfig private constructor(preferences: RxSharedPreferences) {

    private val locationTrack: Preference<Boolean>
    private val locationRecipient: Preference<String>

    fun setLocationRecipient(value: String?) {
        locationRecipient.set(value)
    }

    fun getLocationRecipient(): String? {
        return locationRecipient.get()
    }

    companion object {

        @JvmField
        var locationTrackKey = "location_track"
        @JvmField
        var locationRecipientKey = "location_recipient_key"

        fun create(rxSharedPreferences: RxSharedPreferences): LocationConfig {
            return LocationConfig(rxSharedPreferences)
        }
    }

    init {
        locationTrack = preferences.getBoolean(locationTrackKey, false)
        locationRecipient = preferences.getString(locationRecipientKey, null)
    }
}
