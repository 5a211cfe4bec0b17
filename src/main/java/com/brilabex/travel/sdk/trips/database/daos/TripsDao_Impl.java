/*
 * Maps Trip entities onto the trips table through Room. The constructor builds an insertion
 * adapter and an update adapter that bind the same 24 columns in the same order. It also builds
 * three reusable statements: delete by id, change an id, and delete everything. Privacy level and
 * destinations pass through the shared Converters instance, booleans become 1 or 0, and the nested
 * privileges and media objects are flattened into columns 14 to 24. Only deleteAll is reachable
 * through the interface; it runs the shared DELETE inside a transaction and returns the statement
 * afterwards.
 */
package com.brilabex.travel.sdk.trips.database.daos;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brilabex.travel.sdk.common.database.Converters;
import com.brilabex.travel.sdk.trips.database.entities.Trip;
import com.brilabex.travel.sdk.trips.model.TripMedia;
import com.brilabex.travel.sdk.trips.model.TripPrivileges;

import java.io.IOException;

public class TripsDao_Impl implements TripsDao {
    private final RoomDatabase database;

    /**
     * INSERT OR ABORT: a row that breaks a unique or primary key constraint raises an error and
     * the statement is undone, instead of replacing the stored row as the day-item adapter does.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Shared by both adapters for privacy level and destinations; no other member uses it.
     */
    private final Converters converters = new Converters();

    /**
     * Rewrites every column of an existing trip, locating the row by its id.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Removes a single trip row by id; this query does not touch trip_days or trip_day_items.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Renames a trip: the first placeholder is the new id and the second the current one, so
     * binding "B" then "A" turns trip A into B. It is the only prepared way to change an id, since
     * the update adapter writes back the same id it searches by.
     */
    private final SharedSQLiteStatement updateIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public TripsDao_Impl(RoomDatabase database) {
        this.database = database;
        // Bind indexes 1 to 24 follow the column list in createQuery. Any column change must be
        // repeated here and in the update adapter's query and bind, including its WHERE index.
        insertionAdapter = new EntityInsertionAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `trips`(`id`,`owner_id`,`is_user_subscribed`,`name`,`version`,`url`,`updated_at`,`is_deleted`,`privacy_level`,`starts_on`,`days_count`,`destinations`,`is_changed`,`edit`,`manage`,`delete`,`squareMediaId`,`squareUrlTemplate`,`landscapeMediaId`,`landscapeUrlTemplate`,`portraitId`,`portraitUrlTemplate`,`videoPreviewId`,`videoPreviewUrlTemplate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Trip trip) {
                if (trip.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, trip.id);
                }
                if (trip.getOwnerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, trip.getOwnerId());
                }
                // Booleans are stored as integers: true binds 1, false binds 0.
                statement.bindLong(3, (long) (trip.isUserSubscribed() ? 1 : 0));
                if (trip.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, trip.getName());
                }
                // version, updated_at and days_count have no null branch and are always bound as
                // longs.
                statement.bindLong(5, trip.getVersion());
                if (trip.getUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, trip.getUrl());
                }
                statement.bindLong(7, trip.getUpdatedAt());
                statement.bindLong(8, (long) (trip.isDeleted() ? 1 : 0));
                // The converter's string is stored as text, and a null result becomes NULL.
                String convertedValue = converters.fromPrivacyLevel(trip.privacyLevel);
                if (convertedValue == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, convertedValue);
                }
                // starts_on is optional: null stays NULL, otherwise the wrapper is unboxed with
                // longValue.
                if (trip.getStartsOn() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, trip.getStartsOn().longValue());
                }
                statement.bindLong(11, trip.getDaysCount());
                // The destinations collection is stored as a single string produced by the
                // converter.
                String destinationsString = converters.fromDestinations(trip.getDestinations());
                if (destinationsString == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, destinationsString);
                }
                statement.bindLong(13, (long) (trip.isChanged() ? 1 : 0));
                // Present privileges always yield 0 or 1 in columns 14 to 16, while absent
                // privileges yield NULL in all three, so NULL and false stay distinguishable.
                TripPrivileges privileges = trip.privileges;
                if (privileges != null) {
                    statement.bindLong(14, (long) (privileges.getEdit() ? 1 : 0));
                    statement.bindLong(15, (long) (privileges.getManage() ? 1 : 0));
                    statement.bindLong(16, (long) (privileges.getDelete() ? 1 : 0));
                } else {
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                }
                // Media is flattened into eight nullable text columns. A null media object and one
                // whose eight fields are all null are stored the same way, as eight NULLs.
                TripMedia media = trip.getMedia();
                if (media != null) {
                    if (media.getSquareMediaId() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, media.getSquareMediaId());
                    }
                    if (media.getSquareUrlTemplate() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, media.getSquareUrlTemplate());
                    }
                    if (media.getLandscapeMediaId() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, media.getLandscapeMediaId());
                    }
                    if (media.getLandscapeUrlTemplate() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, media.getLandscapeUrlTemplate());
                    }
                    if (media.getPortraitId() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, media.getPortraitId());
                    }
                    if (media.getPortraitUrlTemplate() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, media.getPortraitUrlTemplate());
                    }
                    if (media.getVideoPreviewId() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, media.getVideoPreviewId());
                    }
                    if (media.getVideoPreviewUrlTemplate() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, media.getVideoPreviewUrlTemplate());
                    }
                } else {
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
            }
        };
        // Repeats the insertion binding for columns 1 to 24 and adds index 25 for the WHERE
        // clause; the two bind methods must stay in step.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT fails the statement on a constraint violation rather than
                // skipping or replacing rows.
                return "UPDATE OR ABORT `trips` SET `id` = ?,`owner_id` = ?,`is_user_subscribed` = ?,`name` = ?,`version` = ?,`url` = ?,`updated_at` = ?,`is_deleted` = ?,`privacy_level` = ?,`starts_on` = ?,`days_count` = ?,`destinations` = ?,`is_changed` = ?,`edit` = ?,`manage` = ?,`delete` = ?,`squareMediaId` = ?,`squareUrlTemplate` = ?,`landscapeMediaId` = ?,`landscapeUrlTemplate` = ?,`portraitId` = ?,`portraitUrlTemplate` = ?,`videoPreviewId` = ?,`videoPreviewUrlTemplate` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Trip trip) {
                // Index 1 is the SET value for id; the row to change is selected by index 25 at
                // the end.
                if (trip.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, trip.id);
                }
                if (trip.getOwnerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, trip.getOwnerId());
                }
                statement.bindLong(3, (long) (trip.isUserSubscribed() ? 1 : 0));
                if (trip.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, trip.getName());
                }
                statement.bindLong(5, trip.getVersion());
                if (trip.getUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, trip.getUrl());
                }
                statement.bindLong(7, trip.getUpdatedAt());
                statement.bindLong(8, (long) (trip.isDeleted() ? 1 : 0));
                // Same conversions as the insertion bind: converter strings or NULL, and booleans
                // as 1 or 0.
                String convertedValue = converters.fromPrivacyLevel(trip.privacyLevel);
                if (convertedValue == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, convertedValue);
                }
                if (trip.getStartsOn() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, trip.getStartsOn().longValue());
                }
                statement.bindLong(11, trip.getDaysCount());
                String destinationsString = converters.fromDestinations(trip.getDestinations());
                if (destinationsString == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, destinationsString);
                }
                statement.bindLong(13, (long) (trip.isChanged() ? 1 : 0));
                TripPrivileges privileges = trip.privileges;
                if (privileges != null) {
                    statement.bindLong(14, (long) (privileges.getEdit() ? 1 : 0));
                    statement.bindLong(15, (long) (privileges.getManage() ? 1 : 0));
                    statement.bindLong(16, (long) (privileges.getDelete() ? 1 : 0));
                } else {
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                }
                TripMedia tripMedia = trip.getMedia();
                if (tripMedia != null) {
                    if (tripMedia.getSquareMediaId() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, tripMedia.getSquareMediaId());
                    }
                    if (tripMedia.getSquareUrlTemplate() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, tripMedia.getSquareUrlTemplate());
                    }
                    if (tripMedia.getLandscapeMediaId() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, tripMedia.getLandscapeMediaId());
                    }
                    if (tripMedia.getLandscapeUrlTemplate() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, tripMedia.getLandscapeUrlTemplate());
                    }
                    if (tripMedia.getPortraitId() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, tripMedia.getPortraitId());
                    }
                    if (tripMedia.getPortraitUrlTemplate() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, tripMedia.getPortraitUrlTemplate());
                    }
                    if (tripMedia.getVideoPreviewId() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, tripMedia.getVideoPreviewId());
                    }
                    if (tripMedia.getVideoPreviewUrlTemplate() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, tripMedia.getVideoPreviewUrlTemplate());
                    }
                } else {
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
                // Index 25 binds the same id as index 1, so SET id leaves the key unchanged. With
                // a null id the WHERE compares against NULL, which is never true in SQL, so no row
                // is updated.
                if (trip.id == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, trip.id);
                }
            }
        };
        // Like the two statements below, it is compiled lazily on the first acquire and reused
        // afterwards.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trips WHERE id = ?";
            }
        };
        this.updateIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE trips SET id = ? WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trips";
            }
        };
    }

    /**
     * Empties trips only. The transaction wraps the single delete so that a failure rolls it back.
     * The release in finally returns the statement to the shared slot even when
     * executeUpdateDelete throws.
     */
    @Override
    public void deleteAll() {
        final SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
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
