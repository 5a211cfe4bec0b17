/*
 * Collects the column values of one destinations row and writes them through a ContentResolver.
 * Setters put values into the inherited values under the DestinationsColumns names, turning a
 * Source into its ordinal and a Date into epoch milliseconds, and return this for chaining; update
 * then sends those values with a DestinationsSelection's uri, where clause and arguments.
 */
package com.velvivia.drivemode.location.provider.destinations;

import android.content.ContentResolver;
import android.net.Uri;

import com.velvivia.android.commons.db.AbstractContentValues;

import java.util.Date;

/**
 * Builds one destinations row; each setter returns this so calls can be chained.
 */
public class DestinationsContentValues extends AbstractContentValues {

    @Override
    public Uri getUri() {
        return DestinationsColumns.CONTENT_URI;
    }

    /**
     * Updates the rows the selection matches with these values.
     */
    public int update(ContentResolver contentResolver, DestinationsSelection where) {
        // The target uri comes from the selection, not from getUri, so an update built on a nested
        // selection such as Favorite or All goes to that selection's uri; the result is the count
        // of changed rows the resolver reports.
        return contentResolver.update(where.getUri(), values, where.getSelection(), where.getSelectionArgs());
    }

    public DestinationsContentValues setUuid(String value) {
        values.put(DestinationsColumns.UUID, value);
        return this;
    }

    /**
     * Stores the ordinal; null clears the column.
     */
    public DestinationsContentValues setSource(Source value) {
        // The stored number depends on the order of Source's constants: CALENDAR is stored as 1,
        // and DestinationsCursor.getSource turns 1 back into CALENDAR through Source.values()[1].
        values.put(DestinationsColumns.SOURCE, value == null ? null : value.ordinal());
        return this;
    }

    public DestinationsContentValues setName(String value) {
        values.put(DestinationsColumns.NAME, value);
        return this;
    }

    public DestinationsContentValues setAddress(String value) {
        values.put(DestinationsColumns.ADDRESS, value);
        return this;
    }

    public DestinationsContentValues setLat(Double value) {
        values.put(DestinationsColumns.LAT, value);
        return this;
    }

    public DestinationsContentValues setLng(Double value) {
        values.put(DestinationsColumns.LNG, value);
        return this;
    }

    public DestinationsContentValues setGeoHash(String value) {
        values.put(DestinationsColumns.GEO_HASH, value);
        return this;
    }

    /**
     * Both date setters store epoch milliseconds.
     */
    public DestinationsContentValues setStartDate(Date value) {
        // Date.getTime gives milliseconds since the epoch, so a date one second after the epoch is
        // stored as 1000, the same number the Long overload would be given.
        values.put(DestinationsColumns.START_DATE, value == null ? null : value.getTime());
        return this;
    }

    /**
     * The number is stored as given, so callers must already hold epoch milliseconds for it to
     * match what the Date overload writes.
     */
    public DestinationsContentValues setStartDate(Long value) {
        values.put(DestinationsColumns.START_DATE, value);
        return this;
    }

    public DestinationsContentValues setEndDate(Date value) {
        values.put(DestinationsColumns.END_DATE, value == null ? null : value.getTime());
        return this;
    }

    public DestinationsContentValues setEndDate(Long value) {
        values.put(DestinationsColumns.END_DATE, value);
        return this;
    }

    public DestinationsContentValues setFavorite(Boolean value) {
        values.put(DestinationsColumns.FAVORITE, value);
        return this;
    }

    public DestinationsContentValues setDeleted(Boolean value) {
        values.put(DestinationsColumns.IS_DELETED, value);
        return this;
    }

    public DestinationsContentValues setLocalSyncData1(String value) {
        values.put(DestinationsColumns.LOCAL_SYNC_DATA1, value);
        return this;
    }

    public DestinationsContentValues setLocalSyncData2(String value) {
        values.put(DestinationsColumns.LOCAL_SYNC_DATA2, value);
        return this;
    }

    public DestinationsContentValues setLocalSyncData3(String value) {
        values.put(DestinationsColumns.LOCAL_SYNC_DATA3, value);
        return this;
    }
}
