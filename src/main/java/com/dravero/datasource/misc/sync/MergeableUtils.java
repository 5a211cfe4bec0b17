/*
 * Prepares SQLite tables for merging rows. Each row gets a uuid, an is_deleted flag, and
 * updated_at/created_at millisecond stamps, and incoming rows are matched to stored ones by uuid.
 * The schema helpers (addSyncColumns, addUuidColumn) add these columns to an existing table and
 * then fill rows that lack values. upsertAll runs each incoming ContentValues through
 * fillSyncColumns, inserts it when its uuid is new, and otherwise overwrites the stored row only
 * when the stored updated_at is not newer. Every method is static and works on a database the
 * caller passes in.
 */
package com.dravero.datasource.misc.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.velvivia.android.commons.utils.CursorUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import rx.functions.Action2;

import timber.log.Timber;

public class MergeableUtils {

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private MergeableUtils() {
        throw new AssertionError();
    }

    /**
     * 全件保存
     *
     * @return 新規に挿入したデータ件数
     */
    public static int upsertAll(SQLiteOpenHelper helper, Uri uri, ContentValues[] contentValues) {
        // Same as the four-argument form, with no hook before inserts.
        return upsertAll(helper, uri, contentValues, null);
    }

    /**
     * 全件保存
     *
     * @param beforeSave 挿入前に呼ばれる処理
     * @return 新規に挿入したデータ件数
     */
    public static int upsertAll(SQLiteOpenHelper helper, Uri uri, ContentValues[] contentValues, Action2<SQLiteDatabase, ContentValues> beforeSave) {
        String tableName = uri.getPathSegments().get(0);

        int insertCount = 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Rows are written inside one transaction. yieldIfContendedSafely may commit it in parts
        // when other threads wait, so a throwing insert rolls back only what has not been
        // committed yet.
        db.beginTransaction();
        try {
            // Only _ID is read in the existence check, since it only tests whether any row
            // matches.
            String[] projection = new String[]{BaseColumns._ID};

            for (ContentValues values : contentValues) {
                // Runs before the lookup, so values without a uuid get a fresh random one and then
                // go down the insert path.
                fillSyncColumns(values);

                if (!existsByUuid(db, tableName, projection, values)) {
                    // The hook runs only for inserts, never for updates, and gets the same values
                    // object that is inserted, so changes it makes are saved.
                    if (beforeSave != null) {
                        beforeSave.call(db, values);
                    }
                    // insertOrThrow raises on a constraint failure such as a duplicate unique key,
                    // which leaves the loop and rolls back uncommitted rows.
                    db.insertOrThrow(tableName, null, values);
                    insertCount++;
                } else {
                    // Keeps the newer stored data: with incoming updated_at 2000, a stored row at
                    // 1500 is overwritten, while one at 2500 is left alone and the count is 0.
                    // updated_at is never null here because fillSyncColumns set it.
                    int updateCount = db.update(tableName, values, String.format(Locale.US, "uuid = ? and updated_at <= %d", values.getAsLong("updated_at")), new String[]{values.getAsString("uuid")});
                    Timber.d("update count = %d", updateCount);
                }
                // Lets other threads reach the database between rows of a long batch.
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Counts inserts only; updated and skipped rows are not included.
        return insertCount;
    }

    /**
     * 削除済みを表すContentValuesを作成する
     */
    public static ContentValues createDeletedValues() {
        // A soft delete: is_deleted becomes 1 and updated_at becomes now, so the change carries a
        // newer stamp than earlier edits while the row stays in the table.
        ContentValues values = new ContentValues();
        values.put("updated_at", System.currentTimeMillis());
        values.put("is_deleted", 1);
        return values;
    }

    /**
     * 同期用カラムに値を設定する
     *
     * @return 元のContentValues
     */
    public static ContentValues fillSyncColumns(ContentValues values) {
        // Only missing values are generated, so values from elsewhere keep their own uuid and
        // timestamps.
        if (values.getAsString("uuid") == null) {
            values.put("uuid", UUID.randomUUID().toString());
        }

        // One clock reading serves both stamps, so a fresh row gets equal updated_at and
        // created_at.
        long now = System.currentTimeMillis();
        if (values.getAsLong("updated_at") == null) {
            values.put("updated_at", now);
        }
        if (values.getAsLong("created_at") == null) {
            values.put("created_at", now);
        }
        return values;
    }

    /**
     * The ALTERs and backfill updates of addSyncColumns then commit or roll back as one unit.
     */
    public static void addSyncColumnsInTransaction(SQLiteDatabase db, String table) {
        db.beginTransaction();
        try {
            addSyncColumns(db, table);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds a text column named by uuidColumn, indexes it, then gives each existing row its own random
     * UUID.
     */
    public static void addUuidColumn(SQLiteDatabase db, String idColumn, String table, String uuidColumn) {
        // 既存のレコードになるべく重複のないuuidを追加する
        db.execSQL(String.format(Locale.ENGLISH, "ALTER TABLE %s ADD COLUMN %s TEXT;", table, uuidColumn));
        // IDX_UUID is a fixed name, and SQLite index names are unique across a database, so this
        // fails if an index of that name already exists.
        db.execSQL(String.format(Locale.ENGLISH, "CREATE INDEX IDX_UUID ON %s (%s);", table, uuidColumn));

        // Each existing row then gets its own UUID through a separate UPDATE keyed by id, so the
        // work grows with the row count.
        Cursor cursor = db.query(table, new String[]{idColumn}, null, null, null, null, null, null);

        int columnIndex = cursor.getColumnIndex(idColumn);
        while (cursor.moveToNext()) {
            long baseId = cursor.getLong(columnIndex);
            db.execSQL(String.format(Locale.ENGLISH, "UPDATE %s SET %s = '%s' WHERE %s = %d", table, uuidColumn, UUID.randomUUID().toString(), idColumn, baseId));
        }

        cursor.close();
    }

    public static boolean hasColumn(SQLiteDatabase db, String tableName, String column) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String.format(Locale.ENGLISH, "PRAGMA table_info(%s)", tableName), null);

            while (cursor.moveToNext()) {
                String columnName = cursor.getString(cursor.getColumnIndex("name"));
                if (columnName.equals(column)) {
                    return true;
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return false;
    }

    /**
     * UUIDの存在チェックを行う
     *
     * @return UUIDが存在することを表すboolean
     */
    private static boolean existsByUuid(SQLiteDatabase db, String tableName, String[] projection, ContentValues values) {
        Cursor cursor = null;
        try {
            // True when at least one row has this uuid; moveToNext is false on an empty result.
            cursor = db.query(tableName, projection, "uuid = ?", new String[]{values.getAsString("uuid")}, null, null, null);
            return cursor.moveToNext();
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Always overwrites updated_at with the current time, unlike fillSyncColumns, which keeps an
     * existing value.
     */
    public static ContentValues touchUpdatedAt(ContentValues values) {
        values.put("updated_at", System.currentTimeMillis());
        return values;
    }

    /**
     * 同期用カラムを追加する
     */
    public static void addSyncColumns(SQLiteDatabase db, String tableName) {
        // "WHERE 0" returns no rows, but the cursor still lists the table's columns, which gives a
        // cheap read of the schema.
        Cursor schemaCursor = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE 0", tableName), null);
        List<String> columnsNames;
        try {
            columnsNames = Arrays.asList(schemaCursor.getColumnNames());
        } finally {
            CursorUtils.close(schemaCursor);
        }
        // Each column is added only when absent, so a second run adds nothing. is_deleted carries
        // DEFAULT 0 because SQLite needs a default to add a NOT NULL column, and existing rows
        // then read as not deleted.
        if (!columnsNames.contains("uuid")) {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN uuid TEXT", tableName));
        }
        if (!columnsNames.contains("is_deleted")) {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN is_deleted INTEGER NOT NULL DEFAULT 0", tableName));
        }
        if (!columnsNames.contains("updated_at")) {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN updated_at INTEGER", tableName));
        }
        if (!columnsNames.contains("created_at")) {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN created_at INTEGER", tableName));
        }

        // The backfill comes after the ALTERs because its queries name uuid and updated_at, which
        // are null on existing rows right after being added.
        fillNullUuids(db, tableName);
        fillNullTimestamps(db, tableName);
    }

    /**
     * Rows whose updated_at is null get both stamps set to one shared time, which replaces any
     * created_at they had. Rows with updated_at set but created_at null are left as they are.
     */
    public static void fillNullTimestamps(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, new String[]{BaseColumns._ID}, "updated_at IS NULL", null, null, null, null);
            long now = System.currentTimeMillis();

            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("updated_at", now);
                values.put("created_at", now);
                db.update(tableName, values, String.format(Locale.US, "%s = %d", BaseColumns._ID, cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))), null);
            }
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Gives each row lacking a uuid a fresh random one, using one UPDATE per row keyed by _ID.
     */
    private static void fillNullUuids(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, new String[]{BaseColumns._ID}, "uuid IS NULL", null, null, null, null);

            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("uuid", UUID.randomUUID().toString());
                db.update(tableName, values, String.format(Locale.US, "%s = %d", BaseColumns._ID, cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))), null);
            }
        } finally {
            CursorUtils.close(cursor);
        }
    }

}
