/*
 * Retrofit endpoint that POSTs a Gson JSON array of events to /v1/log, returning a Call the sender
 * executes synchronously.
 */
package com.velvivia.drivemode.analytics.model;

import com.google.gson.JsonArray;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@KeepClassMembers
public interface EventGateway {

    @POST("/v1/log")
    Call<Object> blockingSendLog(@Body JsonArray jsonArray);
}
