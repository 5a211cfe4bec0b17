/*
 * Declares the single Retrofit call that fetches current weather for a latitude and longitude and
 * emits the parsed WeatherResponse through an RxJava Observable.
 */
package com.dravero.datasource.weather.gateway;

import com.dravero.datasource.weather.entity.WeatherResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherApiGateway {

    @GET("/data/2.5//weather")
    Observable<WeatherResponse> getWeatherByCoordinates(
            @Query("lat") Double lat, @Query("lon") Double lon,
            @Query("lang") String language, @Query("units") String unit,
            @Query("appid") String apiKey
    );

}
