package com.velvivia.drivemode.location.model;

import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.entity.Recent;

import java.util.List;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@KeepClassMembers
public interface DestinationGateway {

    /**
     * Sends the local destinations changed since the epoch-millisecond time from, and returns the
     * server's destinations for the caller to store locally.
     */
    @POST("/destinations")
    Call<List<Destination>> blockingSync(@Query("from") long from, @Body List<Destination> destinations);

    /**
     * The same exchange for recents.
     */
    @POST("/destinations/recent")
    Call<List<Recent>> blockingSyncRecent(@Query("from") long from, @Body List<Recent> recents);
}
