package com.velvivia.drivemode.profile.endpoints.homeandwork.locations;

import io.reactivex.Maybe;

import java.util.List;

public interface TripDao {
    /**
     * Replaces any existing row that has the same tid.
     */
    void insert(Trip trip);

    void update(Trip trip);

    /**
     * Completes empty when no row has this tid.
     */
    Maybe<Trip> getTrip(String tid);

    // The two most frequent postal code / state pairs over all trip starts and stops.
    Maybe<List<CountTuple>> getCountTuples();
}
