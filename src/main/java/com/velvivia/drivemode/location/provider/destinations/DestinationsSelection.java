/*
 * Builds a filter on destination rows, runs it through a ContentResolver and wraps the result in a
 * DestinationsCursor. Filter methods add clauses through the inherited builder and return this for
 * chaining. query reads getUri, getSelection and getSelectionArgs at call time, so the nested
 * classes change only the uri that the same filter is sent to.
 */
package com.velvivia.drivemode.location.provider.destinations;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.android.commons.db.AbstractSelection;

import java.util.Date;

/**
 * Filter builder for the destinations table. The nested classes query the provider's uri of one
 * kind of destination, which adds that kind's own filter (and, except All, hides deleted rows).
 */
public class DestinationsSelection extends AbstractSelection<DestinationsSelection> {

    /**
     * Returns null when the resolver does.
     */
    public DestinationsCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // getUri is resolved on the runtime class, so new
        // DestinationsSelection.Calendar().whereUuid(u).query(r) sends the uuid filter to the
        // calendar uri rather than the base one.
        Cursor cursor = contentResolver.query(getUri(),
                projection,
                getSelection(),
                getSelectionArgs(),
                sortOrder);
        if (cursor == null) return null;
        return new DestinationsCursor(cursor);
    }

    public DestinationsCursor query(ContentResolver contentResolver) {
        // A null projection asks the provider for all its columns, and a null sort order leaves
        // the order to the provider.
        return query(contentResolver, null, null);
    }

    public DestinationsCursor queryAll(ContentResolver contentResolver) {
        // Makes the same call as query(contentResolver); which rows come back is decided by the
        // instance's getUri, not by this method.
        return query(contentResolver, null, null);
    }

    @Override
    public Uri getUri() {
        return DestinationsColumns.CONTENT_URI;
    }

    public DestinationsSelection id(long... values) {
        // toObjectArray boxes the primitive ids so they can go to the same whereIn used for uuids.
        whereIn(DestinationsColumns.ID, toObjectArray(values));
        return this;
    }

    public DestinationsSelection whereUuid(String... values) {
        whereIn(DestinationsColumns.UUID, values);
        return this;
    }

    /**
     * Inclusive lower bound on start_date.
     */
    public DestinationsSelection whereStartDate(Date date) {
        whereGreaterOrEqual(DestinationsColumns.START_DATE, date);
        return this;
    }

    /**
     * Inclusive upper bound on start_date.
     */
    public DestinationsSelection whereStartDateRange(Date date) {
        whereLessOrEqual(DestinationsColumns.START_DATE, date);
        return this;
    }

    public static class Favorite extends DestinationsSelection {
        @Override
        public Uri getUri() {
            return DestinationsColumns.FAVORITES_CONTENT_URI;
        }
    }

    public static class Calendar extends DestinationsSelection {
        @Override
        public Uri getUri() {
            return DestinationsColumns.CALENDAR_CONTENT_URI;
        }
    }

    public static class Messages extends DestinationsSelection {
        @Override
        public Uri getUri() {
            return DestinationsColumns.MESSAGES_CONTENT_URI;
        }
    }

    public static class Preset extends DestinationsSelection {
        @Override
        public Uri getUri() {
            return DestinationsColumns.PRESET_CONTENT_URI;
        }
    }

    public static class All extends DestinationsSelection {
        @Override
        public Uri getUri() {
            return DestinationsColumns.ALL_URI;
        }
    }

    /**
     * Queries here read the list that merges messages, calendar, favorites and recents, not the
     * plain destinations table.
     */
    public static class RecommendBase extends DestinationsSelection {
        @Override
        public Uri getUri() {
            return DestinationsColumns.RECOMMENDATIONS_URI;
        }
    }
}
