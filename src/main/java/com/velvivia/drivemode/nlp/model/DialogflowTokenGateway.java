/*
 * Retrofit GET for a fresh token; DialogflowManager runs the returned Call synchronously.
 */
package com.velvivia.drivemode.nlp.model;

import com.velvivia.drivemode.nlp.entity.DialogflowAccessToken;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DialogflowTokenGateway {
    @GET("/dialogflow_token")
    Call<DialogflowAccessToken> blockingGet();
}
