/*
 * Retrofit endpoint that posts the local miles entries with a 'from' timestamp to /reward/miles
 * and returns a call yielding the server's list of entries.
 */
package com.velvivia.drivemode.reward.model;

import com.velvivia.drivemode.reward.entity.RewardMiles;

import java.util.List;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@KeepClassMembers
public interface RewardMilesGateway {

    @POST("/reward/miles")
    Call<List<RewardMiles>> blockingSync(@Query("from") long from, @Body List<RewardMiles> miles);
}
