/*
 * Retrofit API for devices. One POST registers a device from its manufacturer, model and platform
 * version and returns the created Device; the other posts a push token for a device id and ignores
 * the response body.
 */
package com.velvivia.drivemode.account.model;

import com.velvivia.drivemode.account.entity.Device;
import com.velvivia.drivemode.account.entity.PlatformInfo;
import com.velvivia.drivemode.account.entity.PushToken;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

@KeepClassMembers
public interface DeviceGateway {
    @POST("/devices")
    Call<Device> blockingCreate(@Body PlatformInfo platformInfo);

    @POST("/devices/{id}/pushtoken")
    Call<Void> setPushToken(@Path("id") String deviceId, @Body PushToken pushToken);
}
