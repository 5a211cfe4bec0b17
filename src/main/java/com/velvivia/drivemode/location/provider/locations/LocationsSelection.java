/*
 * Builds filters on the locations table through chained where-methods and runs them against
 * CONTENT_URI. The inherited selection string and arguments accumulated by those calls are passed
 * to the resolver by query.
 */
package com.velvivia.drivemode.location.provider.locations;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.android.commons.db.AbstractSelection;
import com.velvivia.drivemode.location.entity.LocationTrack;

import java.util.List;

public class LocationsSelection extends AbstractSelection<LocationsSelection> {

    public LocationsCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor cursor = contentResolver.query(getUri(),
                projection,
                getSelection(),
                getSelectionArgs(),
                sortOrder);
        // The resolver can return null (for example if the provider is unavailable). Callers then
        // get null rather than a wrapper and must check for it.
        if(cursor == null) return null;
        return new LocationsCursor(cursor);
    }

    public LocationsCursor queryAll(ContentResolver contentResolver) {
        return query(contentResolver, null, null);
    }

    @Override
    public Uri getUri() {
        return LocationsColumns.CONTENT_URI;
    }

    public LocationsSelection whereId(long... values) {
        whereIn(LocationsColumns.ID, toObjectArray(values));
        return this;
    }

    /**
     * Converts each type to its label, the same form setType writes. For example, two types become
     * a two-element string array for an IN clause. A null element throws NullPointerException.
     */
    public LocationsSelection whereType(LocationTrack.Type... values) {
        String[] typeValues = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            typeValues[i] = values[i].label;
        }
        whereIn(LocationsColumns.TYPE, typeValues);
        return this;
    }

    /**
     * Collects each track's id in list order and delegates to whereId. For example, tracks with
     * ids 4 and 9 become whereId(4, 9).
     */
    public LocationsSelection whereIdIn(List<LocationTrack> values) {
        long[] typeValues = new long[values.size()];

        for (int i = 0; i < values.size(); i++) {
            LocationTrack locationTrack = values.get(i);
            typeValues[i] = locationTrack.getId();
        }
        return whereId(typeValues);
    }
}
