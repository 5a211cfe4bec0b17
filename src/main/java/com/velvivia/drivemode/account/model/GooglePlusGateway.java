/*
 * Retrofit interface that blocks while fetching the profile at /people/me, passing the access
 * token as a query parameter.
 */
package com.velvivia.drivemode.account.model;

import com.velvivia.drivemode.account.entity.GooglePerson;

import proguard.annotation.KeepClassMembers;

import retrofit.http.GET;
import retrofit.http.Query;

@KeepClassMembers
public interface GooglePlusGateway {

    @GET("/people/me")
    GooglePerson blockingGetPerson(@Query("access_token") String accessToken);

}
