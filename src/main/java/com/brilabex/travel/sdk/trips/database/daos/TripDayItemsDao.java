/*
 * Contract with one operation, deleteAll; TripDayItemsDao_Impl runs it against trip_day_items.
 */
package com.brilabex.travel.sdk.trips.database.daos;

public interface TripDayItemsDao {
    void deleteAll();
}
