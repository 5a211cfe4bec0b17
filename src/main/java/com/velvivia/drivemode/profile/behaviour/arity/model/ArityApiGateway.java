/*
 * Retrofit service with one GET call that fetches a user's driver score under an org path, sending
 * the given Authorization header and returning the raw Response so status codes and error bodies
 * stay readable.
 */
package com.velvivia.drivemode.profile.behaviour.arity.model;

import io.reactivex.Single;

import proguard.annotation.KeepClassMembers;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

@KeepClassMembers
public interface ArityApiGateway {

    @GET("orgs/{orgId}/users/{userId}/user-score")
    Single<Response<DriverScoreResponse>> getDriverScore(
            @Path("orgId") String orgId,
            @Path("userId") String userId,
            @Header("Authorization") String auth);
}
