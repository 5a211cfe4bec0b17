/*
 * Serves the locations table of locations.db through a ContentProvider. uriMatcher maps paths to
 * code 0 for all rows, 1 for one row by _id and 2 for the summed distance. resolveQueryParams
 * turns codes 0 and 1 into a table and selection for query, insert, bulkInsert, update and delete.
 * dbHelper is built in onCreate and must exist before any of these run. Writes then call
 * notifyChangeUnlessSuppressed, where a QUERY_NOTIFY=false parameter silences notifications.
 * applyBatch runs many operations in one transaction and notifies each distinct URI once
 * afterwards.
 */
package com.velvivia.drivemode.location.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;

public class LocationsProvider extends ContentProvider {

    private static final String logTag = LocationsProvider.class.getSimpleName();

    /**
     * "#" only matches a numeric segment, so locations/distance reaches code 2 rather than code 1.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.dravero.android.locationsprovider", "locations", 0);
        uriMatcher.addURI("com.dravero.android.locationsprovider", "locations/#", 1);
        uriMatcher.addURI("com.dravero.android.locationsprovider", "locations/distance", 2);
    }

    /**
     * Result of resolveQueryParams: the table, its default sort order and the combined selection.
     */
    private static class QueryParams {
        public String table;
        public String sortOrder;
        public String selection;
    }

    /**
     * Null until onCreate runs; query and all write methods depend on it.
     */
    private LocationsSQLiteOpenHelper dbHelper;

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // URIs are gathered in a set first so duplicates collapse: ten operations on one URI give
        // one notification.
        final HashSet<Uri> changedUris = new HashSet<>(operations.size());


        for (ContentProviderOperation cpo : operations) {
            changedUris.add(cpo.getUri());
        }

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ContentProviderResult[] result = new ContentProviderResult[operations.size()];
        // If any apply throws, endTransaction runs without setTransactionSuccessful, the whole
        // batch rolls back and no batch notification is sent.
        db.beginTransaction();
        try {

            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // Passing result and i lets an operation back-reference results of earlier
                // operations in the batch. apply calls this provider's insert, update or delete,
                // which also send their own notifications.
                result[i] = operation.apply(this, result, i);

                // Yields only where an operation allows it, giving other connections a turn
                // between steps.
                if (operation.isYieldAllowed()) {
                    db.yieldIfContendedSafely();
                }
                i++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        final Context context = getContext();
        if (context != null)
            for (Uri uri : changedUris) {
                final ContentResolver resolver = context.getContentResolver();
                resolver.notifyChange(uri, null);
            }

        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Only the table is used. An unknown or distance URI throws IllegalArgumentException
        // before the database is opened.
        String tablename = resolveQueryParams(uri, null).table;
        int rowsProcessed = 0;
        long rowid;

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues cv : values) {
                rowid = db.insert(tablename, null, cv);
                db.yieldIfContendedSafely();

                // A failed insert returns -1 and is not counted: five values with one failure
                // return 4.
                if (rowid != -1)
                    rowsProcessed++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        notifyChangeUnlessSuppressed(uri, rowsProcessed);
        return rowsProcessed;
    }

    /**
     * Codes 0 and 1 both use the locations table sorted by _id. For locations/42 with selection
     * "type = ?", the selection becomes "_id=42 and (type = ?)". The parentheses keep an OR in the
     * caller's selection from widening the id filter. Code 2 and unmatched paths throw.
     */
    private QueryParams resolveQueryParams(Uri uri, String selection) {
        final QueryParams res = new QueryParams();

        final int match = uriMatcher.match(uri);
        switch (match) {
            case 0: // locations
            case 1: // locations/#
                res.table = "locations";
                res.sortOrder = "_id";

                final String path;
                switch (match) {
                    case 1:
                        path = uri.getLastPathSegment();
                        break;
                    default:
                        path = null;
                        break;
                }

                if (path != null) {
                    if (selection != null) {
                        res.selection = "_id=" + path + " and (" + selection + ")";
                    } else {
                        res.selection = "_id=" + path;
                    }
                } else {
                    res.selection = selection;
                }
                break;
            default:
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }

        return res;
    }

    /**
     * Notifies only when rows changed and QUERY_NOTIFY is absent or parses as true.
     * Boolean.parseBoolean ignores case, so "TRUE" notifies, while "false" or any other text
     * suppresses the notification.
     */
    private void notifyChangeUnlessSuppressed(Uri uri, int rowsCount) {
        final Context context = getContext();
        if (context == null)
            return;

        if (rowsCount != 0) {
            final String queryNotify = uri.getQueryParameter("QUERY_NOTIFY");
            if ((queryNotify == null) || Boolean.parseBoolean(queryNotify)) {
                final ContentResolver resolver = context.getContentResolver();
                resolver.notifyChange(uri, null);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final QueryParams queryParams = resolveQueryParams(uri, selection);

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Like insert and update, delete sends a change notification when rows were removed.
        final int count = db.delete(queryParams.table, queryParams.selection, selectionArgs);
        notifyChangeUnlessSuppressed(uri, count);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String result = null;
        switch (uriMatcher.match(uri)) {
            case 0:
            case 2:
                result = "vnd.android.cursor.dir/locations";
                break;
            case 1:
                result = "vnd.android.cursor.item/locations";
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri url = null;

        final String tablename = resolveQueryParams(uri, null).table;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        // insertOrThrow throws SQLException on failure instead of returning -1. The returned URI
        // appends the new row id, so .../locations becomes .../locations/17.
        final long rowid = db.insertOrThrow(tablename, null, values);
        if (rowid != -1) {
            notifyChangeUnlessSuppressed(uri, 1);
            url = uri.buildUpon().appendEncodedPath(String.valueOf(rowid)).build();
        }

        return url;
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; SQLiteOpenHelper opens the file on the first getReadableDatabase
        // or getWritableDatabase call.
        dbHelper = LocationsSQLiteOpenHelper.create(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c;

        final int uriMatch = uriMatcher.match(uri);
        switch (uriMatch) {
            case 2:
                // Returns one row holding the SUM of distance over all rows, ignoring projection,
                // selection, arguments and sort order. SQL gives NULL for an empty table, and no
                // notification URI is set on this cursor.
                c = dbHelper.getReadableDatabase().rawQuery("SELECT SUM(distance) FROM locations", null);
                break;
            default: {
                // QUERY_GROUP_BY becomes the GROUP BY clause. The sort order defaults to _id
                // unless the caller passes one.
                final String groupBy = uri.getQueryParameter("QUERY_GROUP_BY");
                final QueryParams queryParams = resolveQueryParams(uri, selection);

                final SQLiteDatabase db = dbHelper.getReadableDatabase();
                c = db.query(queryParams.table, projection, queryParams.selection, selectionArgs, groupBy, null, (sortOrder == null) ? queryParams.sortOrder : sortOrder);

                final Context context = getContext();
                if (context != null)
                    c.setNotificationUri(context.getContentResolver(), uri);
                break;
            }
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;

        final QueryParams queryParams = resolveQueryParams(uri, selection);

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        count = db.update(queryParams.table, values, queryParams.selection, selectionArgs);
        notifyChangeUnlessSuppressed(uri, count);
        return count;
    }

    /**
     * Passing notify false appends QUERY_NOTIFY=false, which suppresses notifyChangeUnlessSuppressed for inserts
     * and updates made through that URI.
     */
    public static Uri buildUriWithNotify(Uri uri, boolean notify) {
        final Uri.Builder ub = uri.buildUpon();
        // String.valueOf yields "true" or "false", which notifyChangeUnlessSuppressed reads back
        // with Boolean.parseBoolean.
        return ub.appendQueryParameter("QUERY_NOTIFY", String.valueOf(notify)).build();
    }
}
