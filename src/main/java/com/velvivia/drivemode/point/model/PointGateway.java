/*
 * Retrofit endpoints for the user's point balances, fetched as a Call, and a GET with no body that
 * adds bonus points, returned as a Completable.
 */
package com.velvivia.drivemode.point.model;

import com.velvivia.drivemode.point.entity.Balances;

import io.reactivex.Completable;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.GET;

@KeepClassMembers
public interface PointGateway {
  @GET("/points")
  Call<Balances> getBalances();

  @GET("/bonus_points")
  Completable addBonusPoints();
}
