/*
 * Hands out a single lazily built Room database for trips, shared by every caller, through which
 * the trip DAO is reached.
 */
package com.velvivia.drivemode.profile.endpoints.homeandwork.locations;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import timber.log.Timber;

public abstract class TripDatabase extends RoomDatabase {

    private static volatile TripDatabase instance;

    public abstract TripDao getTripDao();

    public static TripDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TripDatabase.class) {
                if (instance == null) {
                    // Only the first caller's context is used; a schema version mismatch without a
                    // migration drops all stored trips instead of failing.
                    instance = Room.databaseBuilder(context, TripDatabase.class, "trip_endpoints_db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        Timber.d("Database returned");
        return instance;
    }
}
