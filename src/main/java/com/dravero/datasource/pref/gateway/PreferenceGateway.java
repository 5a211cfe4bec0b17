/*
 * Retrofit interface that POSTs a SyncablePreference to /preferences, with source and lastUpdated
 * as query parameters, and returns a call whose body is a SyncablePreference.
 */
package com.dravero.datasource.pref.gateway;

import com.dravero.datasource.pref.entity.SyncablePreference;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@KeepClassMembers
public interface PreferenceGateway{

     @POST("/preferences")
     Call<SyncablePreference> blockingSync(@Body SyncablePreference preference, @Query("source") String source, @Query("lastUpdated") long lastUpdated);

}
