/*
 * Writes and clears rows of trip_days through Room. The constructor prepares an INSERT OR REPLACE
 * adapter that binds a TripDay to three columns, plus three reusable DELETE statements, all over
 * the injected RoomDatabase. Only deleteAll is reachable through the interface. It takes the
 * shared statement, runs the delete inside a transaction and releases the statement in finally.
 */
package com.brilabex.travel.sdk.trips.database.daos;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brilabex.travel.sdk.trips.database.entities.TripDay;

public class TripDaysDao_Impl implements TripDaysDao {
    private final RoomDatabase database;

    /**
     * REPLACE policy: a day colliding on a unique or primary key overwrites the stored row.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Trims a trip to its leading days: binding trip "T" and 4 deletes T's days with day_index 5
     * and above.
     */
    private final SharedSQLiteStatement deleteFromDayStatement;

    private final SharedSQLiteStatement deleteForTripStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public TripDaysDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TripDay>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `trip_days`(`trip_id`,`day_index`,`note`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TripDay value) {
                // trip_id and note bind NULL explicitly when absent, while day_index has no null
                // branch and is always bound.
                if (value.tripId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.tripId);
                }

                stmt.bindLong(2, value.getDayIndex());
                if (value.getNote() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNote());
                }

            }
        };
        this.deleteFromDayStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_days WHERE trip_id = ? AND day_index > ?";
            }
        };
        this.deleteForTripStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_days WHERE trip_id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_days";
            }
        };
    }


    /**
     * If executeUpdateDelete throws, setTransactionSuccessful is skipped, so endTransaction rolls
     * the delete back.
     */
    @Override
    public void deleteAll() {
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }

    }
}
