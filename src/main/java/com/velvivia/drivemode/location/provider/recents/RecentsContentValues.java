/*
 * Each setter writes one RecentsColumns key into the inherited values map and returns this for
 * chaining. The getUri override sends inserts and updates to the recents content URI. Date-typed
 * inputs are stored as epoch milliseconds, matching the readDate getters in RecentsCursor.
 */
package com.velvivia.drivemode.location.provider.recents;

import android.net.Uri;

import com.velvivia.android.commons.db.AbstractContentValues;

import java.util.Date;

/**
 * Content values wrapper for the {@code recents} table.
 */
public class RecentsContentValues extends AbstractContentValues {

    @Override
    public Uri getUri() {
        return RecentsColumns.CONTENT_URI;
    }


    public RecentsContentValues setNavigationUuid(String value) {
        values.put(RecentsColumns.NAVIGATION_UUID, value);
        return this;
    }


    public RecentsContentValues setDestinationId(Long value) {
        values.put(RecentsColumns.DESTINATION_ID, value);
        return this;
    }


    /**
     * Converts to epoch milliseconds, so a Date of 5000 ms and the Long overload given 5000 store
     * the same value. Null is kept as null.
     */
    public RecentsContentValues setUsedDate(Date value) {
        values.put(RecentsColumns.USED_DATE, value == null ? null : value.getTime());
        return this;
    }

    public RecentsContentValues setUsedDate(Long value) {
        values.put(RecentsColumns.USED_DATE, value);
        return this;
    }


    public RecentsContentValues setTimeOfDay(Integer value) {
        values.put(RecentsColumns.TIME_OF_DAY, value);
        return this;
    }


    public RecentsContentValues setStartLat(Double value) {
        values.put(RecentsColumns.START_LAT, value);
        return this;
    }


    public RecentsContentValues setStartLng(Double value) {
        values.put(RecentsColumns.START_LNG, value);
        return this;
    }


    public RecentsContentValues setStartGeoHash(String value) {
        values.put(RecentsColumns.START_GEO_HASH, value);
        return this;
    }


    /**
     * Takes a primitive long, so this column cannot be set to null through this method, unlike the
     * boxed setters above.
     */
    public RecentsContentValues setCreatedAt(long value) {
        values.put(RecentsColumns.CREATED_AT, value);
        return this;
    }


    /**
     * Also primitive, so a timestamp must always be supplied.
     */
    public RecentsContentValues setUpdatedAt(long value) {
        values.put(RecentsColumns.UPDATED_AT, value);
        return this;
    }
}
