/*
 * Contract with one operation, deleteAll; TripsDao_Impl runs it against the trips table.
 */
package com.brilabex.travel.sdk.trips.database.daos;

public interface TripsDao {
    void deleteAll();
}
