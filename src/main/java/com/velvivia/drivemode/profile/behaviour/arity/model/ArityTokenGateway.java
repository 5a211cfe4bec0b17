/*
 * Retrofit service that posts form-encoded userId, deviceId and orgId fields to the token endpoint
 * and emits the parsed TokenResult.
 */
package com.velvivia.drivemode.profile.behaviour.arity.model;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ArityTokenGateway {

    @FormUrlEncoded
    @POST("/arity_token")
    Single<TokenResult> getToken(@Field("userId") String userId,
                                 @Field("deviceId") String deviceId,
                                 @Field("orgId") String orgId);
}
