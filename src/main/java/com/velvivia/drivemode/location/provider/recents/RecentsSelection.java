/*
 * Filters the recents table by time thresholds and runs the result against the recents URI. The
 * where-methods append to the inherited selection, and query passes the accumulated clause and
 * arguments to the resolver.
 */
package com.velvivia.drivemode.location.provider.recents;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.android.commons.db.AbstractSelection;

import java.util.Date;

public class RecentsSelection extends AbstractSelection<RecentsSelection> {
    public RecentsCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor cursor = contentResolver.query(getUri(), // Uri
                projection,
                getSelection(),
                getSelectionArgs(),
                sortOrder);
        // Returns null when the resolver does, so callers must check before reading.
        if(cursor == null) return null;
        return new RecentsCursor(cursor);
    }

    public RecentsCursor queryAll(ContentResolver contentResolver) {
        return query(contentResolver, null, null);
    }

    @Override
    public Uri getUri() {
        return RecentsColumns.CONTENT_URI;
    }

    /**
     * Qualifies the column with the recents table name, so the clause names recents.updated_at.
     * The comparison is strict: a row whose value equals date is excluded.
     */
    public RecentsSelection whereUpdatedAt(Date date) {
        whereGreater("recents." + RecentsColumns.UPDATED_AT, date);
        return this;
    }

    /**
     * Inclusive, unlike whereUpdatedAt, so a row used exactly at date matches. The column is left
     * unqualified.
     */
    public RecentsSelection whereUsedDate(Date date) {
        whereGreaterOrEqual(RecentsColumns.USED_DATE, date);
        return this;
    }
}
