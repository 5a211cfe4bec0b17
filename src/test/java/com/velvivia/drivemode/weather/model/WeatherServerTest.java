/*
 * Starts one local server for the whole class and makes the app's weather base URL point at it. It
 * then asks the WeatherFetcher from AppEntries for the weather at chosen coordinates. Each fetch
 * takes the first item with blockingFirst, so the call waits for the server's answer. One test
 * checks the place name, the weather type and the unit conversion of a good answer; the other
 * checks that a refused request comes out as Retrofit's HttpException.
 */
package com.velvivia.drivemode.weather.model;

import android.location.Location;

import com.velvivia.drivemode.account.AppEntries;
import com.velvivia.drivemode.weather.entity.Weather;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * From the program's start: the weather of a fix, fetched by the app's WeatherFetcher from the
 * weather service that the base-URL setting points at the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherServerTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void theWeatherIsTheOneComputedForTheFix() {
        WeatherFetcher fetcher = AppEntries.get(WeatherFetcher.class);

        Weather city = fetcher.fetchWeatherAt(fix(37.7955, -122.3937)).blockingFirst();
        // Two fixes far apart in latitude give the server different temperatures to compare.
        Weather arctic = fetcher.fetchWeatherAt(fix(78.2, 15.6)).blockingFirst();

        assertEquals("San Francisco", city.getLocationName());
        assertNotNull(city.getWeatherType());
        // metric units: Celsius, and colder far from the equator
        assertTrue(city.getTemperature(2) > arctic.getTemperature(2));
        // Unit 1 must be the Fahrenheit form of unit 2 in Celsius: for 15, 15 * 1.8 + 32 = 59,
        // within 0.01.
        assertEquals(city.getTemperature(2) * 1.8f + 32, city.getTemperature(1), 0.01f);
    }

    @Test
    public void aFixTheServiceRefusesIsAnError() {
        try {
            // A latitude of 123 lies outside -90 to 90, so the server answers with an error
            // status. Retrofit raises that as HttpException, which blockingFirst rethrows.
            AppEntries.get(WeatherFetcher.class).fetchWeatherAt(fix(123.0, 0.0)).blockingFirst();
            fail("no weather for a latitude of 123");
        } catch (RuntimeException e) {
            // String.valueOf(e) is the failure message, so an exception of another type is named
            // in the report.
            assertTrue(String.valueOf(e), e instanceof retrofit2.HttpException);
        }
    }
}
