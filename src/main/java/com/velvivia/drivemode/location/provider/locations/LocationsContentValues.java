/*
 * Builds the values for one locations row through chained setters, each of which writes one
 * LocationsColumns key into the inherited values map and returns this. The row is then sent to
 * CONTENT_URI through insert. Object-typed setters such as Double or Float store a null argument
 * as-is. Enums and dates are converted to a label string and epoch milliseconds before storing.
 */
package com.velvivia.drivemode.location.provider.locations;

import android.content.ContentResolver;
import android.net.Uri;

import com.velvivia.android.commons.db.AbstractContentValues;
import com.velvivia.drivemode.location.entity.LocationTrack;
import com.velvivia.drivemode.location.provider.LocationsProvider;

import java.util.Date;
import java.util.UUID;

public class LocationsContentValues extends AbstractContentValues {

    @Override
    public Uri getUri() {
        return LocationsColumns.CONTENT_URI;
    }

    /**
     * When notify is true, this defers to the inherited one-argument insert. Otherwise it sends
     * the accumulated values to the URI that LocationsProvider.buildUriWithNotify derives from
     * CONTENT_URI with false.
     */
    public Uri insert(ContentResolver contentResolver, boolean notify) {
        if(notify) {
            return insert(contentResolver);
        }
        return contentResolver.insert(LocationsProvider.buildUriWithNotify(LocationsColumns.CONTENT_URI, false), getValues());
    }

    /**
     * Stores the enum's label string rather than its name or ordinal. LocationsSelection.whereType
     * matches on the same label, so the two must stay in step.
     */
    public LocationsContentValues setType(LocationTrack.Type value) {
        values.put(LocationsColumns.TYPE, value == null ? null : value.label);
        return this;
    }

    /**
     * Takes a boxed Boolean, so null clears the column instead of storing false.
     */
    public LocationsContentValues setMockProvider(Boolean value) {
        values.put(LocationsColumns.IS_MOCK_PROVIDER, value);
        return this;
    }

    public LocationsContentValues setLat(Double value) {
        values.put(LocationsColumns.LAT, value);
        return this;
    }

    public LocationsContentValues setAccuracy(Float value) {
        values.put(LocationsColumns.ACCURACY, value);
        return this;
    }

    public LocationsContentValues setTimeOfDay(Integer value) {
        values.put(LocationsColumns.TIME_OF_DAY, value);
        return this;
    }

    public LocationsContentValues setTime(Long value) {
        values.put(LocationsColumns.TIME, value);
        return this;
    }

    public LocationsContentValues setGeoHash(String value) {
        values.put(LocationsColumns.GEO_HASH, value);
        return this;
    }

    /**
     * Stores epoch milliseconds, so a Date built from 1500 ms is written as 1500. Null is kept as
     * null.
     */
    public LocationsContentValues setCreatedAt(Date value) {
        values.put(LocationsColumns.CREATED_AT, value == null ? null : value.getTime());
        return this;
    }

    /**
     * Stores the UUID's string form. Unlike setType and setCreatedAt, a null argument throws
     * NullPointerException from toString.
     */
    public LocationsContentValues setUuid(UUID value) {
        values.put(LocationsColumns.UUID, value.toString());
        return this;
    }

    public LocationsContentValues setLng(Double value) {
        values.put(LocationsColumns.LNG, value);
        return this;
    }

    public LocationsContentValues setBearingAccuracyDegrees(Float value) {
        values.put(LocationsColumns.BEARING_ACCURACY_DEGREES, value);
        return this;
    }

    public LocationsContentValues setProvider(String value) {
        values.put(LocationsColumns.PROVIDER, value);
        return this;
    }

    /**
     * Same string conversion as setUuid. A null trip id throws before anything is stored.
     */
    public LocationsContentValues setRawTripId(UUID value) {
        values.put(LocationsColumns.RAW_TRIP_ID, value.toString());
        return this;
    }

    public LocationsContentValues setDistance(Double value) {
        values.put(LocationsColumns.DISTANCE, value);
        return this;
    }

    public LocationsContentValues setSpeedAccuracyMetersPerSecond(Float value) {
        values.put(LocationsColumns.SPEED_ACCURACY_METERS_PER_SECOND, value);
        return this;
    }

    public LocationsContentValues setBearing(Double value) {
        values.put(LocationsColumns.BEARING, value);
        return this;
    }

    public LocationsContentValues setVerticalAccuracyMeters(Float value) {
        values.put(LocationsColumns.VERTICAL_ACCURACY_METERS, value);
        return this;
    }

    public LocationsContentValues setSpeed(Double value) {
        values.put(LocationsColumns.SPEED, value);
        return this;
    }

    public LocationsContentValues setAltitude(Double value) {
        values.put(LocationsColumns.ALTITUDE, value);
        return this;
    }
}
