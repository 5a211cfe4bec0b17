/*
 * Content provider over a single SQLite table, contactlogs, addressed by three URI shapes: the
 * whole table, one row by numeric id, and a row count. buildQueryParams maps each URI to the
 * table, a default order and a selection, adding an _id filter for item URIs. Every read and write
 * goes through it, so unsupported URIs throw IllegalArgumentException. Single-call writes notify
 * observers of the URI unless its QUERY_NOTIFY parameter is something other than "true", while
 * applyBatch notifies every distinct operation URI after its transaction commits.
 */
package com.velvivia.drivemode.contact.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ContactLogsProvider extends ContentProvider {
    private static final String TAG = ContactLogsProvider.class.getSimpleName();

    private static final UriMatcher URI_MATCHER;

    private ContactLogsSQLiteOpenHelper dbHelper;

    /**
     * Per-call result of buildQueryParams: target table, final selection, default sort and whether
     * the count path applies.
     */
    private static class QueryParams {
        public String table;
        public String selection;
        public String orderBy;
        public boolean isCount;
    }

    /**
     * Ignores projection and sort order and returns a single row with a single count column;
     * selectionArgs bind to the ? marks in the selection, and no notification URI is set on this
     * cursor.
     */
    private Cursor queryCount(Uri uri, QueryParams queryParams,
                              String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT COUNT(_id) FROM contactlogs"
                + (queryParams.selection != null ? " WHERE " + queryParams.selection : ""), selectionArgs);
        return cursor;
    }

    private QueryParams buildQueryParams(Uri uri, String selection) {
        String groupBy = null;
        QueryParams queryParams = new QueryParams();
        int match = URI_MATCHER.match(uri);
        switch (match) {
            // Path "count" is not numeric, so it never matches the # item pattern and reaches case
            // 2 instead of case 1.
            case 0:
            case 1:
                break;
            case 2:
                queryParams.isCount = true;
                break;
            default:
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }

        queryParams.table = "contactlogs";
        queryParams.orderBy = "_id";
        switch (match) {
            case 1:
                // UriMatcher's # only matches digits, so the segment is a number; e.g.
                // contactlogs/7 with selection "type=?" becomes "_id=7 and (type=?)".
                groupBy = uri.getLastPathSegment();
                break;
            default:
        }

        if (groupBy != null) {
            if (selection != null) {
                queryParams.selection = "_id=" + groupBy
                        + " and (" + selection + ")";
            } else {
                queryParams.selection = "_id=" + groupBy;
            }
        } else {
            queryParams.selection = selection;
        }
        return queryParams;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        Set<Uri> uris = new HashSet<>(operations.size());
        for (ContentProviderOperation op : operations) {
            uris.add(op.getUri());
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        database.beginTransaction();
        try {
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                results[i] = operation.apply(this, results, i);
                if (operation.isYieldAllowed()) {
                    // Lets other threads use the database mid-batch, but only after operations
                    // that allow yielding.
                    database.yieldIfContendedSafely();
                }
                i++;
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        for (Uri uri : uris) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return results;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        long id = -1;
        int rows = 0;
        String table = buildQueryParams(uri, null).table;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            for (ContentValues value : values) {
                id = database.insert(table, null, value);
                database.yieldIfContendedSafely();
                if (id != -1) {
                    rows++;
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (rows != 0) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams queryParams = buildQueryParams(uri, selection);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rows = database.delete(queryParams.table, queryParams.selection, selectionArgs);
        if (rows != 0) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        switch (URI_MATCHER.match(uri)) {
            case 0:
                type = "vnd.android.cursor.dir/contactlogs";
                break;
            case 1:
                type = "vnd.android.cursor.item/contactlogs";
                break;
            default:
                type = null;
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        long id = -1;
        String table = buildQueryParams(uri, null).table;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // insertOrThrow throws on failure rather than returning -1; the new id is appended to the
        // input URI, e.g. contactlogs with id 42 becomes contactlogs/42.
        id = db.insertOrThrow(table, null, values);
        if (id != -1) {
            if (id != -1) {
                String notify = uri.getQueryParameter("QUERY_NOTIFY");
                if (notify == null || "true".equals(notify)) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            }
            result = uri.buildUpon().appendEncodedPath(String.valueOf(id)).build();
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        dbHelper = ContactLogsSQLiteOpenHelper.create(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // The QUERY_GROUP_BY parameter is passed as the raw GROUP BY clause; the count path
        // ignores it.
        String groupBy = uri.getQueryParameter("QUERY_GROUP_BY");
        QueryParams queryParams = buildQueryParams(uri, selection);
        if (queryParams.isCount) {
            cursor = queryCount(uri, queryParams, selectionArgs);
        } else {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            if (sortOrder == null) {
                sortOrder = queryParams.orderBy;
            }
            cursor = database.query(queryParams.table, projection,
                    queryParams.selection, selectionArgs, groupBy, null, sortOrder);
            // Ties the cursor to this URI so its observers hear the notifyChange calls made by the
            // write methods.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        QueryParams queryParams = buildQueryParams(uri, selection);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rows = database.update(queryParams.table, values, queryParams.selection, selectionArgs);
        if (rows != 0) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return rows;
    }

    static {
        // -1 is UriMatcher.NO_MATCH, the code returned for unknown URIs, which lands in the
        // default branches above.
        URI_MATCHER = new UriMatcher(-1);
        URI_MATCHER.addURI("com.dravero.android.contactlogsprovider", "contactlogs", 0);
        URI_MATCHER.addURI("com.dravero.android.contactlogsprovider", "contactlogs/#", 1);
        URI_MATCHER.addURI("com.dravero.android.contactlogsprovider", "contactlogs/count", 2);
    }
}
