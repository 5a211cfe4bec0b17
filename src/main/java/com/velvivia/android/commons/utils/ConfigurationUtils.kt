/*
 * Reads the screen orientation from a context's current resource configuration, then maps it to a
 * name or a landscape test. The Context overloads go through getOrientation(Configuration). The
 * constructor throws, so only the companion methods are usable.
 */
package com.velvivia.android.commons.utils

import android.content.Context
import android.content.res.Configuration

class ConfigurationUtils private constructor() {

    init {
        throw AssertionError()
    }

    companion object {
        public fun getOrientation(context: Context): Int {
            val configration = context.resources.configuration
            return getOrientation(configration)
        }

        public fun getOrientation(configuration: Configuration): Int {
            return configuration.orientation
        }

        @JvmStatic
        public fun getOrientationName(context: Context): String {
            // Any value other than portrait or landscape, including an undefined orientation,
            // yields "unknown".
            return when (getOrientation(context)) {
                Configuration.ORIENTATION_PORTRAIT -> "portrait"
                Configuration.ORIENTATION_LANDSCAPE -> "landscape"
                else -> "unknown"
            }
        }

        @JvmStatic
        public fun isLandscape(context: Context): Boolean {
            return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
        }
    }
}
