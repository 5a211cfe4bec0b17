/*
 * Builds a filter over the contact log table and runs it through a ContentResolver, returning
 * either the matching rows as a ContactLogsCursor or their count from a separate count URI. Each
 * where or or method adds one condition through the AbstractSelection base and returns this, so
 * calls chain before query or count, which both read the accumulated selection and arguments.
 */
package com.velvivia.drivemode.contact.provider.contactlogs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.android.commons.db.AbstractSelection;
import com.velvivia.android.commons.utils.CursorUtils;

import java.util.Date;

public class ContactLogsSelection extends AbstractSelection<ContactLogsSelection> {
    private static Uri countUri = Uri.parse("content://com.dravero.android.contactlogsprovider/contactlogs/count");


    public ContactLogsCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor cursor = contentResolver.query(getUri(), projection, getSelection(), getSelectionArgs(), sortOrder);
        // A null from the resolver is passed back as null rather than wrapped, so callers must
        // check for it.
        if(cursor == null) return null;
        else return new ContactLogsCursor(cursor);
    }

    /**
     * Adds a time_of_day at-least condition; orTimeOfDay adds the at-most counterpart.
     */
    public ContactLogsSelection whereTimeOfDay(int timeOfDay) {
        whereGreaterOrEqual("time_of_day", timeOfDay);
        return this;
    }

    public ContactLogsSelection whereCreatedAt(Date createdAt) {
        whereGreaterOrEqual("created_at", createdAt);
        return this;
    }


    public ContactLogsSelection whereType(Type... values) {
        whereIn("type", values);
        return this;
    }

    public ContactLogsSelection whereDest(String... values) {
        whereIn("dest", values);
        return this;
    }

    /**
     * Queries the count of rows.
     * @param contentResolver The content resolver to query.
     * @return The number of rows matching this selection, or 0 if the query fails.
     */
    public int count(ContentResolver contentResolver) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(getCountUri(), null, getSelection(), getSelectionArgs(), null);
            if(cursor == null) return 0;
            // An empty result also gives 0; otherwise the count comes from the first column of the
            // first row, and the finally block closes the cursor on every return path.
            if(!cursor.moveToFirst()) return 0;
            return cursor.getInt(0);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    public ContactLogsSelection orTimeOfDay(int timeOfDay) {
        whereLessOrEqual("time_of_day", timeOfDay);
        return this;
    }

    @Override
    public Uri getUri() {
        return ContactLogsColumns.CONTENT_URI;
    }

    public Uri getCountUri() {
        return countUri;
    }
}
