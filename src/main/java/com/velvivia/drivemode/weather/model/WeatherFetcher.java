package com.velvivia.drivemode.weather.model;

import android.location.Location;

import com.dravero.datasource.weather.entity.WeatherResponse;
import com.dravero.datasource.weather.gateway.WeatherApiGateway;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.weather.entity.Weather;

import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The current weather at the next location fix, from the weather service.
 */
public class WeatherFetcher {

    private final LocationFacade locationFacade;

    private final WeatherApiGateway weatherApiGateway;

    @Inject
    public WeatherFetcher(LocationFacade locationFacade, WeatherApiGateway weatherApiGateway) {
        this.locationFacade = locationFacade;
        this.weatherApiGateway = weatherApiGateway;
    }

    /**
     * Emits the weather once and completes. A reply without a weather entry emits nothing.
     */
    public Observable<Weather> fetchWeather() {
        return locationFacade.observeLocation()
                .take(1)
                .flatMap(this::fetchWeatherAt)
                .subscribeOn(Schedulers.io());
    }

    Observable<Weather> fetchWeatherAt(Location location) {
        Timber.d("fetch weather at: %f,%f", location.getLatitude(), location.getLongitude());
        return weatherApiGateway.getWeatherByCoordinates(location.getLatitude(), location.getLongitude(),
                Locale.getDefault().getLanguage(), "metric", "YOUR_OPENWEATHERMAP_APP_ID")
                .filter(response -> response.cod == 200 && response.weather != null && !response.weather.isEmpty())
                .map(WeatherFetcher::toWeather);
    }

    /**
     * Only the first element of the `weather` array is used; "metric" units give Celsius.
     */
    static Weather toWeather(WeatherResponse response) {
        WeatherResponse.Weather features = response.weather.get(0);
        return new Weather(features.id, features.main, response.main.temp, response.name);
    }
}
