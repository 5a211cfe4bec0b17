package com.velvivia.drivemode.account.model;

import com.velvivia.drivemode.account.entity.User;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Gateway that creates users and fetches the current user.
 */
@KeepClassMembers
public interface UserGateway {

    /**
     * No parameters are sent; the server resolves "self".
     */
    @GET("/users/self")
    Call<User> getSelf();

    /**
     * Sends the user as the request body and returns the created user.
     */
    @POST("/users")
    Call<User> blockingCreate(@Body User user);
}
