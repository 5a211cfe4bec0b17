/*
 * Persists a single nullable default MAC address string under one shared-preferences key. It can
 * be read and written directly or watched as an RxJava 2 stream of Optional. Outside the class,
 * instances come only from create, and init binds the preference once with a null default, so
 * getDefaultMacAddress returns null until an address is set.
 */
package com.dravero.datasource.pref.model.hardware

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.memoizrlabs.retrooptional.Optional
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable

open class ControllerConfig private constructor(preferences: RxSharedPreferences) {

    private val defaultMacAddress: Preference<String>

    fun getDefaultMacAddress(): String? {
        return defaultMacAddress.get()
    }

    fun setDefaultMacAddress(value: String?) {
        defaultMacAddress.set(value)
    }

    fun watchKKPDefaultMacAddress(): Observable<Optional<String>> {
        // Bridges to RxJava 2; each emitted address is wrapped with Optional.ofNullable before
        // conversion, so an unset address comes out as an empty Optional.
        return RxJavaInterop.toV2Observable(defaultMacAddress.asObservable().map<Optional<String>>({ Optional.ofNullable(it) }))
    }

    companion object {

        private var defaultMacAddressKey = "pref_kkp_default_mac_address"

        private fun readDefaultMacAddressKey(): String {
            return defaultMacAddressKey
        }

        fun create(rxSharedPreferences: RxSharedPreferences): ControllerConfig {
            return ControllerConfig(rxSharedPreferences)
        }
    }

    init {
        // A null default means no address is assumed, which the watch method turns into an empty
        // Optional.
        defaultMacAddress = preferences.getString(readDefaultMacAddressKey(), null)
    }
}
