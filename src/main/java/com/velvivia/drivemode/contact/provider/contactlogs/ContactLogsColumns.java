/*
 * Column names and the content URI for the contact log table; the selection and content-values
 * helpers send their queries and writes to this URI.
 */
package com.velvivia.drivemode.contact.provider.contactlogs;

import android.net.Uri;
import android.provider.BaseColumns;

public interface ContactLogsColumns extends BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.dravero.android.contactlogsprovider/contactlogs");

    /**
     * Every column in table order, ready to pass as a query projection.
     */
    String[] PROJECTION = {
        _ID,
        "dest",
        "type",
        "direction_type",
        "lat",
        "lng",
        "time_of_day",
        "geo_hash",
        "created_at",
    };
}
