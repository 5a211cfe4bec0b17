package com.velvivia.drivemode.home.model;

import android.location.Location;
import android.net.Uri;

import com.velvivia.drivemode.home.entity.Weather;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.inject.Inject;

import proguard.annotation.KeepClassMembers;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.BackpressureStrategy;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class WeatherFetcher {

    private final LocationFacade locationFacade;

    @Inject
    public WeatherFetcher(LocationFacade locationFacade) {
        this.locationFacade = locationFacade;
    }

    private Weather requestWeather(Location location) throws IllegalStateException, IOException {
        Uri openWeatherMapApi = Uri.parse("http://api.openweathermap.org/data/2.5/weather");
        OkHttpClient client = new OkHttpClient();
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

        // Build a request
        try{
            Uri.Builder builder = openWeatherMapApi.buildUpon();
            builder.appendQueryParameter("appid", "YOUR_OPENWEATHERMAP_APP_ID");
            builder.appendQueryParameter("units", "metric");
            if (location == null) {
                throw new IllegalStateException("no last known location");
            }
            builder.appendQueryParameter("lat", String.valueOf(location.getLatitude()));
            builder.appendQueryParameter("lon", String.valueOf(location.getLongitude()));
            String url = builder.toString();
            Timber.d("fetch weather from: %s", url);
            Request request = new Request.Builder().url(url).build();

            // Build a call
            Call call = client.newCall(request);
            Response response = call.execute();

            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            WeatherResponseBody responseBody = gson.fromJson(response.body().string(), WeatherResponseBody.class);
            // Only the first element of the `weather` array is used.
            Weather weather = null;
            if (responseBody.cod == 200) {
                WeatherResponseBody.Weather weatherFeatures = responseBody.weather.get(0);
                WeatherResponseBody.Main main = responseBody.main;
                weather = new Weather(weatherFeatures.main, main.temp, responseBody.name);
            }
            response.body().close();
            return weather;
        }catch(MalformedURLException e) {
            Timber.e(e, "Error processing OpenWeatherMap API URL");
            throw e;
        }catch (IOException e) {
            Timber.e(e, "Error connecting to OpenWeatherMap API");
            throw e;
        }
    }

    public Observable<Weather> observeCurrentWeather() {
        return RxJavaInterop.toV1Observable(locationFacade.observeLocation(), BackpressureStrategy.LATEST).flatMap(location -> observeWeatherAt(location)).subscribeOn(Schedulers.io());
    }

    Observable<Weather> observeWeatherAt(Location location) {
        return Observable.fromCallable(() -> loadWeather(location)).subscribeOn(Schedulers.io());
    }

    Weather loadWeather(Location location) throws Exception {
        return requestWeather(location);
    }

    @KeepClassMembers
    static class WeatherResponseBody {
        String base;
        Main main;
        String name;
        String message;
        LatLog coord;
        int cod;
        ArrayList<Weather> weather;

        @KeepClassMembers
        class LatLog {
            double lat;
            double lon;
        }

        @KeepClassMembers
        class Weather {
            int id;
            String description;
            String icon;
            String main;
        }

        @KeepClassMembers
        class Main {
            float temp;
            float temp_min;
            float temp_max;
            float pressure;
            float humidity;
        }
    }
}
