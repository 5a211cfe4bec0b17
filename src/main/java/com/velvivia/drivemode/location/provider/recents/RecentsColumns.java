/*
 * Defines the column names and content URI of the recents table. RecentsContentValues writes these
 * keys, RecentsCursor reads them and RecentsSelection filters on them.
 */
package com.velvivia.drivemode.location.provider.recents;

import android.net.Uri;
import android.provider.BaseColumns;

public interface RecentsColumns extends BaseColumns {

    String ID = BaseColumns._ID;

    String NAVIGATION_UUID = "navigation_uuid";
    String DESTINATION_ID = "destination_id";
    String USED_DATE = "used_date";
    String TIME_OF_DAY = "time_of_day";
    String START_LAT = "start_lat";
    String START_LNG = "start_lng";
    String START_GEO_HASH = "start_geo_hash";

    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";

    String SOURCE = "source";

    String NAME = "name";
    String ADDRESS = "address";
    String START_DATE = "start_date";
    String END_DATE = "end_date";
    String FAVORITE = "favorite";

    /**
     * Lists all sixteen column names in declaration order for use as a full projection. A new
     * constant must be added here too.
     */
    String[] COLUMNS = {
            ID,
            NAVIGATION_UUID,
            DESTINATION_ID,
            USED_DATE,
            TIME_OF_DAY,
            START_LAT,
            START_LNG,
            START_GEO_HASH,
            CREATED_AT,
            UPDATED_AT,
            SOURCE,
            NAME,
            ADDRESS,
            START_DATE,
            END_DATE,
            FAVORITE
    };

    /**
     * Uses a separate authority from the locations table, so recents queries go to a different
     * provider.
     */
    Uri CONTENT_URI = Uri.parse("content://com.dravero.android.recentdestinationsprovider/recents");
}
