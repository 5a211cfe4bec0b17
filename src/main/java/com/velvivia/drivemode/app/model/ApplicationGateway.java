package com.velvivia.drivemode.app.model;

import com.velvivia.drivemode.app.entity.RegisteredApplication;

import java.util.List;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@KeepClassMembers
public interface ApplicationGateway {

    /**
     * Sends the launcher apps changed since the epoch-millisecond time from, and returns the
     * server's apps for the caller to insert locally.
     */
    @POST("/applications")
    Call<List<RegisteredApplication>> blockingSync(@Query("from") long from, @Body List<RegisteredApplication> applications);

    @POST("/applications/music")
    Call<List<RegisteredApplication>> blockingSyncMusic(@Query("from") long from, @Body List<RegisteredApplication> applications);

    @POST("/applications/messages")
    Call<List<RegisteredApplication>> blockingSyncMessages(@Query("from") long from, @Body List<RegisteredApplication> applications);
}
