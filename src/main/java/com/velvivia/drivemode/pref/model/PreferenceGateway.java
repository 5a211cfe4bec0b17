/*
 * Retrofit interface that POSTs a SyncablePreference as the body to /preferences and returns a
 * Call whose result is the SyncablePreference in the response.
 */
package com.velvivia.drivemode.pref.model;

import com.velvivia.drivemode.pref.entity.SyncablePreference;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@KeepClassMembers
public interface PreferenceGateway {
    @POST("/preferences")
    Call<SyncablePreference> blockingSync(@Body SyncablePreference preference);
}
