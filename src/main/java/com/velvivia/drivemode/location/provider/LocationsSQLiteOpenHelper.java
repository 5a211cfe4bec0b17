/*
 * Opens locations.db at schema version 5, which holds one locations table of recorded positions
 * indexed on time_of_day and geo_hash. create chooses a constructor by API level. SQLiteOpenHelper
 * then calls onCreate, onUpgrade or onDowngrade, and afterwards onOpen, each with a
 * LocationsSQLiteOpenHelperCallbacks hook. Upgrades from versions 1 to 3, and any downgrade,
 * rebuild the table empty. Version 4 keeps its rows and gains the uuid column and the newer
 * nullable columns.
 */
package com.velvivia.drivemode.location.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.velvivia.android.commons.utils.SQLiteUtils;
import com.dravero.datasource.misc.sync.MergeableUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocationsSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String logTag = LocationsSQLiteOpenHelper.class.getSimpleName();

    /**
     * Created in each constructor and never replaced.
     */
    private final LocationsSQLiteOpenHelperCallbacks callbacks;
    /**
     * Kept only to pass to the callbacks.
     */
    private final Context context;

    private LocationsSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.callbacks = new LocationsSQLiteOpenHelperCallbacks();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private LocationsSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.context = context;
        this.callbacks = new LocationsSQLiteOpenHelperCallbacks();
    }

    public static LocationsSQLiteOpenHelper create(Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return createWithoutErrorHandler(context);
        } else {
            return createWithErrorHandler(context);
        }
    }

    private static LocationsSQLiteOpenHelper createWithoutErrorHandler(Context context) {
        // The file name and version 5 must match createWithErrorHandler; onUpgrade has no case
        // beyond 4.
        return new LocationsSQLiteOpenHelper(context, "locations.db",  null, 5);
    }

    /**
     * Indexes lack IF NOT EXISTS, so this needs a database with no locations indexes. A new file
     * has none, and recreateTable drops the table first, which drops its indexes in SQLite.
     */
    private void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS locations ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "uuid TEXT NOT NULL UNIQUE, "
				+ "raw_trip_id TEXT NOT NULL, "
				+ "type TEXT NOT NULL, "
				+ "lat REAL NOT NULL, "
            	+ "lng REAL NOT NULL, "
            	+ "accuracy REAL NOT NULL,"
            	+ "distance REAL NOT NULL,"
            	+ "time_of_day INTEGER NOT NULL, "
            	+ "geo_hash TEXT NOT NULL, "
            	+ "bearing REAL NOT NULL,"
				+ "bearing_accuracy_degrees REAL DEFAULT NULL, "
				+ "speed REAL NOT NULL,"
				+ "speed_accuracy_meters_per_second REAL DEFAULT NULL, "
				+ "altitude REAL DEFAULT NULL, "
				+ "vertical_accuracy_meters REAL DEFAULT NULL, "
				+ "time INTEGER DEFAULT NULL, "
				+ "provider TEXT DEFAULT NULL, "
				+ "is_mock_provider INTEGER DEFAULT NULL, "
            	+ "created_at INTEGER NOT NULL "
            	+ ");");
        db.execSQL("CREATE INDEX IDX_LOCATIONS_TIME_OF_DAY "
             + " ON locations ( "
             + "time_of_day );");
        db.execSQL("CREATE INDEX IDX_LOCATIONS_GEO_HASH "
             + " ON locations ( "
             + "geo_hash );");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static LocationsSQLiteOpenHelper createWithErrorHandler(Context context) {
        return new LocationsSQLiteOpenHelper(context, "locations.db",  null, 5, new DefaultDatabaseErrorHandler());
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS locations;");
    }

    /**
     * Dropping first clears the indexes that createTable would otherwise fail on. All stored rows
     * are lost.
     */
    private void recreateTable(SQLiteDatabase db) {
        dropTable(db);
        createTable(db);
    }

    /**
     * Each entry becomes one statement, such as "ALTER TABLE locations ADD COLUMN altitude REAL
     * DEFAULT NULL;". HashMap iteration order is not fixed, so neither is the order of these
     * columns in the table. Existing rows read NULL in every added column.
     */
    private void addMissingColumns(SQLiteDatabase db) {
    	final Map<String, String> columns = new HashMap<>();
    	columns.put("is_mock_provider", "INTEGER");
		columns.put("altitude", "REAL");
		columns.put("time", "INTEGER");
		columns.put("provider", "TEXT");
		columns.put("bearing_accuracy_degrees", "REAL");
		columns.put("vertical_accuracy_meters", "REAL");
		columns.put("speed_accuracy_meters_per_second", "REAL");
		columns.put("raw_trip_id", "TEXT");

		for (Map.Entry<String, String> col : columns.entrySet()) {
			final String sql = String.format(Locale.ENGLISH, "ALTER TABLE %s ADD COLUMN %s %s DEFAULT NULL;", "locations", col.getKey(), col.getValue());
			db.execSQL(sql);
		}
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onPreCreate runs before the table exists; onPostCreate runs after the table and both
        // indexes.
        callbacks.onPreCreate(context, db);    
        createTable(db);
        callbacks.onPostCreate(context, db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Any downgrade discards every recorded location.
    	recreateTable(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=true;");
        }
        callbacks.onOpen(context, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// From 1, 2 or 3 the table is rebuilt at the current schema and control falls into case 4.
    	// There the oldVersion check skips adding columns the fresh table already has. From 4 the
    	// rows are kept, and the uuid column and the others are added inside one runInTransaction
    	// call.
    	switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            	recreateTable(db);
            	// Fall through intended
            case 4:
            	if (oldVersion >= 4) {
            		SQLiteUtils.runInTransaction(db, () -> {
						MergeableUtils.addUuidColumn(db, "_id", "locations", "uuid");
						addMissingColumns(db);
					});
            	}
            	break;
            default:
            	break;
		}
        // Runs after migration for every oldVersion, including ones without a case.
        callbacks.onUpgrade(context, db, oldVersion, newVersion);    
    }
}
