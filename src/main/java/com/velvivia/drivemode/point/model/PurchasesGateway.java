/*
 * Retrofit endpoint that fetches purchases as one array of strings.
 */
package com.velvivia.drivemode.point.model;

import io.reactivex.Single;

import proguard.annotation.KeepClassMembers;

import retrofit2.http.GET;

@KeepClassMembers
public interface PurchasesGateway {
  @GET("/purchases")
  Single<String[]> getPurchases();
}
