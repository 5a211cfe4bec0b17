/*
 * Lists the widgets the home screen can show, each tied to a config string and a layout resource.
 * The companion finds a widget by its string, and inflate builds that widget's view for a parent
 * container.
 */
package com.velvivia.drivemode.home.entity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvivia.drivemode.R
import java.util.NoSuchElementException

/**
 * value is the string compared by both lookups. layoutRes is private, so a widget's view can only
 * be built through inflate.
 */
enum class HomeWidget private constructor(val value: String, private val layoutRes: Int) {
    CLOCK("clock", R.layout.screen_widget_clock_digital), WEATHER("weather", R.layout.screen_widget_weather), SPEEDOMETER(
            "speedometer", R.layout.screen_widget_speedometer), COMPASS("compass", R.layout.screen_compass_widget);


    fun inflate(context: Context, parent: ViewGroup): View {
        // attachToRoot is false, so the caller must add the returned view itself. The parent only
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(layoutRes, parent, false)
        // Tagging the view with its enum constant lets code that holds only the view tell which
        // widget it shows.
        view.setTag(this)
        return view
    }

    companion object {

        /**
         * Uses an exact, case-sensitive match on value, so callers can check a stored name before
         * getByName throws on a miss.
         */
        fun containsName(value: String): Boolean {
            for (widget in HomeWidget.values()) {
                if (widget.value == value) {
                    return true
                }
            }
            return false
        }

        // Throws NoSuchElementException when no widget has the given value.
        @JvmStatic
        fun getByName(value: String): HomeWidget {
            for (widget in HomeWidget.values()) {
                if (widget.value == value) {
                    return widget
                }
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }

}
