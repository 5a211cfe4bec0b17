/*
 * Retrofit interface for uploading location tracks; the Call it returns does nothing until
 * executed, which LocationSyncManager does synchronously on its sync thread.
 */
package com.velvivia.drivemode.location.model;

import com.velvivia.drivemode.location.entity.LocationTrack;

import java.util.List;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@KeepClassMembers
public interface LocationGateway {

    /**
     * Uploads the location tracks recorded since the epoch-millisecond time from.
     */
    @POST("/locations")
    Call<Void> blockingSync(@Query("from") long from, @Body List<LocationTrack> locations);
}
