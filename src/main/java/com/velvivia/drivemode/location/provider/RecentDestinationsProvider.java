/*
 * Content provider for recent destinations: reads go through SQLiteQueryBuilder over a join with
 * destinations and a projection map, while inserts, updates and deletes touch only the recents
 * table. A URI names either the whole table or one row by id, and other URIs throw. Writes notify
 * observers of the request URI unless QUERY_NOTIFY turns this off, and the static helpers switch
 * account sync for the authority.
 */
package com.velvivia.drivemode.location.provider;

import android.accounts.Account;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvivia.drivemode.location.provider.recents.RecentsColumns;
import com.dravero.datasource.misc.sync.MergeableUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import timber.log.Timber;

/**
 * Serves the recents table of destinations.db. A query joins each recent to its destination by
 * destination_id, so a row reads both as a recent and as a destination: _id is the destination's
 * id, created_at and updated_at are the recent's. Newest use first unless a sort order is given.
 */
public class RecentDestinationsProvider extends ContentProvider {

    /**
     * One authority serves both the URI patterns and the per-account sync settings below.
     */
    private static final String AUTHORITY = "com.dravero.android.recentdestinationsprovider";

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * These are the codes sUriMatcher returns: one for the whole table, one for recents/<number>
     * for a single row; every other URI gives NO_MATCH.
     */
    private static final int RECENTS = 10;
    private static final int RECENT = 11;

    /**
     * This is an inner join, so a recent whose destination_id matches no destination never appears
     * in a query.
     */
    private static final String TABLES = "recents INNER JOIN destinations ON recents.destination_id = destinations._id";

    /**
     * Names a caller may use in a projection, selection or sort order, mapped to their table.
     */
    private static final Map<String, String> sProjectionMap = new HashMap<>();

    private static final String[] DEFAULT_PROJECTION = {
            "_id", "uuid", "source", "name", "address", "lat", "lng", "geo_hash", "start_date", "end_date",
            "favorite", "favorite_order", "local_sync_data1", "local_sync_data2", "local_sync_data3", "is_deleted",
            "navigation_uuid", "destination_id", "used_date", "time_of_day", "start_lat", "start_lng",
            "start_geo_hash", "created_at", "updated_at"
    };

    static {
        sUriMatcher.addURI(AUTHORITY, "recents", RECENTS);
        sUriMatcher.addURI(AUTHORITY, "recents/#", RECENT);

        // Order matters, because later puts overwrite earlier ones. Every default column first
        // maps to destinations, then the recent's own columns move to recents, then _id goes back
        // to destinations. Example: name gives destinations.name AS name, created_at gives
        // recents.created_at AS created_at, and _id gives destinations._id AS _id.
        for (String column : DEFAULT_PROJECTION) {
            sProjectionMap.put(column, "destinations." + column + " AS " + column);
        }
        for (String column : new String[]{"_id", "navigation_uuid", "destination_id", "used_date", "time_of_day",
                "start_lat", "start_lng", "start_geo_hash", "created_at", "updated_at"}) {
            sProjectionMap.put(column, "recents." + column + " AS " + column);
        }
        sProjectionMap.put("_id", "destinations._id AS _id");
    }

    /**
     * Created in onCreate and used by every read and write.
     */
    private DestinationsSQLiteOpenHelper dbHelper;

    /**
     * Makes the provider syncable for the account, without automatic or periodic sync.
     */
    public static void prepare(Account account) {
        ContentResolver.setIsSyncable(account, AUTHORITY, 1);
    }

    public static void enableSync(Account account) {
        ContentResolver.setIsSyncable(account, AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
        // Sync once a day.
        ContentResolver.addPeriodicSync(account, AUTHORITY, new Bundle(), 86400L);
    }

    public static void disableSync(Account account) {
        ContentResolver.setIsSyncable(account, AUTHORITY, 0);
        ContentResolver.setSyncAutomatically(account, AUTHORITY, false);
    }

    @Override
    public boolean onCreate() {
        dbHelper = DestinationsSQLiteOpenHelper.create(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Timber.d("query uri=%s selection=%s selectionArgs=%s sortOrder=%s",
                uri, selection, Arrays.toString(selectionArgs), sortOrder);
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLES);
        builder.setProjectionMap(sProjectionMap);
        // For recents/7 the filter is recents._id = 7, the recent's own id, even though the _id
        // column in the result is the destination's.
        if (sUriMatcher.match(uri) == RECENT) {
            builder.appendWhere("recents._id = " + ContentUris.parseId(uri));
        } else {
            checkMatch(uri);
        }
        // A caller can group rows through the QUERY_GROUP_BY parameter; there is no HAVING clause,
        // and a null projection means the full default column list.
        final Cursor c = builder.query(dbHelper.getReadableDatabase(),
                projection == null ? DEFAULT_PROJECTION : projection,
                selection, selectionArgs, uri.getQueryParameter("QUERY_GROUP_BY"), null,
                TextUtils.isEmpty(sortOrder) ? "recents.used_date DESC" : sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), RecentsColumns.CONTENT_URI);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Unmatched URIs give null rather than throwing.
        switch (sUriMatcher.match(uri)) {
            case RECENTS:
                return "vnd.android.cursor.dir/recents";
            case RECENT:
                return "vnd.android.cursor.item/recents";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Timber.d("insert uri=%s values=%s", uri, values);
        // checkMatch also lets recents/<id> through; the id is ignored and the row still goes into
        // recents.
        checkMatch(uri);
        prepareValues(values);
        // insertOrThrow raises SQLException when a row fails, such as on a constraint, whereas
        // bulkInsert only skips that row.
        final long rowId = dbHelper.getWritableDatabase().insertOrThrow("recents", null, values);
        notifyChange(uri);
        // The new row id is appended to the given URI: inserting on recents with row id 42 returns
        // recents/42.
        return uri.buildUpon().appendEncodedPath(String.valueOf(rowId)).build();
    }

    /**
     * Rows that break a constraint (an already stored navigation_uuid) are skipped and not counted.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        Timber.d("bulkInsert uri=%s values.length=%d", uri, values.length);
        checkMatch(uri);
        int numRows = 0;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The whole batch runs in one transaction, so an exception before setTransactionSuccessful
        // rolls back any rows not yet committed.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                prepareValues(value);
                if (db.insert("recents", null, value) != -1) {
                    numRows++;
                }
                // Lets a waiting thread use the database; this commits the rows inserted so far,
                // so a long batch may be stored in parts.
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // No notification is sent when every row was skipped.
        if (numRows != 0) {
            notifyChange(uri);
        }
        return numRows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Timber.d("update uri=%s values=%s selection=%s", uri, values, selection);
        // Updates and deletes work on recents alone, without the join, so selection names refer to
        // recents columns.
        final int updated = dbHelper.getWritableDatabase().update("recents",
                MergeableUtils.touchUpdatedAt(values), tableSelection(uri, selection), selectionArgs);
        if (updated != 0) {
            notifyChange(uri);
        }
        return updated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Timber.d("delete uri=%s selection=%s", uri, selection);
        final int deleted = dbHelper.getWritableDatabase().delete("recents", tableSelection(uri, selection), selectionArgs);
        if (deleted != 0) {
            notifyChange(uri);
        }
        return deleted;
    }

    /**
     * A new recent gets its own navigation uuid and both timestamps unless the caller (sync)
     * brings them.
     */
    private void prepareValues(ContentValues values) {
        // Changes the caller's ContentValues in place, so a caller that reuses them sees the added
        // columns.
        if (values.getAsString(RecentsColumns.NAVIGATION_UUID) == null) {
            values.put(RecentsColumns.NAVIGATION_UUID, UUID.randomUUID().toString());
        }
        // One timestamp serves both fields, so a new row starts with created_at equal to
        // updated_at.
        final long now = System.currentTimeMillis();
        if (values.getAsLong(RecentsColumns.CREATED_AT) == null) {
            values.put(RecentsColumns.CREATED_AT, now);
        }
        if (values.getAsLong(RecentsColumns.UPDATED_AT) == null) {
            values.put(RecentsColumns.UPDATED_AT, now);
        }
    }

    private String tableSelection(Uri uri, String selection) {
        if (sUriMatcher.match(uri) == RECENT) {
            // For recents/7 with the selection used_date > ?, this gives _id = 7 and (used_date >
            // ?); the parentheses stop an OR in the caller's selection from widening the match
            // past that id.
            final String byId = "_id = " + ContentUris.parseId(uri);
            return TextUtils.isEmpty(selection) ? byId : byId + " and (" + selection + ")";
        }
        checkMatch(uri);
        return selection;
    }

    private static void checkMatch(Uri uri) {
        // query, insert, bulkInsert and, through tableSelection, update and delete all reject
        // unknown URIs here.
        if (sUriMatcher.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }
    }

    /**
     * Notifies unless QUERY_NOTIFY is present and not "true".
     */
    private void notifyChange(Uri uri) {
        final String notify = uri.getQueryParameter("QUERY_NOTIFY");
        // parseBoolean ignores case, so QUERY_NOTIFY=TRUE notifies, while false, 0 or any other
        // text suppresses it; the request URI itself, such as recents/7, is the one notified.
        if ((notify == null) || Boolean.parseBoolean(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
