package com.velvivia.drivemode.account.model;

import com.velvivia.drivemode.account.entity.Device;
import com.velvivia.drivemode.account.entity.Session;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Gateway that creates a session on the server for the given device.
 * The session holds a token and its creation date.
 */
@KeepClassMembers
public interface SessionGateway {

    /**
     * Callers run the returned Call synchronously, as obtainSession does with execute().
     */
    @POST("/sessions")
    Call<Session> blockingCreate(@Body Device device);

}
