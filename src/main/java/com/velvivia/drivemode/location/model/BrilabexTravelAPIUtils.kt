/*
 * Looks up sightseeing places around a coordinate through the travel Sdk and picks the nearest one
 * that has a landscape photo. createBounds turns a radius into a rectangle for the query, and
 * findPlacesNear trims the results to the true circle. fetchNearestDetailedPlace then fetches
 * details for each place, closest first. findDetailedPlace turns a miss into an empty Optional.
 */
package com.velvivia.drivemode.location.model

import android.location.Location
import com.velvivia.drivemode.location.utils.LocationUtils
import com.memoizrlabs.retrooptional.Optional
import com.brilabex.travel.sdk.Sdk
import com.brilabex.travel.sdk.places.facade.PlacesQuery
import com.brilabex.travel.sdk.places.model.Category
import com.brilabex.travel.sdk.places.model.DetailedPlace
import com.brilabex.travel.sdk.places.model.Place
import com.brilabex.travel.sdk.places.model.geo.Bounds
import com.brilabex.travel.sdk.places.model.media.Suitability
import com.brilabex.travel.sdk.places.model.media.Type
import timber.log.Timber
import java.io.InterruptedIOException
import java.util.NoSuchElementException
import javax.inject.Inject

class BrilabexTravelAPIUtils @Inject constructor(
        private val brilabexTravelSDK: Sdk
) {
    private fun toLocation(location: com.brilabex.travel.sdk.places.model.geo.Location): Location {
        return Location("").apply {
            latitude = location.a()
            longitude = location.b()
        }
    }

    fun createBounds(latitude: Double, longitude: Double, radiusKm: Double): Bounds {
        // converts the radius from kilometres to degrees of latitude
        val distanceInDegrees = radiusKm / 111.694
        // For radiusKm = 5 the latitude span is about 0.0448 degrees, and the longitude span comes
        // from LocationUtils, which also takes the latitude.
        val lngDistInDegrees = LocationUtils.kmToLongitudeDegrees(radiusKm, latitude)
        val latMax = LocationUtils.offsetLatitude(latitude, distanceInDegrees)
        val latMin = LocationUtils.offsetLatitude(latitude, -distanceInDegrees)
        val lngMax = LocationUtils.offsetLongitude(longitude, lngDistInDegrees)
        val lngMin = LocationUtils.offsetLongitude(longitude, -lngDistInDegrees)
        // Arguments go in this order: max latitude, max longitude, min latitude, min longitude,
        // each narrowed to Float.
        return Bounds(latMax.toFloat(), lngMax.toFloat(), latMin.toFloat(), lngMin.toFloat())
    }

    fun findPlacesNear(latitude: Double, longitude: Double, radiusKm: Double): List<Place> {
        val query = PlacesQuery().apply {
            a(listOf(Category.SIGHTSEEING))
            a(createBounds(latitude, longitude, radiusKm))
        }

        try {
            val places = brilabexTravelSDK.a().a(query)
            val location = LocationUtils.createLocation(latitude, longitude)
            // The query box reaches past the radius at its corners, so a place is kept only when
            // its straight-line distance is under radiusKm. distanceTo gives metres, so 4200 m
            // becomes 4.2 and passes a 5 km radius.
            return places
                    .filter {
                        val poiLocation = toLocation(it.c())
                        location.distanceTo(poiLocation) / 1000 < radiusKm // distance in km < radiusKm
                    }
        } catch (e: InterruptedIOException) {
            // Only an interrupted read is caught, and it yields an empty list rather than an
            // error.
            Timber.e(e, "Can not get place information")
            return ArrayList()
        }
    }

    fun findDetailedPlace(latitude: Double, longitude: Double, radiusKm: Double): Optional<DetailedPlace> {
        try {
            return Optional.of(fetchNearestDetailedPlace(latitude, longitude, radiusKm))
        } catch (e: NoSuchElementException) {
            return Optional.empty()
        }
    }

    fun fetchNearestDetailedPlace(latitude: Double, longitude: Double, radiusKm: Double): DetailedPlace {
        val places = findPlacesNear(latitude, longitude, radiusKm)
        val location = LocationUtils.createLocation(latitude, longitude)

        try {
            // Sorting nearest first makes the first match the closest qualifying place. Each
            // candidate costs one detail request until a match turns up.
            places.sortedBy { location.distanceTo(toLocation(it.c())) }
                    .forEach {
                        val detailedPlace = brilabexTravelSDK.a().a(it.b())
                        detailedPlace.a().a().forEach { medium ->
                            if (medium.a() == Type.PHOTO && medium.c().contains(Suitability.LANDSCAPE)) {
                                // Because forEach is inline, this return leaves
                                // fetchNearestDetailedPlace itself and ends the scan at the first
                                // photo marked LANDSCAPE.
                                return detailedPlace
                            }
                        }
                    }
        } catch (e: InterruptedIOException) {
            // An interrupted detail request abandons the remaining candidates and falls through to
            // the throw below.
            Timber.e(e, "Can not get place details by id")
        }

        throw NoSuchElementException("No place near current location")
    }
}
