package com.dravero.datasource.pref.model.miles

import android.content.Context
import com.velvivia.android.commons.utils.SharedPreferencesUtils
import com.dravero.datasource.R
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListSet

open class EarnMilesConfig private constructor(private val context: Context, preferences: RxSharedPreferences) {

    val rxPreferences: RxSharedPreferences
    private val earnMiles: Preference<Boolean>

    private val preferenceKey: String
    private val stateKeyFormat: String
    private val enabledKeyFormat: String

    /**
     * Open so that a subclass can supply a different Context. Every per-item read and write below
     * opens its preferences through this method.
     */
    open fun context(): Context {
        return context
    }

    fun setEarnMiles(value: Boolean) {
        earnMiles.set(value)
    }

    fun getEarnMiles(): Boolean {
        return earnMiles.get()!!
    }

    open fun getState(item: String): String? {
        // With item "a", the key is the earn miles key followed by ".a.state". A missing key
        // returns null.
        return SharedPreferencesUtils.open(context()).getString(String.format(Locale.US,
                stateKeyFormat, item), null)
    }

    open fun setState(item: String, state: String) {
        val editor = SharedPreferencesUtils.open(context()).edit()
        // Writes only when an editor is returned. apply commits the change asynchronously.
        if (editor != null) {
            editor.putString(String.format(Locale.US,
                    stateKeyFormat, item), state)?.apply()
        }
    }

    open fun setEnabled(item: String, enabled: Boolean) {
        val editor = SharedPreferencesUtils.open(context()).edit()
        if (editor != null) {
            editor.putBoolean(String.format(Locale.US,
                    enabledKeyFormat, item), enabled)?.apply()
        }
    }

    // Adds every stored key that starts with the earn miles key to the given set.
    open fun collectStoredItems(collection: ConcurrentSkipListSet<String>?) {
        // A null collection does nothing. The master key itself also passes the prefix test, as do
        // all per-item state and enabled keys.
        if (collection != null) {
            val preferences = SharedPreferencesUtils.open(context()).all
            if (preferences != null) {

                for (key in preferences.keys) {
                    if (key.startsWith(preferenceKey)) {
                        collection.add(key)
                    }
                }
            }
        }
    }

    open fun watchEarnMiles(): Observable<Boolean> {
        // Builds a new Preference with the same key and resource default as earnMiles, so it
        // follows the same stored master flag.
        return RxJavaInterop.toV2Observable(
                rxPreferences.getBoolean(
                        preferenceKey,
                        context().resources.getBoolean(R.bool.pref_earn_miles_default)).asObservable())
    }

    open fun isEnabled(item: String): Boolean {
        // A missing per-item enabled key reads as false.
        return SharedPreferencesUtils.open(context()).getBoolean(String
                .format(Locale.US, enabledKeyFormat, item), false)
    }

    open fun watchEnabled(item: String): Observable<Boolean> {
        val key = String.format(Locale.US, enabledKeyFormat, item)
        // Uses the same key format and false default as isEnabled.
        return RxJavaInterop.toV2Observable(rxPreferences.getBoolean(key, false).asObservable())
    }

    companion object {

        fun create(context: Context, rxSharedPreferences: RxSharedPreferences): EarnMilesConfig {
            return EarnMilesConfig(context, rxSharedPreferences)
        }
    }

    init {
        this.rxPreferences = preferences
        // Must be set before the lines below, which build both formats and the master binding from
        // it.
        preferenceKey = context().getString(R.string.pref_earn_miles_key)
        // Per-item keys are the earn miles key followed by the item and a suffix.
        stateKeyFormat = preferenceKey + ".%s.state"
        enabledKeyFormat = preferenceKey + ".%s.enabled"
        earnMiles = rxPreferences.getBoolean(
                preferenceKey,
                context().resources.getBoolean(R.bool.pref_earn_miles_default))
    }
}
