/*
 * Declares the location feature's singletons: a reactive location provider, a destination
 * searcher, and an address extractor, each built from the Application and, for the searcher, a
 * LocationFacade and OkHttpClient that other modules must supply.
 */
package com.velvivia.drivemode.location;

import android.app.Application;

import com.velvivia.drivemode.location.model.AddressExtractor;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.model.USAAddressExtractor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

/**
 * complete = false because this module uses bindings it does not provide, and library = true so
 * its bindings may go unused.
 */
@Module(
        library = true,
        complete = false
)
public class LocationModule {
    @Provides
    @Singleton
    ReactiveLocationProvider providesLocationProvider(Application context){
        return new ReactiveLocationProvider(context);
    }

    @Provides
    @Singleton
    GoogleDestinationSearcher providesGoogleDestinationSearcher(Application context, LocationFacade facade, OkHttpClient client){
        return new GoogleDestinationSearcher(context, facade, client);
    }

    @Provides
    @Singleton
    AddressExtractor providesAddressExtractor(Application context){
        // Callers asking for AddressExtractor always receive the USAAddressExtractor
        // implementation.
        return new USAAddressExtractor(context);
    }
}
