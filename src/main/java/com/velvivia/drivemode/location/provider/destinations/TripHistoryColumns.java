/*
 * Lists the trip history columns to read: the BaseColumns row id, then distance, start date and
 * end date.
 */
package com.velvivia.drivemode.location.provider.destinations;

import android.provider.BaseColumns;

public final class TripHistoryColumns implements BaseColumns {

    public static final String[] projection =
            new String[] {
                    _ID,
                    "distance",
                    "start_date",
                    "end_date"
            };
}
