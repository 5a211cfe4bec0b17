/*
 * Writes and clears rows of trip_day_items through Room. The constructor prepares one insertion
 * adapter and four reusable DELETE statements, all over the injected RoomDatabase. The adapter
 * flattens a TripDayItem and its nested transport into thirteen columns. Only deleteAll is
 * reachable through the interface: it borrows the shared statement, runs it inside a transaction
 * and hands it back. Transport mode, avoid settings and waypoints become strings through the
 * Converters instance before binding.
 */
package com.brilabex.travel.sdk.trips.database.daos;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brilabex.travel.sdk.common.database.Converters;
import com.brilabex.travel.sdk.trips.database.entities.TripDayItem;
import com.brilabex.travel.sdk.trips.database.entities.TripDayItemTransport;

import java.io.IOException;

public class TripDayItemsDao_Impl implements TripDayItemsDao {
    private final RoomDatabase database;

    /**
     * INSERT OR REPLACE: a row colliding on a unique or primary key overwrites the stored one
     * instead of failing the insert.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final Converters converters = new Converters();

    /**
     * Trims a trip's items by day: with trip "T" and 2 bound, items of T on day_index 3 and above
     * are deleted, and days up to 2 stay.
     */
    private final SharedSQLiteStatement deleteFromDayStatement;

    /**
     * Same trim inside one trip and day: binding item index 1 keeps items with item_index 1 or
     * less and drops the rest of that day.
     */
    private final SharedSQLiteStatement deleteFromItemStatement;

    private final SharedSQLiteStatement deleteForTripStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public TripDayItemsDao_Impl(RoomDatabase database) {
        this.database = database;
        // The placeholder order in createQuery must match bind indexes 1 to 13 below; moving or
        // adding a column means changing both.
        this.insertionAdapter = new EntityInsertionAdapter<TripDayItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `trip_day_items`(`trip_id`,`day_index`,`item_index`,`placeId`,`startTime`,`duration`,`note`,`transport_mode`,`transport_avoid`,`transport_start_time`,`transport_duration`,`transport_note`,`transport_waypoints`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TripDayItem item) {
                // Each nullable value gets an explicit bindNull so the column holds SQL NULL;
                // bindString only ever receives a non-null string.
                if (item.tripId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.tripId);
                }

                // Day and item indexes have no null branch and are always bound.
                statement.bindLong(2, item.getDayIndex());
                statement.bindLong(3, item.getItemIndex());
                if (item.placeId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.placeId);
                }

                // Start time and duration are unboxed with intValue and widened to long; a null
                // wrapper is stored as NULL instead of being unboxed.
                if (item.getStartTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, item.getStartTime().intValue());
                }

                if (item.getDuration() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, item.getDuration().intValue());
                }

                if (item.getNote() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getNote());
                }

                // Transport is flattened into columns 8 to 13 of the same row. A null transport
                // binds all six as NULL, so each placeholder still receives a value. A converter
                // result of null is stored as NULL too.
                TripDayItemTransport transport = item.getTransport();
                if (transport != null) {
                    String converted = converters.fromTransportMode(transport.mode);
                    if (converted == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, converted);
                    }

                    converted = converters.fromTransportAvoid(transport.getAvoid());
                    if (converted == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, converted);
                    }

                    if (transport.getStartTime() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindLong(10, transport.getStartTime().intValue());
                    }

                    if (transport.getDuration() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindLong(11, transport.getDuration().intValue());
                    }

                    if (transport.getNote() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, transport.getNote());
                    }

                    // Waypoints go into the single text column transport_waypoints as one
                    // converter-produced string.
                    converted = converters.fromWaypoints(transport.getWaypoints());
                    if (converted == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, converted);
                    }
                } else {
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                    statement.bindNull(12);
                    statement.bindNull(13);
                }

            }
        };
        // SharedSQLiteStatement compiles its query only on the first acquire and reuses it while
        // it is not in use.
        this.deleteFromDayStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_day_items WHERE trip_id = ? AND day_index > ?";
            }
        };
        this.deleteFromItemStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_day_items WHERE trip_id = ? AND day_index = ? AND item_index > ?";
            }
        };
        this.deleteForTripStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_day_items WHERE trip_id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_day_items";
            }
        };
    }


    /**
     * The statement is acquired before the transaction and released in finally after
     * endTransaction, so it returns to the shared slot even if the delete throws. In that case
     * setTransactionSuccessful is skipped and the delete is rolled back. An empty table just
     * affects zero rows.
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
