/*
 * Defines the column names and content URIs of the locations table. LocationsContentValues writes
 * rows under these keys and LocationsSelection filters on them, so both sides agree on the schema.
 */
package com.velvivia.drivemode.location.provider.locations;

import android.net.Uri;
import android.provider.BaseColumns;

public interface LocationsColumns extends BaseColumns {

    /**
     * Aliases the platform _id column, so whereId in LocationsSelection filters on the standard
     * row key.
     */
    String ID = BaseColumns._ID;

    String UUID = "uuid";

    String RAW_TRIP_ID = "raw_trip_id";

    String TYPE = "type";

    String LAT = "lat";

    String LNG = "lng";

    String ACCURACY = "accuracy";

    String DISTANCE = "distance";

    String TIME_OF_DAY = "time_of_day";

    String GEO_HASH = "geo_hash";

    String SPEED = "speed";

    String SPEED_ACCURACY_METERS_PER_SECOND = "speed_accuracy_meters_per_second";

    String BEARING = "bearing";

    String BEARING_ACCURACY_DEGREES = "bearing_accuracy_degrees";

    String ALTITUDE = "altitude";

    String VERTICAL_ACCURACY_METERS = "vertical_accuracy_meters";

    String TIME = "time";

    String PROVIDER = "provider";

    String IS_MOCK_PROVIDER = "is_mock_provider";

    String CREATED_AT = "created_at";

    /**
     * Lists all twenty column names in declaration order, usable as a full projection. A new
     * column constant must also be added here to appear in it.
     */
    String[] COLUMNS = {
            ID,
            UUID,
            RAW_TRIP_ID,
            TYPE,
            LAT,
            LNG,
            ACCURACY,
            DISTANCE,
            TIME_OF_DAY,
            GEO_HASH,
            SPEED,
            SPEED_ACCURACY_METERS_PER_SECOND,
            BEARING,
            BEARING_ACCURACY_DEGREES,
            ALTITUDE,
            VERTICAL_ACCURACY_METERS,
            TIME,
            PROVIDER,
            IS_MOCK_PROVIDER,
            CREATED_AT
    };

    Uri CONTENT_URI = Uri.parse("content://com.dravero.android.locationsprovider/locations");

    /**
     * Uses the same authority and locations path as CONTENT_URI, with a distance segment appended.
     */
    Uri DISTANCE_CONTENT_URI = Uri.parse("content://com.dravero.android.locationsprovider/locations/distance");
}
