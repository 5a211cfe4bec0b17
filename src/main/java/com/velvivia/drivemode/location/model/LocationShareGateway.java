package com.velvivia.drivemode.location.model;

import com.velvivia.drivemode.location.entity.LocationShareSession;
import com.velvivia.drivemode.location.entity.LocationShareToken;
import com.velvivia.drivemode.location.entity.SharedLocation;

import io.reactivex.Completable;
import io.reactivex.Observable;

import proguard.annotation.KeepClassMembers;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The location-sharing functions: a share session gets a token, then each shared fix is written
 * under that session with it. Paths are relative to the functions' base URL.
 */
@KeepClassMembers
public interface LocationShareGateway {

    @POST("locationShareToken")
    Observable<LocationShareToken> getToken(@Body LocationShareSession session);

    @POST("updateSharedLocation")
    Completable updateLocation(@Body SharedLocation location);
}
