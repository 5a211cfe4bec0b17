/*
 * Wraps the raw Cursor that LocationsSelection.query gets for the locations URI in a typed result,
 * adding nothing beyond the AbstractCursor constructor.
 */
package com.velvivia.drivemode.location.provider.locations;

import android.database.Cursor;

import com.velvivia.android.commons.db.AbstractCursor;

public class LocationsCursor extends AbstractCursor {
    public LocationsCursor(Cursor cursor) {
        super(cursor);
    }
}
