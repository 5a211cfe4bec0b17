/*
 * Declares the detectIntent POST for Retrofit. sessionId fills the URL path, the Authorization
 * value is sent exactly as given, and the request object becomes the JSON body.
 */
package com.velvivia.drivemode.nlp.model;

import com.velvivia.drivemode.nlp.entity.DialogflowDetectIntentRequest;
import com.velvivia.drivemode.nlp.entity.DialogflowDetectIntentResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DialogflowGateway {
    @POST("/v2/projects/YOUR_PROJECT_ID/agent/sessions/{sessionId}:detectIntent")
    Call<DialogflowDetectIntentResponse> detectIntent(
        @Header("Authorization") String authorization,
        @Path("sessionId") String sessionId,
        @Body DialogflowDetectIntentRequest request);
}
