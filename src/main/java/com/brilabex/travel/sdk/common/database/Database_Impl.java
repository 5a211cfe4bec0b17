/*
 * Implements Database on Room. createOpenHelper describes four tables: favorites, trips, and
 * trip_days and trip_day_items, which both cascade from trips. It also checks an existing file
 * against that shape and turns on foreign keys for each opened connection. Room calls
 * createOpenHelper and createInvalidationTracker while building the database, so the delegate
 * callbacks run only when the file is created, opened or migrated. The four DAO getters pass this
 * instance to their DAOs and build each one lazily, once, under a lock on this object.
 */
package com.brilabex.travel.sdk.common.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brilabex.travel.sdk.favorites.model.daos.FavoriteDao;
import com.brilabex.travel.sdk.favorites.model.daos.FavoriteDao_Impl;
import com.brilabex.travel.sdk.trips.database.daos.TripDayItemsDao;
import com.brilabex.travel.sdk.trips.database.daos.TripDayItemsDao_Impl;
import com.brilabex.travel.sdk.trips.database.daos.TripDaysDao;
import com.brilabex.travel.sdk.trips.database.daos.TripDaysDao_Impl;
import com.brilabex.travel.sdk.trips.database.daos.TripsDao;
import com.brilabex.travel.sdk.trips.database.daos.TripsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class Database_Impl extends Database {
  // Each DAO field is volatile so the unlocked null check in its getter sees a DAO fully built by
  // another thread; null means not yet created.
  private volatile FavoriteDao _favoriteDao;

  private volatile TripsDao _tripsDao;

  private volatile TripDaysDao _tripDaysDao;

  private volatile TripDayItemsDao _tripDayItemsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 4. The string after the delegate must equal the value
    // createAllTables writes into room_master_table, because RoomOpenHelper compares the two when
    // the file is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Removes every table this schema creates. IF EXISTS makes each statement a no-op for a
      // missing table, so a partly built file can still be cleared.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `trips`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_days`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_day_items`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The column names, types and nullability here must match the trips map checked in validateMigration
        // exactly, or opening throws IllegalStateException.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trips` (`id` TEXT NOT NULL, `owner_id` TEXT, `is_user_subscribed` INTEGER NOT NULL, `name` TEXT, `version` INTEGER NOT NULL, `url` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `privacy_level` TEXT NOT NULL, `starts_on` INTEGER, `days_count` INTEGER NOT NULL, `destinations` TEXT NOT NULL, `is_changed` INTEGER NOT NULL, `edit` INTEGER NOT NULL, `manage` INTEGER NOT NULL, `delete` INTEGER NOT NULL, `squareMediaId` TEXT, `squareUrlTemplate` TEXT, `landscapeMediaId` TEXT, `landscapeUrlTemplate` TEXT, `portraitId` TEXT, `portraitUrlTemplate` TEXT, `videoPreviewId` TEXT, `videoPreviewUrlTemplate` TEXT, PRIMARY KEY(`id`))");
        // The key (trip_id, day_index) allows one row per day index of a trip. Deleting a trip, or
        // changing its id, deletes or rewrites its days through the cascade, but only while
        // foreign_keys is ON (see onOpen).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_days` (`trip_id` TEXT NOT NULL, `day_index` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`trip_id`, `day_index`), FOREIGN KEY(`trip_id`) REFERENCES `trips`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The three-part key makes item_index unique within one day of one trip. For example, a
        // second insert of (t, 0, 2) conflicts with the first, while (t, 1, 2) does not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_day_items` (`trip_id` TEXT NOT NULL, `day_index` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `placeId` TEXT NOT NULL, `startTime` INTEGER, `duration` INTEGER, `note` TEXT, `transport_mode` TEXT, `transport_avoid` TEXT, `transport_start_time` INTEGER, `transport_duration` INTEGER, `transport_note` TEXT, `transport_waypoints` TEXT, PRIMARY KEY(`trip_id`, `day_index`, `item_index`), FOREIGN KEY(`trip_id`) REFERENCES `trips`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites row 42 instead of failing when it already exists, so
        // running createAllTables again on a file leaves a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8ccfc40abdc850f962eb996d7e187276\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker and the callbacks below work
        // against the connection just opened.
        Database_Impl.this.mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection. Without this line the
        // CASCADE clauses of trip_days and trip_day_items would be ignored, and child rows could
        // outlive their trip.
        _db.execSQL("PRAGMA foreign_keys = ON");
        Database_Impl.this.internalInitInvalidationTracker(_db);
        if (Database_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = Database_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) Database_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Room runs this only for a new file, after createAllTables, so callbacks see the full
        // schema.
        if (Database_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = Database_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) Database_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // For each table, builds the expected TableInfo and compares it with what TableInfo.read
      // finds in the file. Tables are checked in the order favorites, trips, trip_days,
      // trip_day_items. The first mismatch throws IllegalStateException showing both shapes, so a
      // migration that leaves any column type, nullability, key position or foreign key different
      // stops the open.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are name, SQL type, not-null flag and position in the primary key,
        // with 0 for columns outside the key. Here id is the only key column.
        _columnsFavorites.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFavorites.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        // The empty sets require the file's favorites table to have no foreign keys and no indices
        // either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          throw new IllegalStateException("Migration didn't properly handle favorites(com.brilabex.travel.sdk.favorites.model.Favorite).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // The capacity of 24 matches the 24 columns. A column added to the trips CREATE statement
        // needs a matching entry here, or every new file fails this check on its next migration.
        final HashMap<String, TableInfo.Column> _columnsTrips = new HashMap<String, TableInfo.Column>(24);
        _columnsTrips.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTrips.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0));
        _columnsTrips.put("is_user_subscribed", new TableInfo.Column("is_user_subscribed", "INTEGER", true, 0));
        _columnsTrips.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTrips.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsTrips.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsTrips.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsTrips.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0));
        _columnsTrips.put("privacy_level", new TableInfo.Column("privacy_level", "TEXT", true, 0));
        _columnsTrips.put("starts_on", new TableInfo.Column("starts_on", "INTEGER", false, 0));
        _columnsTrips.put("days_count", new TableInfo.Column("days_count", "INTEGER", true, 0));
        _columnsTrips.put("destinations", new TableInfo.Column("destinations", "TEXT", true, 0));
        _columnsTrips.put("is_changed", new TableInfo.Column("is_changed", "INTEGER", true, 0));
        _columnsTrips.put("edit", new TableInfo.Column("edit", "INTEGER", true, 0));
        _columnsTrips.put("manage", new TableInfo.Column("manage", "INTEGER", true, 0));
        _columnsTrips.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0));
        _columnsTrips.put("squareMediaId", new TableInfo.Column("squareMediaId", "TEXT", false, 0));
        _columnsTrips.put("squareUrlTemplate", new TableInfo.Column("squareUrlTemplate", "TEXT", false, 0));
        _columnsTrips.put("landscapeMediaId", new TableInfo.Column("landscapeMediaId", "TEXT", false, 0));
        _columnsTrips.put("landscapeUrlTemplate", new TableInfo.Column("landscapeUrlTemplate", "TEXT", false, 0));
        _columnsTrips.put("portraitId", new TableInfo.Column("portraitId", "TEXT", false, 0));
        _columnsTrips.put("portraitUrlTemplate", new TableInfo.Column("portraitUrlTemplate", "TEXT", false, 0));
        _columnsTrips.put("videoPreviewId", new TableInfo.Column("videoPreviewId", "TEXT", false, 0));
        _columnsTrips.put("videoPreviewUrlTemplate", new TableInfo.Column("videoPreviewUrlTemplate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrips = new TableInfo("trips", _columnsTrips, _foreignKeysTrips, _indicesTrips);
        final TableInfo _existingTrips = TableInfo.read(_db, "trips");
        if (! _infoTrips.equals(_existingTrips)) {
          throw new IllegalStateException("Migration didn't properly handle trips(com.brilabex.travel.sdk.trips.database.entities.Trip).\n"
                  + " Expected:\n" + _infoTrips + "\n"
                  + " Found:\n" + _existingTrips);
        }
        final HashMap<String, TableInfo.Column> _columnsTripDays = new HashMap<String, TableInfo.Column>(3);
        _columnsTripDays.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 1));
        // Positions 1 and 2 follow the order in PRIMARY KEY(trip_id, day_index). Swapping them
        // would not match a file built by createAllTables.
        _columnsTripDays.put("day_index", new TableInfo.Column("day_index", "INTEGER", true, 2));
        _columnsTripDays.put("note", new TableInfo.Column("note", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripDays = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns. Both actions are CASCADE, matching
        // the CREATE clause.
        _foreignKeysTripDays.add(new TableInfo.ForeignKey("trips", "CASCADE", "CASCADE", Arrays.asList("trip_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTripDays = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripDays = new TableInfo("trip_days", _columnsTripDays, _foreignKeysTripDays, _indicesTripDays);
        final TableInfo _existingTripDays = TableInfo.read(_db, "trip_days");
        if (! _infoTripDays.equals(_existingTripDays)) {
          throw new IllegalStateException("Migration didn't properly handle trip_days(com.brilabex.travel.sdk.trips.database.entities.TripDay).\n"
                  + " Expected:\n" + _infoTripDays + "\n"
                  + " Found:\n" + _existingTripDays);
        }
        final HashMap<String, TableInfo.Column> _columnsTripDayItems = new HashMap<String, TableInfo.Column>(13);
        _columnsTripDayItems.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 1));
        _columnsTripDayItems.put("day_index", new TableInfo.Column("day_index", "INTEGER", true, 2));
        // Position 3 completes the key (trip_id, day_index, item_index). The remaining columns
        // have 0 and are nullable, except placeId.
        _columnsTripDayItems.put("item_index", new TableInfo.Column("item_index", "INTEGER", true, 3));
        _columnsTripDayItems.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 0));
        _columnsTripDayItems.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsTripDayItems.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsTripDayItems.put("note", new TableInfo.Column("note", "TEXT", false, 0));
        _columnsTripDayItems.put("transport_mode", new TableInfo.Column("transport_mode", "TEXT", false, 0));
        _columnsTripDayItems.put("transport_avoid", new TableInfo.Column("transport_avoid", "TEXT", false, 0));
        _columnsTripDayItems.put("transport_start_time", new TableInfo.Column("transport_start_time", "INTEGER", false, 0));
        _columnsTripDayItems.put("transport_duration", new TableInfo.Column("transport_duration", "INTEGER", false, 0));
        _columnsTripDayItems.put("transport_note", new TableInfo.Column("transport_note", "TEXT", false, 0));
        _columnsTripDayItems.put("transport_waypoints", new TableInfo.Column("transport_waypoints", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripDayItems = new HashSet<TableInfo.ForeignKey>(1);
        // Items refer to trips directly, not to trip_days, so deleting a single day row does not
        // cascade to that day's items; only deleting the trip does.
        _foreignKeysTripDayItems.add(new TableInfo.ForeignKey("trips", "CASCADE", "CASCADE", Arrays.asList("trip_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTripDayItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripDayItems = new TableInfo("trip_day_items", _columnsTripDayItems, _foreignKeysTripDayItems, _indicesTripDayItems);
        final TableInfo _existingTripDayItems = TableInfo.read(_db, "trip_day_items");
        if (! _infoTripDayItems.equals(_existingTripDayItems)) {
          throw new IllegalStateException("Migration didn't properly handle trip_day_items(com.brilabex.travel.sdk.trips.database.entities.TripDayItem).\n"
                  + " Expected:\n" + _infoTripDayItems + "\n"
                  + " Found:\n" + _existingTripDayItems);
        }
      }
    }, "8ccfc40abdc850f962eb996d7e187276");
    // The helper configuration takes the context and file name from Room's configuration and uses
    // RoomOpenHelper as its callback, so the delegate methods above run within the SQLite helper's
    // open lifecycle.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the caller who builds the database chooses the
    // SQLite helper implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the four tables whose changes are tracked. A write to a table left out of this list
    // would not notify observers of queries that read it.
    return new InvalidationTracker(this, "favorites","trips","trip_days","trip_day_items");
  }

  @Override
  public FavoriteDao getFavoriteDao() {
    // Double-checked locking. Once the field is set, the fast path returns without locking. The
    // second check inside synchronized stops two threads that both saw null from building two
    // DAOs.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public TripsDao getTripsDao() {
    // Same double-checked pattern as getFavoriteDao, sharing the lock on this, so DAO creation
    // across getters is serialized.
    if (_tripsDao != null) {
      return _tripsDao;
    } else {
      synchronized(this) {
        if(_tripsDao == null) {
          _tripsDao = new TripsDao_Impl(this);
        }
        return _tripsDao;
      }
    }
  }

  @Override
  public TripDaysDao getTripDaysDao() {
    // Same pattern; the TripDaysDao_Impl receives this database and is kept for every later call.
    if (_tripDaysDao != null) {
      return _tripDaysDao;
    } else {
      synchronized(this) {
        if(_tripDaysDao == null) {
          _tripDaysDao = new TripDaysDao_Impl(this);
        }
        return _tripDaysDao;
      }
    }
  }

  @Override
  public TripDayItemsDao getTripDayItemsDao() {
    if (_tripDayItemsDao != null) {
      return _tripDayItemsDao;
    } else {
      synchronized(this) {
        if(_tripDayItemsDao == null) {
          _tripDayItemsDao = new TripDayItemsDao_Impl(this);
        }
        // Returning inside the lock hands the caller whichever instance this thread or an earlier
        // one stored.
        return _tripDayItemsDao;
      }
    }
  }
}
