package com.velvivia.drivemode.location.provider.destinations;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and URIs for the destinations table of the destinations provider.
 */
public interface DestinationsColumns extends BaseColumns {

    String AUTHORITY = "com.dravero.android.destinationsprovider";

    String ID = BaseColumns._ID;

    String UUID = "uuid";

    String SOURCE = "source";

    String NAME = "name";

    String ADDRESS = "address";

    String LAT = "lat";

    String LNG = "lng";

    String GEO_HASH = "geo_hash";

    String START_DATE = "start_date";

    String END_DATE = "end_date";

    String FAVORITE = "favorite";

    String FAVORITE_ORDER = "favorite_order";

    String LOCAL_SYNC_DATA1 = "local_sync_data1";

    String LOCAL_SYNC_DATA2 = "local_sync_data2";

    String LOCAL_SYNC_DATA3 = "local_sync_data3";

    String IS_DELETED = "is_deleted";

    String UPDATED_AT = "updated_at";

    String CREATED_AT = "created_at";

    /**
     * Full projection in table order; in-memory cursors (MatrixCursor) fill their rows in this
     * order.
     */
    String[] PROJECTION = {
            ID,
            UUID,
            SOURCE,
            NAME,
            ADDRESS,
            LAT,
            LNG,
            GEO_HASH,
            START_DATE,
            END_DATE,
            FAVORITE,
            FAVORITE_ORDER,
            LOCAL_SYNC_DATA1,
            LOCAL_SYNC_DATA2,
            LOCAL_SYNC_DATA3,
            IS_DELETED,
            UPDATED_AT,
            CREATED_AT
    };

    /**
     * Every live destination, whatever its source.
     */
    Uri DESTINATIONS_URI = Uri.parse("content://" + AUTHORITY + "/destinations");

    Uri CONTENT_URI = DESTINATIONS_URI;

    /**
     * Rows inserted here get the source of the uri.
     */
    Uri MESSAGES_CONTENT_URI = Uri.withAppendedPath(DESTINATIONS_URI, Source.MESSAGES.pathSegment);

    Uri CALENDAR_CONTENT_URI = Uri.withAppendedPath(DESTINATIONS_URI, Source.CALENDAR.pathSegment);

    Uri PRESET_CONTENT_URI = Uri.withAppendedPath(DESTINATIONS_URI, Source.PRESET.pathSegment);

    Uri DIRECT_TYPE_URI = Uri.withAppendedPath(DESTINATIONS_URI, Source.DIRECT_TYPE.pathSegment);

    /**
     * Calendar events of today and the days around it, in the provider's fixed order.
     */
    Uri CALENDAR_RECOMMENDATIONS_URI = Uri.withAppendedPath(CALENDAR_CONTENT_URI, "recommendations");

    /**
     * Favorites in favorite order; rows inserted here become favorites.
     */
    Uri FAVORITES_CONTENT_URI = Uri.withAppendedPath(DESTINATIONS_URI, "favorites");

    /**
     * Messages, calendar, favorites and recents merged into one list.
     */
    Uri RECOMMENDATIONS_URI = Uri.withAppendedPath(DESTINATIONS_URI, "recommendations");

    /**
     * Deleted rows included; bulk inserts here insert or update by uuid (sync).
     */
    Uri ALL_URI = Uri.withAppendedPath(DESTINATIONS_URI, "all");
}
