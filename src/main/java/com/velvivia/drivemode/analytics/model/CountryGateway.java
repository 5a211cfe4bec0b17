/*
 * Retrofit endpoint returning one Country parsed from a GET to /v1/checkcountry.
 */
package com.velvivia.drivemode.analytics.model;

import com.velvivia.drivemode.analytics.entity.Country;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface CountryGateway {

    @GET("/v1/checkcountry")
    Single<Country> getCountry();

}
