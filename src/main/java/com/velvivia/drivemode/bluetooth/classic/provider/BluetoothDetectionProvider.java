/*
 * Exposes the bluetoothdevice SQLite table to other components through two URI shapes: the list
 * URI for the whole table and an id URI whose numeric last segment picks one row. Query, update
 * and delete pass the URI through buildQueryParams to get the table, the default sort and an id
 * filter merged into the caller's selection. Insert and bulkInsert instead take the table name
 * straight from the URI's last segment. After any change, observers of the URI are told unless the
 * QUERY_NOTIFY parameter turns it off, and query registers its cursor on the same URI so those
 * notices reach readers. The open helper is created in onCreate, which runs before every other
 * method.
 */
package com.velvivia.drivemode.bluetooth.classic.provider;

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

/**
 * Provider access class to access the database content.
 */
public class BluetoothDetectionProvider extends ContentProvider {
    private static final String TAG = BluetoothDetectionProvider.class.getSimpleName();

    /**
     * Set once in onCreate and shared by every read and write method below.
     */
    private BluetoothDetectionSQLiteOpenHelper openHelper;

    @Override
    public boolean onCreate() {
        openHelper = BluetoothDetectionSQLiteOpenHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Stays null for URIs the matcher rejects; for example a last segment of "abc" fails the
        // id pattern because "#" accepts digits only.
        String type = null;
        switch (uriMatcher.match(uri)) {
            case URI_BLUETOOTHDEVICE_LIST:
                type = "vnd.android.cursor.dir/bluetoothdevice";
                break;
            case URI_BLUETOOTHDEVICE_ID:
                type = "vnd.android.cursor.item/bluetoothdevice";
                break;
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri resultUri = null;
        // For the list URI the last segment is "bluetoothdevice", the table's own name.
        String table = uri.getLastPathSegment();

        SQLiteDatabase db = openHelper.getWritableDatabase();
        // insertOrThrow reports failures as an SQLException to the caller instead of returning
        // quietly.
        long result = db.insertOrThrow(table, null, values);

        if (result != -1) {
            if (result != -1) {
                String notify = uri.getQueryParameter("QUERY_NOTIFY");
                // Notification is on by default; it is skipped only when QUERY_NOTIFY is present
                // and not exactly "true", so "false" or "TRUE" both suppress it.
                if (notify == null || "true".equals(notify)) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            }
            // Appends the new row id, so row 7 yields the list URI plus "/7", which matches the id
            // pattern for later lookups.
            resultUri = uri.buildUpon().appendEncodedPath(String.valueOf(result)).build();
        }

        return resultUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = uri.getLastPathSegment();

        SQLiteDatabase db = openHelper.getWritableDatabase();
        int numInserted = 0;
        // All rows share one transaction, so an exception before setTransactionSuccessful rolls
        // every row back in endTransaction.
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                // Plain insert returns -1 instead of throwing, so a failed row is skipped: three
                // values with one failure return 2.
                long result = db.insert(table, null, v);
                // Lets other threads reach the database between rows of a long insert.
                db.yieldIfContendedSafely();

                if (result != -1) {
                    numInserted++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // One notification covers the whole batch rather than one per row.
        if (numInserted != 0) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return numInserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Throws IllegalArgumentException for any URI the matcher does not recognise.
        QueryParams queryParams = buildQueryParams(uri, selection);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int result = db.update(queryParams.table, values, queryParams.selection, selectionArgs);

        // Observers are told only when at least one row actually changed.
        if (result != 0) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams queryParams = buildQueryParams(uri, selection);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int result = db.delete(queryParams.table, queryParams.selection, selectionArgs);

        if (result != 0) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Optional GROUP BY clause taken from the URI; HAVING is always null below.
        String groupBy = uri.getQueryParameter("QUERY_GROUP_BY");
        QueryParams queryParams = buildQueryParams(uri, selection);

        SQLiteDatabase db = openHelper.getReadableDatabase();
        // A caller's sort order wins; otherwise rows come back ordered by _id.
        String sort = sortOrder != null ? sortOrder : queryParams.sortOrder;
        Cursor cursor = db.query(
                queryParams.table,
                projection, queryParams.selection,
                selectionArgs,
                groupBy,
                null,
                sort);
        // Ties the cursor to this URI so the notifyChange calls in the write methods mark it as
        // changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // The set keeps each distinct URI once, so ten operations on the list URI give a single
        // notification after commit.
        HashSet<Uri> notifyChanges = new HashSet<Uri>(operations.size()); //URI to notify when the operation is complete
        for (ContentProviderOperation operation : operations) {
            notifyChanges.add(operation.getUri());
        }

        ContentProviderResult[] results;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            results = new ContentProviderResult[operations.size()];
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // Passing the results so far lets an operation refer back to an earlier one's
                // outcome; apply calls this provider's own insert, update or delete, which also
                // notify.
                results[i] = operation.apply(this, results, i);
                if (operation.isYieldAllowed()) {
                    db.yieldIfContendedSafely();
                }
                i++;
            }
            // If any operation throws, this is never reached, the transaction rolls back and the
            // notification loop below does not run.
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        for (Uri notify : notifyChanges) {
            getContext().getContentResolver().notifyChange(notify, null);
        }
        return results;
    }

    /**
     * Holds what buildQueryParams derives from a URI for one query, update or delete.
     */
    private static class QueryParams {
        public String table;

        public String selection;

        public String sortOrder;
    }

    /**
     * Maps a URI to its table and default sort, and for an id URI prefixes the selection with an
     * id test; id 5 with selection "name=?" gives "_id=5 and (name=?)", and the parentheses keep
     * an OR inside the caller's selection from escaping the id filter.
     */
    private QueryParams buildQueryParams(Uri uri, String selection) {
        QueryParams queryParams = new QueryParams();
        String idStr = null;
        String table = null;
        int match = uriMatcher.match(uri);
        switch (match) {
            case URI_BLUETOOTHDEVICE_LIST:
            case URI_BLUETOOTHDEVICE_ID:
                table = "bluetoothdevice";
                queryParams.sortOrder = "_id";
                switch (match) {
                    case URI_BLUETOOTHDEVICE_ID:
                        idStr = uri.getLastPathSegment();
                        break;
                }
                break;

            default:
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }

        queryParams.table = table;
        if (idStr != null) {
            if (selection != null) {
                queryParams.selection = "_id=" + idStr + " and (" + selection + ")";
            } else {
                queryParams.selection = "_id=" + idStr;
            }
        } else {
            queryParams.selection = selection;
        }
        return queryParams;
    }

    private static final int URI_BLUETOOTHDEVICE_LIST = 0;

    private static final int URI_BLUETOOTHDEVICE_ID = 1;

    /**
     * Built with NO_MATCH, so any URI not added below matches as -1 and lands in the default
     * branches.
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.dravero.android.bluetoothdetectionprovider", "bluetoothdevice", URI_BLUETOOTHDEVICE_LIST);
        // "#" accepts only a numeric segment, which keeps non-numeric text out of the "_id="
        // clause.
        uriMatcher.addURI("com.dravero.android.bluetoothdetectionprovider", "bluetoothdevice/#", URI_BLUETOOTHDEVICE_ID);
    }
}
