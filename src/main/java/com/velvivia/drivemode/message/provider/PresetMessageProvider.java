/*
 * Serves the preset message list from one SQLite table through a ContentProvider with three URI
 * forms. These are the live list, one row by id, and an "all" form that also returns rows marked
 * deleted. Reads, updates and deletes build their WHERE clause through buildSelection, which adds
 * the is_deleted filter and the id condition. A position column defines the display order. Inserts
 * append at the end, update can shift neighbouring rows when a reorder hint from buildReorderUri
 * is present, and delete and update both renumber the remaining rows to 0..n-1 inside the same
 * transaction. Single inserts, deletes and updates that change rows notify the content resolver.
 */
package com.velvivia.drivemode.message.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.SQLiteUtils;
import com.velvivia.drivemode.message.provider.db.PresetMessageDatabaseHelper;
import com.dravero.datasource.misc.sync.MergeableUtils;

/**
 * Content Provider for knowing preset messages.
 */
public class PresetMessageProvider extends ContentProvider {

    public static final String LOG_TAG = PresetMessageProvider.class.getSimpleName();

    public static final Uri CONTENT_URI = Uri.parse("content://com.dravero.android.message.PresetMessageProvider/preset_messages");
    public static final Uri ALL_CONTENT_URI = Uri.parse("content://com.dravero.android.message.PresetMessageProvider/preset_messages/all");

    /**
     * Query parameter that carries the item's old position as a reorder hint; update reads it.
     */
    private static final String QUERY_REORDER_FROM = "QUERY_REORDER_FROM";

    /**
     * Match codes for the three registered URI patterns. "all" is not numeric, so it never matches
     * the id pattern.
     */
    private static final int MESSAGES = 1;
    private static final int MESSAGE_ID = 2;
    private static final int ALL = 3;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.dravero.android.message.PresetMessageProvider", "preset_messages", MESSAGES);
        uriMatcher.addURI("com.dravero.android.message.PresetMessageProvider", "preset_messages/#", MESSAGE_ID);
        uriMatcher.addURI("com.dravero.android.message.PresetMessageProvider", "preset_messages/all", ALL);
    }

    /**
     * Created in onCreate; every method below uses it.
     */
    private SQLiteOpenHelper databaseHelper;


    private int insertValues(Uri uri, ContentValues[] values) {
        // The table name is the URI's last segment, so the MESSAGES URI writes to preset_messages.
        // Rows go in exactly as given, with no default position and no sync columns.
        String table = uri.getLastPathSegment();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        int ok = 0;
        try {
            for (ContentValues value : values) {
                long rowId = db.insert(table, null, value);
                // Lets other threads use the database between inserts during a long batch.
                db.yieldIfContendedSafely();
                // A failed insert returns -1 and is skipped rather than aborting the batch, so the
                // count covers only rows actually written.
                if (rowId != -1) {
                    ok++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ok;
    }


    /**
     * Build an uri for re-ordering.
     *
     * @param fromPosition position to move the item
     * @return uri to update for item ordering with fromPosition as a hint
     */
    public static Uri buildReorderUri(int fromPosition) {
        // Example: buildReorderUri(5) yields the list URI with QUERY_REORDER_FROM=5. The target
        // position goes in the update values.
        return CONTENT_URI.buildUpon()
                .appendQueryParameter(QUERY_REORDER_FROM, String.valueOf(fromPosition))
                .build();
    }

    private String buildSelection(Uri uri, String selection) {
        String defaultSelection = null;
        // Example: preset_messages/7 with selection "content = ?" becomes "_id = 7 AND is_deleted
        // = 0 AND content = ?". The all URI passes the caller's selection through unchanged, so
        // deleted rows are included.
        switch (uriMatcher.match(uri)) {
            case ALL:
                break; // no default selection
            case MESSAGES:
                defaultSelection = "is_deleted = 0";
                break;
            case MESSAGE_ID:
                defaultSelection = "_id = " + ContentUris.parseId(uri) + " AND is_deleted = 0";
                break;
            default:
                throw new IllegalArgumentException("unknown uri: " + uri);
        }

        if (defaultSelection != null) {
            selection = (selection == null) ? defaultSelection : defaultSelection + " AND " + selection;
        }
        return selection;
    }

    private void setDefaultPosition(ContentValues values, String table) {
        Integer pos = values.getAsInteger("position");
        // An explicit position is kept. Otherwise the new row goes one past the largest position
        // in the table, with rows marked deleted included in the MAX.
        if (pos != null) {
            return;
        }

        Cursor cursor = null;
        try {
            cursor = databaseHelper.getReadableDatabase()
                    .rawQuery("SELECT MAX(+ position)" +
                            " + 1 FROM " + table, null);
            cursor.moveToNext();
            pos = cursor.getInt(0);
            values.put("position", pos);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Compacts the positions of non-deleted rows into 0..n-1 in their current order, writing only
     * rows that change. For example, positions 0, 2, 5 become 0, 1, 2, and two rows get new
     * positions and updated_at values. Callers run this inside their own transaction.
     */
    private void renumberPositions(String table) {
        Cursor cursor = null;
        try {
            cursor = databaseHelper.getReadableDatabase()
                    .query(
                            table,
                            new String[]{"_id", "position"},
                            "is_deleted != ?", new String[]{"1"},
                            null, null, "position ASC");

            int pos = 0;
            while (cursor.moveToNext()) {
                int idIdx = cursor.getColumnIndex("_id");
                int id = cursor.getInt(idIdx);

                int positionIdx = cursor.getColumnIndex("position");
                if (cursor.getInt(positionIdx) != pos) {
                    ContentValues values = new ContentValues();
                    values.put("position", pos);
                    MergeableUtils.touchUpdatedAt(values);
                    databaseHelper.getWritableDatabase()
                            .update(table, values,
                                    "_id == ?",
                                    new String[]{String.valueOf(id)});
                }
                pos++;
            }
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int insertCount = 0;
        switch (uriMatcher.match(uri)) {
            case MESSAGES:
                // Rows go in as given, and then one notification covers the whole batch.
                insertCount += insertValues(uri, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                break;

            case ALL:
                // For each value handed to it, the lambda deletes the first existing row whose
                // content equals the value's content, and does nothing when none matches. How the
                // values are written and how the count is reached are left to
                // MergeableUtils.upsertAll.
                insertCount = MergeableUtils.upsertAll(databaseHelper, uri, values, (db, value) -> {

                    String body = value.getAsString("content");
                    Cursor cursor = null;
                    try {
                        String table = uri.getPathSegments().get(0);
                        cursor = db.query(table,
                                new String[]{"_id"},
                                "content = ?",
                                new String[]{body},
                                null, null, null, null);
                        if (!cursor.moveToNext()) {
                            return;
                        }
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        db.delete(table, "_id = ?", new String[]{id + ""});
                    } finally {
                        CursorUtils.close(cursor);
                    }

                });

                break;
            default:
                throw new IllegalArgumentException("unknown uri: " + uri.toString());
        }
        return insertCount;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int deleteCount = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String where = buildSelection(uri, selection);

            // Rows are not removed: the matching rows are updated with the values from
            // createDeletedValues, and the count returned is the number of rows updated.
            deleteCount = db.update(
                    "preset_messages",
                    MergeableUtils.createDeletedValues(),
                    where,
                    selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null, false);
            // Renumbering in the same transaction closes the gap left by rows that are no longer
            // counted, so the positions stay contiguous.
            renumberPositions("preset_messages");
            db.setTransactionSuccessful();
        } finally {
            SQLiteUtils.endTransaction(db);
        }
        return deleteCount;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ALL:
            case MESSAGES:
                return "vnd.android.cursor.dir/vnd.drivemode.preset_message";
            case MESSAGE_ID:
                return "vnd.android.cursor.item/vnd.drivemode.preset_message";
            default:
                throw new IllegalArgumentException("unknown uri: " + uri.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri favUri;
        switch (uriMatcher.match(uri)) {
            case MESSAGES:
            case ALL:
                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    // Fills in the position before the insert, so a row without one is appended
                    // after the current last position.
                    setDefaultPosition(values, "preset_messages");

                    final long rowId = db.insert(
                            "preset_messages",
                            null,
                            MergeableUtils.fillSyncColumns(values));
                    // The returned and notified URI always uses the list base, even when the
                    // insert came through the all URI.
                    favUri = ContentUris.withAppendedId(CONTENT_URI, rowId);

                    getContext().getContentResolver().notifyChange(favUri, null, false);
                    db.setTransactionSuccessful();
                } finally {
                    SQLiteUtils.endTransaction(db);
                }
                return favUri;
            default:
                throw new IllegalArgumentException("unknown uri: " + uri.toString());
        }
    }

    @Override
    public boolean onCreate() {
        databaseHelper = new PresetMessageDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        String where = buildSelection(uri, selection);
        // 行を位置でソートする
        queryBuilder.setTables("preset_messages");
        // The caller's sortOrder is not used; rows always come back by ascending position.
        String sort = "position asc";

        Cursor cursor = null;
        try {
            cursor = queryBuilder.query(
                    databaseHelper.getReadableDatabase(),
                    projection,
                    where,
                    selectionArgs,
                    null,
                    null,
                    sort);

            // Ties the cursor to the queried URI so its observers reload after writes that notify
            // that URI.
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return cursor;
        } catch (RuntimeException e) {
            // Closes a partly built cursor if the query fails, then rethrows.
            CursorUtils.close(cursor);
            throw e;
        }

    }

    @Override
    public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {

        int affectedRows = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // 行の位置が変更されていれば
            Integer toPos = values.getAsInteger("position");
            if (toPos != null) {
                // updateUriにヒントが入っていれば、並び替え効率化のため利用する
                String fromHint = uri.getQueryParameter(QUERY_REORDER_FROM);
                if (fromHint != null) {
                    // Example with rows at 0..5 and the row at 5 moving to 2 (hint 5, so
                    // descending). Rows below 2 drop by one to -1 and 0, and rows at 2 and above
                    // rise by one, which frees slot 2. The main update then sets the moved row to
                    // 2, and renumberPositions restores 0..5. When moving to a higher position,
                    // rows at or below the target drop instead, and rows above it rise.
                    boolean descending = (Integer.valueOf(fromHint) > toPos);

                    StringBuilder sql = new StringBuilder();
                    sql.append("UPDATE ")
                            .append("preset_messages")
                            .append(" SET ")
                            .append("position").append(" = ")
                            .append("position").append(" -1, ")
                            .append("updated_at").append(" = ").append(System.currentTimeMillis())
                            .append(" WHERE ")
                            .append("position").append(descending ? " < " : " <= ")
                            .append(toPos);
                    db.execSQL(sql.toString());

                    sql = new StringBuilder();
                    sql.append("UPDATE ")
                            .append("preset_messages")
                            .append(" SET ")
                            .append("position").append(" = ")
                            .append("position").append(" +1, ")
                            .append("updated_at").append(" = ").append(System.currentTimeMillis())
                            .append(" WHERE ")
                            .append("position").append(descending ? " >= " : " > ")
                            .append(toPos);
                    db.execSQL(sql.toString());
                }
            }

            // The values, with updated_at refreshed, apply to the rows chosen by the URI and the
            // caller's where clause. Without a hint only this update runs, and the renumbering
            // below settles the order.
            affectedRows = db.update(
                    "preset_messages",
                    MergeableUtils.touchUpdatedAt(values),
                    buildSelection(uri, whereClause),
                    whereArgs);

            // 1件以上更新されたなら行の位置が変わった可能性がある。
            if (affectedRows != 0) {
                // Turns the -1 and the gaps left by the shift, or by a plain position change, back
                // into contiguous positions from 0.
                renumberPositions("preset_messages");

                getContext().getContentResolver().notifyChange(uri, null, false);
            }

            db.setTransactionSuccessful();
        } finally {
            SQLiteUtils.endTransaction(db);
        }
        return affectedRows;
    }

}
