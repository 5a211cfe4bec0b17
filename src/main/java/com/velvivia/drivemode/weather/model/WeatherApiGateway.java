package com.velvivia.drivemode.weather.model;

import com.velvivia.drivemode.weather.entity.WeatherResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The leading slash in the path resolves against the base URL's host root, so any path in the base
 * URL is dropped.
 */
public interface WeatherApiGateway
{
    /**
     * Returns weather information using Coordinates
     *
     * @param lat   Latitude
     * @param lng   Longitude
     * @param lang  Language
     * @param units Units
     * @param key   API Key
     * @return an observable that emits weather information
     */
    @GET("/data/2.5//weather")
    Observable<WeatherResponse> getWeatherByCoordinates(@Query("lat") double lat, @Query("lon") double lng, @Query("lang") String lang,
            @Query("units") String units, @Query("appid") String key);

}
