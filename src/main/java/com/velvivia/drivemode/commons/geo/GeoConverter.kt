/*
 * Resolves a free-text location into its best Address with Android's Geocoder, built for the
 * default locale unless one is passed in; callers must stay off the main thread.
 */
package com.velvivia.drivemode.commons.geo

import android.app.Application
import android.location.Address
import android.location.Geocoder
import com.velvivia.android.commons.utils.ThreadUtils
import timber.log.Timber
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class GeoConverter(private val application: Application, open val geocoder: Geocoder) {

    @Inject
    constructor(application: Application) : this(application, Geocoder(application, Locale.getDefault()))

    open fun geocodeLocation(location: String?): Address? {
        // Runs before the null check, so the thread check applies even to null input.
        ThreadUtils.assertNotMainThread()
        if (location == null) return null
        try {
            // Asks for at most one result; an empty or null list yields null, as does an
            // IOException, which is logged rather than thrown.
            val addresses = geocoder.getFromLocationName(location, 1)
            if (addresses != null && addresses.size > 0) {
                return addresses[0]
            }
        } catch (e: IOException) {
            Timber.e(e, "Cannot convert location")
        }

        return null
    }
}
