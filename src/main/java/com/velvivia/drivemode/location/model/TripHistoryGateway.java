/*
 * Retrofit interface for one GET to /trip_history with a "from" query value, returning a Call that
 * yields the trip history list.
 */
package com.velvivia.drivemode.location.model;

import com.velvivia.drivemode.location.entity.TripHistory;

import java.util.List;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@KeepClassMembers
public interface TripHistoryGateway {

    @GET("/trip_history")
    Call<List<TripHistory>> blockingGet(@Query("from") long from);
}
