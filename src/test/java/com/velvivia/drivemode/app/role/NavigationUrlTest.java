/*
 * Checks that NavigationUrl.fromPackage picks a URL builder from a package name and that buildUrl
 * turns a Destination into that app's exact URL string. The cases pin down six-decimal
 * coordinates, falling back to the address when both coordinates are null, and form encoding,
 * where spaces become plus signs and an ampersand becomes %26.
 */
package com.velvivia.drivemode.app.role;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.Source;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The navigation app's url for a destination, by the app's package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationUrlTest {

    /**
     * The name and the DIRECT_TYPE source are fixed, so only the coordinates and the address vary;
     * passing null for both coordinates is how a case takes the address-only path.
     */
    private static Destination dest(Double lat, Double lng, String address) {
        return new Destination("Somewhere", address, lat, lng, Source.DIRECT_TYPE);
    }

    @Test
    public void wazeNavigatesToTheCoordinates() {
        assertEquals("waze://?ll=48.100000,17.100000&navigate=yes",
                NavigationUrl.fromPackage("com.waze").buildUrl(RuntimeEnvironment.getApplication(), dest(48.1, 17.1, null)));
    }

    @Test
    public void googleMapsTakesTheAddressWhenThereAreNoCoordinates() {
        assertEquals("google.navigation:q=1600+Amphitheatre+Parkway",
                NavigationUrl.fromPackage("com.google.android.apps.maps")
                        .buildUrl(RuntimeEnvironment.getApplication(), dest(null, null, "1600 Amphitheatre Parkway")));
    }

    @Test
    public void gpsNavigationTakesTheAddressWhenThereAreNoCoordinates() {
        // Even with null coordinates this builder still writes 0.000000,0.000000 before the query
        // and carries the address in q.
        assertEquals("geo:0.000000,0.000000?q=1600+Amphitheatre+Parkway",
                NavigationUrl.fromPackage("cz.aponia.bor3")
                        .buildUrl(RuntimeEnvironment.getApplication(), dest(null, null, "1600 Amphitheatre Parkway")));
    }

    @Test
    public void yahooNavigationEncodesTheName() {
        // An unencoded ampersand would split the name into a second query parameter, so it must
        // come out as %26.
        Destination destination = new Destination("Tokyo Tower & Park", null, 35.5, 139.5, Source.DIRECT_TYPE);
        assertEquals("yjcarnavi://navi/select?lat=35.500000&lon=139.500000&name=Tokyo+Tower+%26+Park",
                NavigationUrl.fromPackage("jp.co.yahoo.android.apps.navi").buildUrl(RuntimeEnvironment.getApplication(), destination));
    }
}
