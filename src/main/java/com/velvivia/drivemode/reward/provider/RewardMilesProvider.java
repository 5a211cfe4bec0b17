/*
 * Exposes the rewardmiles SQLite table through a content provider. Each URI is matched to one of
 * three codes: the whole table, a single row, or the sum of miles. For query, update and delete,
 * buildQueryParams turns the URI into a table, a selection and a default order. All database
 * access goes through the helper obtained in onCreate. Writes notify observers of the URI unless a
 * QUERY_NOTIFY parameter turns this off, and query registers that URI on its cursor so observers
 * reload. applyBatch runs a list of operations in one transaction.
 */
package com.velvivia.drivemode.reward.provider;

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

public class RewardMilesProvider extends ContentProvider {
    private static final String LOG_TAG = RewardMilesProvider.class.getSimpleName();

    private RewardMilesSQLiteOpenHelper dbHelper;

    /**
     * Codes used by every method: 0 is the whole table, 1 is one row by numeric id, and 2 is the
     * miles total; anything else matches NO_MATCH.
     */
    private static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.dravero.android.rewardmilesprovider", "rewardmiles", 0);
        // The # wildcard matches digits only, so "rewardmiles/sum" cannot be taken for a row id
        // and falls through to code 2, while "rewardmiles/42" gets code 1.
        uriMatcher.addURI("com.dravero.android.rewardmilesprovider", "rewardmiles/#", 1);
        uriMatcher.addURI("com.dravero.android.rewardmilesprovider", "rewardmiles/sum", 2);
    }

    /**
     * For example, withQueryNotify(CONTENT_URI, false) gives ".../rewardmiles?QUERY_NOTIFY=false",
     * which makes insert, bulkInsert, update and delete skip notifyChange for that call.
     */
    public static Uri withQueryNotify(Uri uri, boolean queryNotify) {
        return uri.buildUpon().appendQueryParameter("QUERY_NOTIFY", String.valueOf(queryNotify)).build();
    }

    private static class QueryParams {
        public String table;
        public String orderBy;
        public String selection;
    }

    /**
     * Code 2 is not handled here and reaches the default branch, so update and delete on the sum
     * URI throw; query checks for code 2 before calling this.
     */
    private QueryParams buildQueryParams(Uri uri, String selection) {
        QueryParams ret = new QueryParams();
        final int match = uriMatcher.match(uri);
        switch (match) {
            default: {
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
            }
            case 0:
            case 1: {
                ret.table = "rewardmiles";
                ret.orderBy = "_id";
                String _id = null;
                switch (match) {
                    case 1: {
                        _id = uri.getLastPathSegment();
                    }
                }
                // The row id is combined with the caller's selection by AND. For example,
                // ".../rewardmiles/5" with "type=?" gives "_id=5 and (type=?)", and selectionArgs
                // still line up because the id is inlined, not bound.
                if (_id != null) {
                    if (selection != null) {
                        ret.selection = "_id=" + _id + " and (" + selection + ")";
                    } else {
                        ret.selection = "_id=" + _id;
                    }
                } else {
                    ret.selection = selection;
                }
                break;
            }
        }
        return ret;
    }

    /**
     * Only the whole-table URI accepts inserts; a row or sum URI throws IllegalArgumentException.
     */
    private String getInsertTable(Uri uri) {
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }
        return "rewardmiles";
    }

    @Override
    public boolean onCreate() {
        dbHelper = RewardMilesSQLiteOpenHelper.getInstance(getContext());
        return true;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // A set, so a URI used by several operations is notified once after the batch.
        final HashSet<Uri> change = new HashSet<Uri>(operations.size());
        for (ContentProviderOperation operation : operations) {
            change.add(operation.getUri());
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ContentProviderResult[] ret = new ContentProviderResult[operations.size()];
        db.beginTransaction();
        try {
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // apply calls back into this provider's insert, update or delete, which send their
                // own notifications while the transaction is still open; the earlier results are
                // passed so later operations can use back-references.
                ret[i] = operation.apply(this, ret, i);
                // Yielding lets other threads use the database mid-batch, but only where an
                // operation allows it.
                if (operation.isYieldAllowed()) {
                    db.yieldIfContendedSafely();
                }
                i++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Sent after endTransaction commits.
        for (Uri uri : change) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Unlike insert, rows are stored as given, with no created_at or updated_at added here.
        int numInserted = 0;
        String table = getInsertTable(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                long _id = db.insert(table, null, v);
                db.yieldIfContendedSafely();
                // insert returns -1 for a row it could not add; that row is left out of the count
                // but the transaction still commits the others.
                if (_id != -1) {
                    numInserted++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (numInserted > 0) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            // A missing parameter means notify; any value other than exactly "true", including
            // "True", suppresses it.
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return numInserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams queryParams = buildQueryParams(uri, selection);
        // The row count is what decides notification, so a delete that matches nothing sends no
        // change.
        int ret = dbHelper.getWritableDatabase().delete(queryParams.table, queryParams.selection, selectionArgs);
        if (ret > 0) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return ret;
    }

    @Override
    public String getType(Uri uri) {
        // The sum URI and unmatched URIs both give null.
        switch (uriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/rewardmiles";
            case 1:
                return "vnd.android.cursor.item/rewardmiles";
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri ret = null;
        long now = System.currentTimeMillis();
        // Both timestamps are set to the same moment, overwriting any values the caller put in,
        // and the caller's ContentValues object is changed.
        values.put("updated_at", now);
        values.put("created_at", now);
        String table = getInsertTable(uri);
        long _id = dbHelper.getWritableDatabase().insertOrThrow(table, null, values);
        if (_id != -1) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            // The new row's URI is the insert URI with the id appended, e.g. ".../rewardmiles/12",
            // which matches code 1.
            ret = uri.buildUpon().appendEncodedPath(String.valueOf(_id)).build();
        }
        return ret;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor res;
        final int match = uriMatcher.match(uri);
        // The total returns one row with a single column; projection, selection and sortOrder are
        // ignored, and no notification URI is set on this cursor.
        if (match == 2) {
            res = dbHelper.getReadableDatabase()
                    .rawQuery("SELECT SUM(miles) FROM rewardmiles", null);
        } else {
            // An optional QUERY_GROUP_BY parameter is passed straight through as the GROUP BY
            // clause.
            String groupBy = uri.getQueryParameter("QUERY_GROUP_BY");
            QueryParams queryParams = buildQueryParams(uri, selection);
            res = dbHelper.getReadableDatabase().query(
                    queryParams.table,
                    projection,
                    queryParams.selection,
                    selectionArgs,
                    groupBy,
                    null,
                    sortOrder == null ? queryParams.orderBy : sortOrder
                    );
            // Lets the cursor's observers reload when any write on this URI calls notifyChange.
            res.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return res;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // As with delete, code 2 or an unknown URI throws before the database is touched.
        QueryParams queryParams = buildQueryParams(uri, selection);
        int ret = dbHelper.getWritableDatabase().update(queryParams.table, values, queryParams.selection, selectionArgs);
        if (ret > 0) {
            String notify = uri.getQueryParameter("QUERY_NOTIFY");
            if (notify == null || "true".equals(notify)) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return ret;
    }
}
