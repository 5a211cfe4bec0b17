/*
 * Implements the trip DAO on top of Room. The constructor builds statement adapters that own the
 * SQL text and the bind order, and every method shares the single RoomDatabase passed in. Writes
 * run synchronously on the caller's thread inside a transaction, while reads return a Maybe whose
 * query runs only when subscribed. Trips live in trip_table keyed by tid. The position at which
 * each Trip getter is bound must match the column each setter is read from in getTrip, or values
 * come back in the wrong fields.
 */
package com.velvivia.drivemode.profile.endpoints.homeandwork.locations;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TripDao_Impl implements TripDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert; its bind order fixes which Trip
   * value lands in which column.
   */
  private final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;

  private final EntityDeletionOrUpdateAdapter<Trip> __deletionAdapterOfTrip;

  private final EntityDeletionOrUpdateAdapter<Trip> __updateAdapterOfTrip;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TripDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrip = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a trip whose tid is already stored replaces the old row, so
        // insert also works as an upsert on the primary key.
        return "INSERT OR REPLACE INTO `trip_table` (`start_postal_code`,`start_state`,`start_country`,`start_full_address`,`stop_time`,`stop_lat`,`stop_lon`,`stop_postal_code`,`stop_state`,`stop_full_address`,`stop_hash_code`,`stop_country`,`distance`,`tid`,`start_time`,`start_lat`,`start_lon`,`start_hash_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // bindString and bindDouble accept no null, so each nullable getter is checked and a
        // missing value is written as SQL NULL instead.
        if (value.getTripName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTripName());
        }
        if (value.getStartAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartAddress());
        }
        if (value.getEndAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEndAddress());
        }
        if (value.getRouteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRouteId());
        }
        // Times are bound directly with bindLong, matching the NOT NULL INTEGER columns stop_time
        // and start_time in the schema.
        stmt.bindLong(5, value.getEndTime());
        if (value.getEndLat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getEndLat());
        }
        if (value.getEndLon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getEndLon());
        }
        if (value.getLocationName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocationName());
        }
        if (value.getLocationId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocationId());
        }
        if (value.getPlaceName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaceName());
        }
        if (value.getPlaceId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPlaceId());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIconUrl());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getDistance());
        }
        if (value.getTid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTid());
        }
        stmt.bindLong(15, value.getStartTime());
        if (value.getStartLat() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getStartLat());
        }
        if (value.getStartLon() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getStartLon());
        }
        if (value.getStartHashCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStartHashCode());
        }
      }
    };
    // Deletion matches on the primary key alone, so only tid is bound.
    this.__deletionAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `trip_table` WHERE `tid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        if (value.getTid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTid());
        }
      }
    };
    this.__updateAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, for example a null in a NOT NULL column, fail
        // this statement and undo its changes.
        return "UPDATE OR ABORT `trip_table` SET `start_postal_code` = ?,`start_state` = ?,`start_country` = ?,`start_full_address` = ?,`stop_time` = ?,`stop_lat` = ?,`stop_lon` = ?,`stop_postal_code` = ?,`stop_state` = ?,`stop_full_address` = ?,`stop_hash_code` = ?,`stop_country` = ?,`distance` = ?,`tid` = ?,`start_time` = ?,`start_lat` = ?,`start_lon` = ?,`start_hash_code` = ? WHERE `tid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        if (value.getTripName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTripName());
        }
        if (value.getStartAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartAddress());
        }
        if (value.getEndAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEndAddress());
        }
        if (value.getRouteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRouteId());
        }
        stmt.bindLong(5, value.getEndTime());
        if (value.getEndLat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getEndLat());
        }
        if (value.getEndLon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getEndLon());
        }
        if (value.getLocationName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocationName());
        }
        if (value.getLocationId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocationId());
        }
        if (value.getPlaceName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaceName());
        }
        if (value.getPlaceId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPlaceId());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIconUrl());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getDistance());
        }
        if (value.getTid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTid());
        }
        stmt.bindLong(15, value.getStartTime());
        if (value.getStartLat() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getStartLat());
        }
        if (value.getStartLon() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getStartLon());
        }
        if (value.getStartHashCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStartHashCode());
        }
        // This is the WHERE parameter; a null here would match no row, since tid = NULL is never
        // true in SQL.
        if (value.getTid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTid());
        }
      }
    };
    // Empties the whole table; kept as a shared statement so its compiled form can be reused.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Trip trip) {
    // endTransaction() sits in finally, so it runs even if the write throws.
    // setTransactionSuccessful() is reached only when the write returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrip.insert(trip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Trip trip) {
    // Throws if a Room suspending transaction is active, so this blocking write is not mixed into
    // one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is ignored: a trip whose tid is not
      // stored updates nothing and raises no error.
      __updateAdapterOfTrip.handle(trip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<Trip> getTrip(final String tid) {
    final String _sql = "SELECT * FROM trip_table WHERE tid = ?";
    // The query comes from Room's pool sized for one argument and is bound now on the calling
    // thread, but it only executes when the Maybe is subscribed; each subscription reruns it
    // against current data.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tid);
    }
    // fromCallable treats a null return as completion, so an unknown tid gives an empty Maybe
    // rather than an error.
    return Maybe.fromCallable(new Callable<Trip>() {
      @Override
      public Trip call() throws Exception {
        // Runs the query with no cursor copy and no cancellation signal; the cursor is closed in
        // finally even if reading throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name, so column order from SELECT * does not matter, and a
          // missing column throws instead of reading the wrong one.
          final int _cursorIndexOfStartPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_postal_code");
          final int _cursorIndexOfStartState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_state");
          final int _cursorIndexOfStartCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_country");
          final int _cursorIndexOfStartFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_full_address");
          final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_time");
          final int _cursorIndexOfStopLat = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_lat");
          final int _cursorIndexOfStopLon = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_lon");
          final int _cursorIndexOfStopPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_postal_code");
          final int _cursorIndexOfStopState = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_state");
          final int _cursorIndexOfStopFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_full_address");
          final int _cursorIndexOfStopHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_hash_code");
          final int _cursorIndexOfStopCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_country");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "start_lat");
          final int _cursorIndexOfStartLon = CursorUtil.getColumnIndexOrThrow(_cursor, "start_lon");
          final int _cursorIndexOfStartHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_hash_code");
          final Trip _result;
          // tid is the primary key, so at most one row matches and only the first is read.
          if(_cursor.moveToFirst()) {
            final String _tmpTid;
            _tmpTid = _cursor.getString(_cursorIndexOfTid);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Double _tmpStartLat;
            // getDouble cannot express SQL NULL, so isNull is checked first to keep a missing
            // coordinate null rather than a number.
            if (_cursor.isNull(_cursorIndexOfStartLat)) {
              _tmpStartLat = null;
            } else {
              _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
            }
            final Double _tmpStartLon;
            if (_cursor.isNull(_cursorIndexOfStartLon)) {
              _tmpStartLon = null;
            } else {
              _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
            }
            final String _tmpStartHashCode;
            _tmpStartHashCode = _cursor.getString(_cursorIndexOfStartHashCode);
            // Values the constructor needs are read first; the other columns are copied through
            // setters using the same pairing the insert binder writes, e.g. start_postal_code back
            // into tripName.
            _result = new Trip(_tmpTid,_tmpStartTime,_tmpStartLat,_tmpStartLon,_tmpStartHashCode);
            final String _tmpTripName;
            _tmpTripName = _cursor.getString(_cursorIndexOfStartPostalCode);
            _result.setTripName(_tmpTripName);
            final String _tmpStartAddress;
            _tmpStartAddress = _cursor.getString(_cursorIndexOfStartState);
            _result.setStartAddress(_tmpStartAddress);
            final String _tmpEndAddress;
            _tmpEndAddress = _cursor.getString(_cursorIndexOfStartCountry);
            _result.setEndAddress(_tmpEndAddress);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfStartFullAddress);
            _result.setRouteId(_tmpRouteId);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfStopTime);
            _result.setEndTime(_tmpEndTime);
            final Double _tmpEndLat;
            if (_cursor.isNull(_cursorIndexOfStopLat)) {
              _tmpEndLat = null;
            } else {
              _tmpEndLat = _cursor.getDouble(_cursorIndexOfStopLat);
            }
            _result.setEndLat(_tmpEndLat);
            final Double _tmpEndLon;
            if (_cursor.isNull(_cursorIndexOfStopLon)) {
              _tmpEndLon = null;
            } else {
              _tmpEndLon = _cursor.getDouble(_cursorIndexOfStopLon);
            }
            _result.setEndLon(_tmpEndLon);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfStopPostalCode);
            _result.setLocationName(_tmpLocationName);
            final String _tmpLocationId;
            _tmpLocationId = _cursor.getString(_cursorIndexOfStopState);
            _result.setLocationId(_tmpLocationId);
            final String _tmpPlaceName;
            _tmpPlaceName = _cursor.getString(_cursorIndexOfStopFullAddress);
            _result.setPlaceName(_tmpPlaceName);
            final String _tmpPlaceId;
            _tmpPlaceId = _cursor.getString(_cursorIndexOfStopHashCode);
            _result.setPlaceId(_tmpPlaceId);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfStopCountry);
            _result.setIconUrl(_tmpIconUrl);
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            _result.setDistance(_tmpDistance);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, not after
        // each run, so it stays bound for repeated subscriptions.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<CountTuple>> getCountTuples() {
    // Each inner SELECT counts trips per state and postal code, once for starts and once for
    // stops; UNION ALL keeps both rows for a place used as start and stop, and the outer query
    // sums them, sorts descending and keeps two. Example: starts NY 10001 twice and CA 94105 once,
    // stops CA 94105 twice and IL 60601 once give CA 94105 = 3, NY 10001 = 2, IL 60601 = 1, so the
    // first two are returned.
    final String _sql = "SELECT SUM(count) as count, postal_code, state_name FROM(SELECT COUNT(start_postal_code) AS count, start_postal_code as postal_code, start_state as state_name FROM trip_table GROUP BY start_state, start_postal_code UNION ALL SELECT COUNT(stop_postal_code) AS count, stop_postal_code as postal_code, stop_state as state_name FROM trip_table GROUP BY stop_state, stop_postal_code)GROUP BY state_name, postal_code ORDER BY count DESC LIMIT 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<CountTuple>>() {
      @Override
      public List<CountTuple> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          // The start columns hold what insert binds from getTripName and getStartAddress, the
          // stop columns what it binds from getLocationName and getLocationId.
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
          // Capacity is the row count, at most two because of LIMIT 2; an empty table gives an
          // empty list, which is still emitted as a value.
          final List<CountTuple> _result = new ArrayList<CountTuple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountTuple _item;
            _item = new CountTuple();
            // COUNT on a column skips NULL, so a group formed by rows with no postal code still
            // appears but reads 0 here; ties have no defined order.
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            _item.postalCode = _cursor.getString(_cursorIndexOfPostalCode);
            _item.stateName = _cursor.getString(_cursorIndexOfStateName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getTrip, the pooled query is released only on garbage collection of the callable.
        _statement.release();
      }
    });
  }
}
