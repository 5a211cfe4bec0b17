/*
 * Declares a Retrofit POST endpoint that sends a list of preset messages as the JSON body, along
 * with a "from" timestamp query parameter, and receives a list of preset messages back.
 */
package com.dravero.datasource.message.gateway;

import com.dravero.datasource.message.entity.PresetMessage;

import java.util.List;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@KeepClassMembers
public interface PresetTextsGateway {

    @POST("/messages/preset")
    Call<List<PresetMessage>> blockingSync(@Query("from") long updatedAtTime, @Body List<PresetMessage> messages);
}
