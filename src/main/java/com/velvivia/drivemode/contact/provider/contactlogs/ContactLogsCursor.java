/*
 * Wraps a query cursor over the contact log table and turns each column of the current row into a
 * typed value. Stored integers are mapped back to the Type and DirectionType enums.
 */
package com.velvivia.drivemode.contact.provider.contactlogs;

import android.database.Cursor;

import com.velvivia.android.commons.db.AbstractCursor;

import java.util.Date;

public class ContactLogsCursor extends AbstractCursor {


    public ContactLogsCursor(Cursor cursor) {
        super(cursor);
    }


    public String getDest() {
        return getString(columnIndexOf("dest"));
    }

    /**
     * The type column holds an enum ordinal, so a stored 1 becomes MESSAGE; a value outside 0 to 2
     * throws ArrayIndexOutOfBoundsException.
     */
    public Type getType() {
        Integer result = readInteger("type");
        return result == null ? null : Type.values()[result];
    }

    public DirectionType getDirectionType() {
        Integer result = readInteger("direction_type");
        return result == null ? null : DirectionType.values()[result];
    }

    public Double getLat() {
        return readDouble("lat");
    }

    public Double getLng() {
        return readDouble("lng");
    }

    public Integer getTimeOfDay() {
        return readInteger("time_of_day");
    }

    public String getGeoHash() {
        return getString(columnIndexOf("geo_hash"));
    }

    public Date getCreatedAt() {
        return readDate("created_at");
    }
}
