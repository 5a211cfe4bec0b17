package com.velvivia.drivemode.app.model;

import android.app.Application;
import android.location.Address;

import com.velvivia.android.commons.utils.CalendarUtils;
import com.velvivia.android.commons.utils.DateUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.geo.GeoConverter;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.entity.LocationWrapper;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.destinations.DestinationsSelection;
import com.velvivia.drivemode.location.provider.recents.RecentsColumns;
import com.velvivia.drivemode.location.provider.recents.RecentsContentValues;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RecentHistory {
    public static final String TAG = RecentHistory.class.getSimpleName();

    private final Application application;

    private final GeoConverter geoConverter;

    @Inject
    public RecentHistory(Application application, GeoConverter geoConverter) {
        this.application = application;
        this.geoConverter = geoConverter;
    }

    /**
     * Saves a recent log.
     *
     * @param destination The destination
     * @param location    Current location
     * @param timeStamp   Timestamp of the recent log
     */
    public void logRecent(Destination destination, LocationWrapper location, long timeStamp) {
        // The same call opens every public method here.
        ThreadUtils.assertNotMainThread();
        // Keep in step with logRecent(long, long, LocationWrapper), which writes the same columns.
        // Note the two overloads take their parameters in a different order.
        RecentsContentValues contentValues = new RecentsContentValues()
                .setDestinationId(Long.valueOf(destination.getId()))
                .setUsedDate(Long.valueOf(timeStamp))
                .setTimeOfDay(Integer.valueOf(CalendarUtils.Companion.getTimeOfDayMillis(timeStamp)));

        // A record is written even without a location fix; only the latitude, longitude and
        // geohash values are left out.
        if (location != null && location.getLocation() != null) {
            contentValues
                    .setStartLat(Double.valueOf(location.getLocation().getLatitude()))
                    .setStartLng(Double.valueOf(location.getLocation().getLongitude()))
                    .setStartGeoHash(location.getGeoHash());
        }
        // One row per call; repeated calls with the same arguments add duplicate rows.
        application.getContentResolver().insert(RecentsColumns.CONTENT_URI, contentValues.getValues());
    }

    /**
     * Saves a recent log.
     * This method is like {@link #logRecent(Destination, LocationWrapper, long)} except that this
     * method receives a record id in the Destinations table instead of a Destination instance.
     *
     * @param destinationId Record ID of the destination
     * @param timeStamp     Timestamp of the recent log
     * @param location      Current location
     */
    public void logRecent(long destinationId, long timeStamp, LocationWrapper location) {
        ThreadUtils.assertNotMainThread();
        RecentsContentValues contentValues = new RecentsContentValues()
                .setDestinationId(Long.valueOf(destinationId))
                .setUsedDate(Long.valueOf(timeStamp))
                .setTimeOfDay(Integer.valueOf(CalendarUtils.Companion.getTimeOfDayMillis(timeStamp)));
        if (location != null && location.getLocation() != null) {
            contentValues
                    .setStartLat(Double.valueOf(location.getLocation().getLatitude()))
                    .setStartLng(Double.valueOf(location.getLocation().getLongitude()))
                    .setStartGeoHash(location.getGeoHash());
        }
        application.getContentResolver().insert(RecentsColumns.CONTENT_URI, contentValues.getValues());
    }

    /**
     * Geocodes a destination that has no coordinates, stores it and saves a recent log for it.
     *
     * @param destination Destination to get the geocode
     * @param timeStamp   Timestamp of the destination used by recent logs
     * @param location    Current location
     * @return The geocoded destination, or the given one if it already had coordinates or
     * geocoding failed
     */
    public Destination geocodeDestination(Destination destination, long timeStamp, LocationWrapper location) {
        ThreadUtils.assertNotMainThread();
        // Destinations that already have both coordinates are returned as is, and no recent log is
        // written for them.
        if (destination.getLat() == null || destination.getLng() == null) {
            Address address = geoConverter.geocodeLocation(destination.getAddress());
            // If geocoding finds nothing, the input is returned unchanged and no recent log is
            // written.
            if (address != null) {
                // This is a new Destination built from the original plus the geocoded coordinates;
                // the passed instance is not modified.
                Destination geocoded = new Destination(destination, Double.valueOf(address.getLatitude()),
                        Double.valueOf(address.getLongitude()));
                DestinationsContentValues values = geocoded.toContentValues(geoConverter);
                // This inserts a new row rather than updating one. The returned URI's last segment
                // must be the numeric row id, or parseLong throws.
                long id = Long.parseLong(application.getContentResolver().insert(DestinationsColumns.CONTENT_URI, values.getValues())
                        .getLastPathSegment());
                logRecent(id, timeStamp, location);
                destination = geocoded;
            }
        }
        return destination;
    }

    /**
     * Updates the destination with latitude and longitude geocoded from its address.
     *
     * @param destination The destination to update
     */
    public void updateDestination(Destination destination) {
        ThreadUtils.assertNotMainThread();
        // If geocoding finds nothing, the stored row is left untouched.
        Address address = geoConverter.geocodeLocation(destination.getAddress());
        if (address != null) {
            DestinationsContentValues values = new DestinationsContentValues()
                    .setAddress(destination.getAddress())
                    .setName(destination.getName())
                    .setLng(Double.valueOf(address.getLongitude()))
                    .setLat(Double.valueOf(address.getLatitude()))
                    .setStartDate(0L)
                    .setEndDate(DateUtils.DEFAULT_END_DATE.getTime());
            DestinationsSelection selection = new DestinationsSelection();
            // Limits the update to the row with this destination's id.
            selection.id(new long[]{destination.getId()});
            values.update(application.getContentResolver(), selection);
        }
    }
}
