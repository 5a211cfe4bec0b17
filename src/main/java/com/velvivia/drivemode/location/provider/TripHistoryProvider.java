/*
 * Exposes the triphistory SQLite table through a ContentProvider, using the open helper created in
 * onCreate for every operation. Each write runs in its own transaction and notifies the content
 * resolver, so cursors returned by query, which register for notification on the queried URI, can
 * refresh. A URI with an id segment narrows update and delete to that row through buildSelection.
 */
package com.velvivia.drivemode.location.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import timber.log.Timber;

public class TripHistoryProvider extends ContentProvider {
    /**
     * Rows inserted get their id appended to this URI.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.dravero.android.triphistoryprovider"
            + "/triphistory");

    private TripHistorySQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {

        dbHelper = new TripHistorySQLiteOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Any RuntimeException from the query is logged and null is returned.
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            // The URI does not choose the table; it is only used for the notification URI, and the
            // query has no grouping or having clause.
            queryBuilder.setTables("triphistory");

            cursor = queryBuilder.query(dbHelper.getReadableDatabase(),
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
            );
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
        } catch (RuntimeException e) {
            Timber.d(e, e.getMessage());
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri argument is ignored; every insert goes into triphistory.
        Uri result;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long row = db.insert("triphistory",
                    null,
                    values);
            // SQLiteDatabase.insert returns -1 on failure, for which null is returned.
            result = row == -1 ? null : ContentUris.withAppendedId(CONTENT_URI, row);
            if (result != null) {
                // Sent with the new row's URI before the transaction commits.
                getContext().getContentResolver().notifyChange(result, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Returns the number of deleted rows; the change notification fires even when that is
            // zero.
            result = db.delete("triphistory",
                    buildSelection(uri, selection),
                    selectionArgs);
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int result;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // Returns the number of updated rows; like delete, it notifies CONTENT_URI whatever
            // the count.
            result = db.update("triphistory",
                    values,
                    buildSelection(uri, selection),
                    selectionArgs);
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    private String buildSelection(Uri uri, String selection) {

        // A plain table URI keeps the selection as given. For example, .../triphistory/7 with
        // "distance > 1" becomes "_id = 7 AND distance > 1".
        String sel = null;
        // More than one path segment, as in triphistory/7, is read as a row URI, and parseId takes
        // the last segment as the id.
        if (uri.getPathSegments().size() > 1) {
            sel = "_id = " + ContentUris.parseId(uri);
        }

        if (sel != null) {
            if (selection == null) {
                selection = sel;
            } else {
                selection = sel + " AND " + selection;
            }
        }

        return selection;
    }

    public static Uri withNotify(Uri uri, boolean notify) {
        // Keeps the existing URI and adds a parameter, e.g. CONTENT_URI with true becomes
        // .../triphistory?QUERY_NOTIFY=true.
        return uri.buildUpon()
                .appendQueryParameter("QUERY_NOTIFY", String.valueOf(notify))
                .build();
    }
}
