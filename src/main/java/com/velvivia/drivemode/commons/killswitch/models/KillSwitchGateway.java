/*
 * Retrofit endpoint returning one KillSwitchResponse parsed from a GET to /restrictions.
 */
package com.velvivia.drivemode.commons.killswitch.models;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface KillSwitchGateway {

    @GET("/restrictions")
    Single<KillSwitchResponse> getKillCondition();

}
