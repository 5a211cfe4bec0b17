/*
 * Opens destinations.db at schema version 11, which holds a destinations table of saved places and
 * a recents table of past navigations, and migrates older files step by step. create picks a
 * constructor by API level. SQLiteOpenHelper then calls onCreate, onUpgrade or onDowngrade, and
 * afterwards onOpen; each of these calls a DestinationsSQLiteOpenHelperCallbacks hook at a fixed
 * point. dropTables serves both upgrade and downgrade, while deleteTooLongNames and
 * mergeDestination (through migrateHomeAndWork) are called in this class only from onUpgrade.
 */
package com.velvivia.drivemode.location.provider;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.SQLiteUtils;
import com.velvivia.drivemode.location.provider.destinations.DestinationsCursor;
import com.dravero.datasource.misc.sync.MergeableUtils;

import timber.log.Timber;

public class DestinationsSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String logTag = DestinationsSQLiteOpenHelper.class.getSimpleName();

    /**
     * Created in each constructor and never replaced, so the hooks always run on a plain
     * DestinationsSQLiteOpenHelperCallbacks.
     */
    private final DestinationsSQLiteOpenHelperCallbacks callbacks;

    /**
     * Kept only to pass to the callbacks; the superclass receives the context separately through
     * super.
     */
    private final Context context;

    private DestinationsSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.callbacks = new DestinationsSQLiteOpenHelperCallbacks();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private DestinationsSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.context = context;
        this.callbacks = new DestinationsSQLiteOpenHelperCallbacks();
    }

    /**
     * Creates the helper, with a default database error handler on API 11 and above.
     *
     * @param context to use to open or create the database
     * @return a new DestinationsSQLiteOpenHelper
     */
    public static DestinationsSQLiteOpenHelper create(Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return createWithoutErrorHandler(context);
        } else {
            return createWithErrorHandler(context);
        }
    }


    /**
     * Both factory methods pass the same file name and version 11. Raising the version means
     * changing both factories and adding a case after 10 in onUpgrade.
     */
    private static DestinationsSQLiteOpenHelper createWithoutErrorHandler(Context context) {
        return new DestinationsSQLiteOpenHelper(context, "destinations.db",  null, 11);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static DestinationsSQLiteOpenHelper createWithErrorHandler(Context context) {
        return new DestinationsSQLiteOpenHelper(context, "destinations.db",  null, 11, new DefaultDatabaseErrorHandler());
    }

    /**
     * Drops both tables and rebuilds them empty, so every stored destination and recent is lost.
     * In SQLite, dropping a table also drops its indexes, so the CREATE INDEX statements in
     * onCreate succeed here even though they lack IF NOT EXISTS.
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS destinations");
        db.execSQL("DROP TABLE IF EXISTS recents");
        onCreate(db);
    }

    /**
     * Deletes whole rows, not just the names, when the name is longer than 4095 characters: a
     * 4095-character name stays and a 4096-character one goes. Rows with a NULL name stay because
     * length(NULL) is NULL.
     */
    private void deleteTooLongNames(SQLiteDatabase db) {
        int deleted = db.delete("destinations",
                "length(name) > " + Integer.toString(4095),
                null);
        Timber.i("Deleted " + Integer.toString(deleted) + " destinations with too long destination names.");
    }

    // Renames the most recently updated live entry called oldName to newName
    // and marks the other live entries with that name as deleted.
    private void mergeDestination(SQLiteDatabase db, String oldName, String newName) {
        Cursor cursor = null;
        try {
            // Sorting by updated_at DESC with a limit of "1" picks the newest live row. COLLATE
            // NOCASE lets "home" or "Home" match an oldName of "HOME".
            cursor = db.query(
                    "destinations",
                    new String[] {"_id"},
                    "name = ? COLLATE NOCASE AND is_deleted = ?",
                    new String[] {oldName, String.valueOf(0)},
                    null,
                    null,
                    "updated_at DESC",
                    "1"
            );
            if (cursor == null)
                throw new IllegalStateException("Got null cursor.");
            DestinationsCursor destinationsCursor = new DestinationsCursor(cursor);
            if (!destinationsCursor.moveToFirst()) {
                Log.v(logTag, "No entry for '" + oldName + "'.");
                return;
            }
            // One timestamp is shared, so the kept row and every tombstoned row carry the same
            // updated_at.
            long currentMillis = System.currentTimeMillis();
            ContentValues cvKeep = new ContentValues(1);
            cvKeep.put("name", newName);
            cvKeep.put("updated_at", currentMillis);
            ContentValues cvRemove = new ContentValues(1);
            cvRemove.put("is_deleted", 1);
            cvRemove.put("updated_at", currentMillis);

            final long keepId = destinationsCursor.readId();
            db.update("destinations",
                    cvKeep,
                    "_id = ?",
                    new String[] {String.valueOf(keepId)});

            // Tombstones rather than deletes: matching rows stay but get is_deleted 1. The _id
            // check spares the kept row. For example, live rows 3 and 8 named HOME, with 8 the
            // newest, end as row 8 renamed and row 3 marked deleted.
            db.update("destinations",
                    cvRemove,
                    "name = ? COLLATE NOCASE AND " +
                            "_id != ? AND is_deleted = ?",
                    new String[] {oldName, String.valueOf(keepId), String.valueOf(0)});

        } finally {
            // Also reached on the early return when no row matched, so the cursor is closed on
            // that path too.
            CursorUtils.close(cursor);
        }
    }

    /**
     * Reduces the live HOME and WORK entries, matched case-insensitively, to one renamed row each.
     * onUpgrade runs this inside runInTransaction.
     */
    public void migrateHomeAndWork(SQLiteDatabase db) {
        Log.v(logTag, "migrating home and work destinations...");
        mergeDestination(db, "HOME", "@@@DRIVEMODE_HOME@@@");
        mergeDestination(db, "WORK", "@@@DRIVEMODE_WORK@@@");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onPreCreate runs before any table exists; onPostCreate runs after both tables and both
        // indexes.
        callbacks.onPreCreate(context, db);
        db.execSQL("CREATE TABLE IF NOT EXISTS destinations ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uuid TEXT NOT NULL UNIQUE, "
                + "source INTEGER, "
                + "name TEXT, "
                + "address TEXT, "
                + "lat REAL, "
                + "lng REAL, "
                + "geo_hash TEXT, "
                + "start_date INTEGER NOT NULL, "
                + "end_date INTEGER NOT NULL, "
                + "favorite INTEGER NOT NULL DEFAULT 0, "
                + "favorite_order INTEGER NOT NULL DEFAULT 1023, "
                + "local_sync_data1 TEXT, "
                + "local_sync_data2 TEXT, "
                + "local_sync_data3 TEXT, "
                + "is_deleted INTEGER NOT NULL DEFAULT 0, "
                + "updated_at INTEGER NOT NULL, "
                + "created_at INTEGER NOT NULL );");
        db.execSQL("CREATE INDEX IDX_DESTINATIONS_GEO_HASH "
                + " ON destinations ( geo_hash );");

        db.execSQL("CREATE TABLE IF NOT EXISTS recents ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "navigation_uuid TEXT NOT NULL UNIQUE, "
                + "destination_id INTEGER, "
                + "used_date INTEGER, "
                + "time_of_day INTEGER, "
                + "start_lat REAL, "
                + "start_lng REAL, "
                + "start_geo_hash TEXT, "
                + "created_at INTEGER NOT NULL, "
                + "updated_at INTEGER NOT NULL );");
        db.execSQL("CREATE INDEX IDX_RECEINTS_TIME_OF_DAY "
                + " ON recents ( time_of_day );");
        callbacks.onPostCreate(context, db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade wipes both tables instead of converting the schema.
        dropTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
        // Runs for read-only connections too, even though foreign keys were switched on only for
        // writable ones.
        callbacks.onOpen(context, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases fall through, so each old version runs every later step in order. From 8 this
        // is the recents timestamp step, the long-name cleanup and the uuid check. From 3 the
        // tables are first rebuilt at the current schema, and the later oldVersion >= 7 checks
        // then skip the ALTERs and the uuid step for columns the fresh tables already have.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                dropTables(db);
                // Fall through intended

            case 7:
                SQLiteUtils.runInTransaction(db, () -> {
                    migrateHomeAndWork(db);
                });
                // Fall through intended
            case 8:
                SQLiteUtils.runInTransaction(db, () -> {
                    // Only a version 7 or 8 recents table lacks these columns. After dropTables
                    // they already exist, and SQLite rejects adding a duplicate column.
                    if (oldVersion >= 7) {
                        db.execSQL("ALTER TABLE recents ADD COLUMN created_at INTEGER");
                        db.execSQL("ALTER TABLE recents ADD COLUMN updated_at INTEGER");
                    }
                    MergeableUtils.fillNullTimestamps(db, "recents");
                });
                // Fall through intended
            case 9:
                SQLiteUtils.runInTransaction(db, () -> {
                    deleteTooLongNames(db);
                });
                // Fall through intended
            case 10:
                // hasColumn skips the step when navigation_uuid is already present, so running it
                // on such a table is avoided.
                if (oldVersion >= 7 && ! MergeableUtils.hasColumn(db, "recents", "navigation_uuid")) {
                    SQLiteUtils.runInTransaction(db, () -> {
                        MergeableUtils.addUuidColumn(db, "_id", "recents", "navigation_uuid");
                    });
                }
                break;
            default:
                break;
        }
        // Runs after all migration steps, including when oldVersion matched no case.
        callbacks.onUpgrade(context, db, oldVersion, newVersion);
    }
}
