/*
 * Contract with one operation, deleteAll; TripDaysDao_Impl runs it against trip_days.
 */
package com.brilabex.travel.sdk.trips.database.daos;

public interface TripDaysDao {
    void deleteAll();
}
