/*
 * Declares the Room database type, whose four abstract getters hand out the favorites and trip
 * DAOs; Database_Impl supplies the table schema and builds each DAO.
 */
package com.brilabex.travel.sdk.common.database;

import androidx.room.RoomDatabase;

import com.brilabex.travel.sdk.favorites.model.daos.FavoriteDao;
import com.brilabex.travel.sdk.trips.database.daos.TripDayItemsDao;
import com.brilabex.travel.sdk.trips.database.daos.TripDaysDao;
import com.brilabex.travel.sdk.trips.database.daos.TripsDao;

public abstract class Database extends RoomDatabase {
    public abstract FavoriteDao getFavoriteDao();
    public abstract TripsDao getTripsDao();
    public abstract TripDaysDao getTripDaysDao();
    public abstract TripDayItemsDao getTripDayItemsDao();
}
