/*
 * Retrofit API with one GET on /gcloud_speech_token that returns a GCloudSpeechAccessToken wrapped
 * in a Call.
 */
package com.velvivia.drivemode.account.model;

import com.velvivia.drivemode.account.entity.GCloudSpeechAccessToken;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.GET;

@KeepClassMembers
public interface GCloudSpeechTokenGateway {
    @GET("/gcloud_speech_token")
    Call<GCloudSpeechAccessToken> blockingGet();
}
