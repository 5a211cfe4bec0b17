package com.velvivia.drivemode.location.provider.destinations;

import android.database.Cursor;

import com.velvivia.android.commons.db.AbstractCursor;
import com.velvivia.drivemode.location.utils.LocationUtils;

import java.util.Date;

/**
 * Cursor wrapper for the {@code destinations} table; every getter needs its column in the query's
 * projection.
 */
public class DestinationsCursor extends AbstractCursor {

    public DestinationsCursor(Cursor cursor) {
        super(cursor);
    }

    public String getUuid() {
        return readString(DestinationsColumns.UUID);
    }

    /**
     * Stored as the ordinal; null when the column is null.
     */
    public Source getSource() {
        Integer ordinal = readInteger(DestinationsColumns.SOURCE);
        return ordinal == null ? null : Source.values()[ordinal];
    }

    public String getName() {
        return readString(DestinationsColumns.NAME);
    }

    public String getAddress() {
        return readString(DestinationsColumns.ADDRESS);
    }

    public Double getLat() {
        return readDouble(DestinationsColumns.LAT);
    }

    public Double getLng() {
        return readDouble(DestinationsColumns.LNG);
    }

    public String getGeoHash() {
        return readString(DestinationsColumns.GEO_HASH);
    }

    public Date getStartDate() {
        return readDate(DestinationsColumns.START_DATE);
    }

    public Date getEndDate() {
        return readDate(DestinationsColumns.END_DATE);
    }

    /**
     * A null column reads as false.
     */
    public boolean getFavorite() {
        Boolean favorite = readBoolean(DestinationsColumns.FAVORITE);
        return favorite != null && favorite;
    }

    public Integer getFavoriteOrder() {
        return readInteger(DestinationsColumns.FAVORITE_ORDER);
    }

    public String getLocalSyncData1() {
        return readString(DestinationsColumns.LOCAL_SYNC_DATA1);
    }

    public String getLocalSyncData2() {
        return readString(DestinationsColumns.LOCAL_SYNC_DATA2);
    }

    public String getLocalSyncData3() {
        return readString(DestinationsColumns.LOCAL_SYNC_DATA3);
    }

    /**
     * A null column reads as false.
     */
    public boolean isDeleted() {
        Boolean deleted = readBoolean(DestinationsColumns.IS_DELETED);
        return deleted != null && deleted;
    }

    public Date getUpdatedAt() {
        return readDate(DestinationsColumns.UPDATED_AT);
    }

    public Date getCreatedAt() {
        return readDate(DestinationsColumns.CREATED_AT);
    }

    /**
     * Straight-line distance in kilometres from the given point; null without coordinates.
     */
    public Double getDistanceTo(double lat, double lng) {
        return LocationUtils.distanceKm(lat, lng, getLat(), getLng());
    }

    /**
     * Straight-line distance in miles from the given point; null without coordinates.
     */
    public Double getDistanceFrom(double lat, double lng) {
        return LocationUtils.distanceMiles(lat, lng, getLat(), getLng());
    }
}
