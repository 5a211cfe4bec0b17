/*
 * Collects column values for writing a contact log row: each setter puts one column into the
 * inherited values field and returns this for chaining, and getUri sends the write to the contact
 * log content URI.
 */
package com.velvivia.drivemode.contact.provider.contactlogs;

import android.net.Uri;

import com.velvivia.android.commons.db.AbstractContentValues;

import java.util.Date;

public class ContactlogsContentValues extends AbstractContentValues {

    @Override
    public Uri getUri() {
        return ContactLogsColumns.CONTENT_URI;
    }


    public ContactlogsContentValues setDirectionType(DirectionType value) {
        // Enums are stored by ordinal, for example OUTGOING as 1, which is how ContactLogsCursor
        // reads them back. Reordering the constants would change the meaning of rows already
        // stored.
        values.put("direction_type", value == null ? null : value.ordinal());
        return this;
    }

    public ContactlogsContentValues setType(Type value) {
        values.put("type", value == null ? null : value.ordinal());
        return this;
    }

    public ContactlogsContentValues setLat(Double value) {
        values.put("lat", value);
        return this;
    }

    public ContactlogsContentValues setTimeOfDay(Integer value) {
        values.put("time_of_day", value);
        return this;
    }

    public ContactlogsContentValues setDest(String value) {
        values.put("dest", value);
        return this;
    }

    public ContactlogsContentValues setCreatedAt(Date value) {
        // Stored as epoch milliseconds from getTime, so new Date(1000) becomes 1000; null is
        // stored as null.
        values.put("created_at", value == null ? null : value.getTime());
        return this;
    }

    public ContactlogsContentValues setLng(Double value) {
        values.put("lng", value);
        return this;
    }

    public ContactlogsContentValues setGeoHash(String value) {
        values.put("geo_hash", value);
        return this;
    }
}
