/*
 * Adapts an Int preference so that writing adds to the stored count instead of replacing it.
 */
package com.dravero.datasource.pref.adapter

import android.content.SharedPreferences
import com.f2prateek.rx.preferences.Preference

class CounterAdapter(preferences: SharedPreferences) : Preference.Adapter<Int> {

    private val preferences: SharedPreferences

    init {
        this.preferences = preferences
    }

    fun getCount(key: String, preferences: SharedPreferences): Int {
        // A missing key reads as 0.
        return preferences.getInt(key, 0)
    }

    // Adds the given amount to the currently stored count
    fun increment(key: String, amount: Int, editor: SharedPreferences.Editor) {
        // Reads from the preferences given to the constructor, not through the editor, so changes
        // still pending on that editor are not counted.
        val count = getCount(key, preferences)
        editor.putInt(key, count + amount)
    }

    override fun get(key: String, preferences: SharedPreferences): Int {
        return getCount(key, preferences)
    }

    /**
     * Treats value as a delta: with 3 stored, set(key, 2) stages 5 on the editor.
     */
    override fun set(key: String, value: Int, editor: SharedPreferences.Editor) {
        increment(key, value, editor)
    }
}
