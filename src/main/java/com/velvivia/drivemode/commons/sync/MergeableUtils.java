/*
 * Adds the sync columns uuid, is_deleted, updated_at and created_at to SQLite tables and stamps
 * ContentValues for them. addSyncColumns, alone or inside runInTransaction, adds any missing
 * columns and then backfills UUIDs and timestamps on existing rows. upsertAllWith stamps each
 * value and inserts it when its uuid is new. Otherwise it updates the stored row only when the
 * incoming updated_at is not older, with the whole batch running in one transaction.
 */
package com.velvivia.drivemode.commons.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velvivia.android.commons.utils.CursorUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import rx.functions.Action2;

import timber.log.Timber;

public class MergeableUtils {


    private MergeableUtils() {
        throw new AssertionError();
    }

    /**
     * Runs in transaction to add sync fields for a table
     */
    public static void runInTransaction(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        // Column additions and backfills commit together; if any step throws, endTransaction runs
        // without the success mark and all of it rolls back.
        sqLiteDatabase.beginTransaction();
        try {
            addSyncColumns(sqLiteDatabase, tableName);
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Add required columns for sync
     */
    public static void addSyncColumns(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        // WHERE 0 matches no rows, but the cursor still reports the table's column names, which is
        // all this needs; each column below is added only if missing, so repeated calls leave the
        // schema as is.
        final Cursor columnCursor = sqLiteDatabase.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE 0", tableName), null);
        final List<String> columns;
        try {
            columns = Arrays.asList(columnCursor.getColumnNames());
        } finally {
            CursorUtils.close(columnCursor);
        }
        if (!columns.contains("uuid")) {
            sqLiteDatabase.execSQL(String.format("ALTER TABLE %s ADD COLUMN uuid TEXT", tableName));
        }
        if (!columns.contains("is_deleted")) {
            // SQLite requires a non-null default when adding a NOT NULL column, so existing rows
            // start as not deleted.
            sqLiteDatabase.execSQL(String.format("ALTER TABLE %s ADD COLUMN is_deleted INTEGER NOT NULL DEFAULT 0", tableName));
        }
        if (!columns.contains("updated_at")) {
            sqLiteDatabase.execSQL(String.format("ALTER TABLE %s ADD COLUMN updated_at INTEGER", tableName));
        }
        if (!columns.contains("created_at")) {
            sqLiteDatabase.execSQL(String.format("ALTER TABLE %s ADD COLUMN created_at INTEGER", tableName));
        }

        // The backfills must follow the ALTERs: new uuid and updated_at columns are NULL on
        // existing rows, and NULL is exactly what both helpers select.
        assignUuids(sqLiteDatabase, tableName);
        initTimestamps(sqLiteDatabase, tableName);
    }

    /**
     * Assign UUID to existing rows
     */
    private static void assignUuids(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        Cursor cursor = null;
        try {
            // Only rows still lacking a uuid are visited, so a second run assigns nothing new.
            cursor = sqLiteDatabase.query(tableName, new String[] {"_id"}, "uuid IS NULL", null, null, null, null);

            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("uuid", UUID.randomUUID().toString());
                // Each row is updated by its _id; for example, _id 7 gives the clause "_id = 7".
                sqLiteDatabase.update(tableName, values, String.format(Locale.US, "%s = %d", BaseColumns._ID, cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))), null);
            }
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Initialize timestamp
     */
    public static void initTimestamps(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        Cursor cursor = null;
        try {
            // Rows are chosen by a NULL updated_at, and both timestamps get one shared now taken
            // before the loop.
            cursor = sqLiteDatabase.query(tableName, new String[] {"_id"}, "updated_at IS NULL", null, null, null, null);
            long now = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("updated_at", now);
                values.put("created_at", now);
                sqLiteDatabase.update(tableName, values, String.format(Locale.US, "%s = %d", BaseColumns._ID, cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))), null);
            }
        } finally {
            CursorUtils.close(cursor);
        }

    }

    /**
     * Returns the ContentValues for delete
     */
    public static ContentValues createDeleteValues() {
        ContentValues contentValues = new ContentValues();
        // This is a soft delete: the row is flagged rather than removed, and its updated_at moves
        // forward so the change carries a fresh timestamp.
        contentValues.put("updated_at", System.currentTimeMillis());
        contentValues.put("is_deleted", 1);
        return contentValues;
    }

    /**
     * Fill sync fields
     */
    public static ContentValues fillSyncFields(ContentValues contentValues) {
        // Only missing fields are filled, so a uuid or timestamp already in the values is kept;
        // the same object is mutated and returned.
        if (contentValues.getAsString("uuid") == null) {
            contentValues.put("uuid", UUID.randomUUID().toString());
        }
        long now = System.currentTimeMillis();
        if (contentValues.getAsLong("updated_at") == null) {
            contentValues.put("updated_at", now);
        }
        if (contentValues.getAsLong("created_at") == null) {
            contentValues.put("created_at", now);
        }
        return contentValues;
    }

    /**
     * Update updated_at field
     */
    public static ContentValues touchUpdatedAt(ContentValues contentValues) {
        contentValues.put("updated_at", System.currentTimeMillis());
        return contentValues;
    }

    /**
     * Bulk upsert
     */
    public static int upsertAll(@NonNull SQLiteOpenHelper sqLiteOpenHelper, @NonNull Uri uri, @NonNull ContentValues[] values) {
        return upsertAllWith(sqLiteOpenHelper, uri, values, null);
    }

    /**
     * Bulk upsert, calling the action before each insert
     */
    public static int upsertAllWith(@NonNull SQLiteOpenHelper sqLiteOpenHelper, @NonNull Uri uri, @NonNull ContentValues[] values, @Nullable Action2<SQLiteDatabase, ContentValues> action) {
        int counter = 0;
        // The table is the URI's first path segment; for example, a path /items/5 gives the table
        // items.
        final String tableName = uri.getPathSegments().get(0);
        SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            String[] projection = new String[]{BaseColumns._ID};
            for (ContentValues value : values) {
                // Stamping first guarantees a uuid for the existence check and an updated_at for
                // the update clause.
                fillSyncFields(value);

                final boolean exists = existsByUuid(sqLiteDatabase, tableName, projection, value);
                // For example, a stored row with updated_at 1000 is overwritten by incoming 1200,
                // but incoming 900 affects zero rows and leaves it unchanged.
                if (!exists) {
                    // The action sees the database and the values just before insertion and may
                    // change them; it is not called for updates.
                    if (action != null) {
                        action.call(sqLiteDatabase, value);
                    }
                    sqLiteDatabase.insertOrThrow(tableName, null, value);
                    // The returned count covers inserts only; updates are logged but not counted.
                    counter++;
                } else {
                    // Update only rows whose stored updated_at is not newer than the given one
                    int affected = sqLiteDatabase.update(tableName, value, String.format(Locale.US, "uuid = ? and updated_at <= %d", value.getAsLong("updated_at")), new String[]{value.getAsString("uuid")});
                    Timber.d("update count = %d", affected);
                }
                // This may commit and reopen the transaction when another thread is waiting, so a
                // large batch is not necessarily applied as one unit.
                sqLiteDatabase.yieldIfContendedSafely();
            }
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return counter;
    }

    private static boolean existsByUuid(SQLiteDatabase sqLiteDatabase, String tableName, String[] projection, ContentValues value) {
        Cursor cursor = null;
        try {
            // uuid is non-null here because fillSyncFields ran first; only _id is fetched, since
            // existence is all that matters.
            cursor = sqLiteDatabase.query(tableName, projection, "uuid = ?", new String[]{value.getAsString("uuid")}, null, null, null);
            return cursor.moveToNext();
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
