/*
 * Holds the Application and a Geocoder fixed to the US locale. The injected constructor builds
 * that Geocoder, and the package-level constructor lets a caller pass its own.
 */
package com.velvivia.drivemode.recommendation.model;

import android.app.Application;
import android.location.Geocoder;

import java.util.Locale;

import javax.inject.Inject;

public class LocationClusterizer {

    private Application application;

    private Geocoder geocoder;

    @Inject
    public LocationClusterizer(Application application) {
        this(application, new Geocoder(application, Locale.US));
    }

    LocationClusterizer(Application application, Geocoder geocoder) {
        this.application = application;
        this.geocoder = geocoder;
    }


}
