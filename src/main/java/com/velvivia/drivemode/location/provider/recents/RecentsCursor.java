package com.velvivia.drivemode.location.provider.recents;

import android.database.Cursor;

import com.velvivia.android.commons.db.AbstractCursor;

import java.util.Date;

/**
 * Cursor wrapper for the {@code recents} table.
 */
public class RecentsCursor extends AbstractCursor {
    /**
     * Typed reads over the recents columns; every getter needs its column in the query's
     * projection.
     */
    public RecentsCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Value of the {@code navigation_uuid} column.
     */

    public String getNavigationUuid() {
        return readString(RecentsColumns.NAVIGATION_UUID);
    }

    /**
     * Value of the {@code destination_id} column.
     */

    public Long getDestinationId() {
        return readLong(RecentsColumns.DESTINATION_ID);

    }

    /**
     * Value of the {@code used_date} column.
     */

    public Date getUsedDate() {
        // Read back as a Date, matching the milliseconds setUsedDate writes.
        return readDate(RecentsColumns.USED_DATE);
    }

    /**
     * Value of the {@code time_of_day} column.
     */

    public Integer getTimeOfDay() {
        return readInteger(RecentsColumns.TIME_OF_DAY);
    }

    /**
     * Value of the {@code start_lat} column.
     */

    public Double getStartLat() {
        return readDouble(RecentsColumns.START_LAT);
    }

    /**
     * Value of the {@code start_lng} column.
     */

    public Double getStartLng() {
        return readDouble(RecentsColumns.START_LNG);
    }

    /**
     * Value of the {@code start_geo_hash} column.
     */

    public String getStartGeoHash() {
        // Unlike the other getters, this reads the string directly by cached column index.
        return getString(columnIndexOf(RecentsColumns.START_GEO_HASH));
    }
    /**
     * Value of the {@code created_at} column.
     */

    public Date getCreatedAt() {
        // created_at and updated_at are stored as long milliseconds and read back as Dates.
        return readDate(RecentsColumns.CREATED_AT);
    }

    /**
     * Value of the {@code updated_at} column.
     */

    public Date getUpdatedAt() {
        return readDate(RecentsColumns.UPDATED_AT);
    }
}
