/*
 * Static helpers for distances between latitude and longitude pairs given in degrees, using the
 * spherical law of cosines on a fixed radius, plus conversion from kilometres to miles.
 * distanceMiles reuses distanceKm, and every method returns null when any argument is null.
 */
package com.velvivia.drivemode.location.utils

/**
 * Light utility class to deal with location calculations
 */
class LocationUtils private constructor() {

    /**
     * The private constructor together with this throw means no instance can be created, not even
     * through reflection.
     */
    init {
        throw AssertionError()
    }

    companion object {

        /**
         * Radius in kilometres, so distanceKm returns kilometres; changing it rescales every
         * distance.
         */
        @JvmField
        var earthRadius = 6378.137
        @JvmField
        var milesPerKm = 0.62137

        @JvmStatic
        fun kmToMiles(km: Double?): Double? {
            return if (km != null) km * milesPerKm else null
        }

        @JvmStatic
        fun distanceKm(lat1: Double?,
                       lng1: Double?,
                       lat2: Double?,
                       lng2: Double?): Double? {
            // A null in any coordinate gives a null distance. The cosine is clamped to [-1, 1]
            // below because rounding can push it slightly past 1 for identical points, which would
            // make acos return NaN. For the same point twice the sum is 1, acos gives 0 and the
            // result is 0 km.
            if(lat1 == null || lng1 == null || lat2 == null || lng2 == null) return null
            // spherical law of cosines
            return earthRadius * Math.acos(Math.min(1.0, Math.max(-1.0, Math.sin(lat1 * Math.PI / 180) * Math.sin(lat2 * Math.PI / 180) +
                    Math.cos(lat1 * Math.PI / 180) * Math.cos(lat2 * Math.PI / 180) *
                            Math.cos(lng2 * Math.PI / 180 - lng1 * Math.PI / 180))))
        }

        @JvmStatic
        fun distanceMiles(lat1: Double?,
                          lng1: Double?,
                          lat2: Double?,
                          lng2: Double?): Double? {
            // The null from distanceKm passes straight through, so callers only need one null
            // check.
            val km = distanceKm(lat1, lng1, lat2, lng2)
            return if (km != null) km * milesPerKm else null
        }
    }
}
