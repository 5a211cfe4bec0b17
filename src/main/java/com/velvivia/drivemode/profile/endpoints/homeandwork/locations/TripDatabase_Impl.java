/*
 * Supplies the concrete Room database for trips. It builds the SQLite open helper whose callback
 * creates, drops and validates trip_table at schema version 1, registers trip_table with the
 * invalidation tracker, and hands out one lazily created DAO. Room calls createOpenHelper and
 * createInvalidationTracker while initialising; the open callback then records the connection and
 * starts invalidation tracking before user callbacks run. The table text in createAllTables, the
 * expected columns in onValidateSchema and the DAO's SQL must all describe the same table.
 */
package com.velvivia.drivemode.profile.endpoints.homeandwork.locations;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class TripDatabase_Impl extends TripDatabase {
  /**
   * volatile so a DAO built under the lock is seen fully constructed by threads reading it without
   * locking.
   */
  private volatile TripDao _tripDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; a stored database with another version is migrated, which with
    // the destructive fallback means dropAllTables then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order, types and NOT NULL flags here must match onValidateSchema, or an existing
        // database fails validation on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_table` (`start_postal_code` TEXT, `start_state` TEXT, `start_country` TEXT, `start_full_address` TEXT, `stop_time` INTEGER NOT NULL, `stop_lat` REAL, `stop_lon` REAL, `stop_postal_code` TEXT, `stop_state` TEXT, `stop_full_address` TEXT, `stop_hash_code` TEXT, `stop_country` TEXT, `distance` REAL, `tid` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `start_lat` REAL, `start_lon` REAL, `start_hash_code` TEXT NOT NULL, PRIMARY KEY(`tid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash passed to RoomOpenHelper below; Room
        // compares them when opening and rejects a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd97d49cd67bab5edf480ee0d45a9fae')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration; user callbacks are told only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `trip_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and invalidation tracking set up before user onOpen callbacks,
        // so they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before migrating; this schema defines no such
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, SQL type, NOT NULL flag, primary key position (1 for tid, 0
        // elsewhere), default value and a source flag.
        final HashMap<String, TableInfo.Column> _columnsTripTable = new HashMap<String, TableInfo.Column>(18);
        _columnsTripTable.put("start_postal_code", new TableInfo.Column("start_postal_code", "TEXT", false, 0, null, 1));
        _columnsTripTable.put("start_state", new TableInfo.Column("start_state", "TEXT", false, 0, null, 1));
        _columnsTripTable.put("start_country", new TableInfo.Column("start_country", "TEXT", false, 0, null, 1));
        _columnsTripTable.put("start_full_address", new TableInfo.Column("start_full_address", "TEXT", false, 0, null, 1));
        _columnsTripTable.put("stop_time", new TableInfo.Column("stop_time", "INTEGER", true, 0, null, 1));
        _columnsTripTable.put("stop_lat", new TableInfo.Column("stop_lat", "REAL", false, 0, null, 1));
        _columnsTripTable.put("stop_lon", new TableInfo.Column("stop_lon", "REAL", false, 0, null, 1));
        _columnsTripTable.put("stop_postal_code", new TableInfo.Column("stop_postal_code", "TEXT", false, 0, null, 1));
        _columnsTripTable.put("stop_state", new TableInfo.Column("stop_state", "TEXT", false, 0, null, 1));
        _columnsTripTable.put("stop_full_address", new TableInfo.Column("stop_full_address", "TEXT", false, 0, null, 1));
        _columnsTripTable.put("stop_hash_code", new TableInfo.Column("stop_hash_code", "TEXT", false, 0, null, 1));
        _columnsTripTable.put("stop_country", new TableInfo.Column("stop_country", "TEXT", false, 0, null, 1));
        _columnsTripTable.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, 1));
        _columnsTripTable.put("tid", new TableInfo.Column("tid", "TEXT", true, 1, null, 1));
        _columnsTripTable.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsTripTable.put("start_lat", new TableInfo.Column("start_lat", "REAL", false, 0, null, 1));
        _columnsTripTable.put("start_lon", new TableInfo.Column("start_lon", "REAL", false, 0, null, 1));
        _columnsTripTable.put("start_hash_code", new TableInfo.Column("start_hash_code", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripTable = new TableInfo("trip_table", _columnsTripTable, _foreignKeysTripTable, _indicesTripTable);
        final TableInfo _existingTripTable = TableInfo.read(_db, "trip_table");
        if (! _infoTripTable.equals(_existingTripTable)) {
          // A false result makes Room abort the open, reporting this expected-versus-found text.
          return new RoomOpenHelper.ValidationResult(false, "trip_table(com.velvivia.drivemode.profile.endpoints.homeandwork.locations.Trip).\n"
                  + " Expected:\n" + _infoTripTable + "\n"
                  + " Found:\n" + _existingTripTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "cd97d49cd67bab5edf480ee0d45a9fae", "71159d3f6bb5a23e3cd2d5310a7ef5c3");
    // The helper takes the configured database name and is built by the configured factory, which
    // decides how SQLite is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only trip_table is watched, so writes to it notify observers; there are no shadow or view
    // tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "trip_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, as the builder does not allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes rows but keeps the table and room_master_table; the transaction makes the clear
      // all-or-nothing.
      _db.execSQL("DELETE FROM `trip_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public TripDao getTripDao() {
    // The unlocked read serves the common case, and the recheck under the lock keeps two racing
    // threads from building two DAOs.
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        if(_tripDao == null) {
          _tripDao = new TripDao_Impl(this);
        }
        return _tripDao;
      }
    }
  }
}
