package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.velvivia.drivemode.location.entity.LocationWrapper;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's single source of device positions, over the platform LocationManager. A request's
 * priority picks the providers (no power: passive only; otherwise GPS and network, each that is
 * enabled) and its interval and smallest displacement are passed on. Listeners run on the main
 * looper, so a stream may be subscribed from any thread; disposing it removes the listener.
 */
@Singleton
public class LocationFacade {

    private final Application application;

    private final LocationManager locationManager;

    @Inject
    public LocationFacade(Application application) {
        this.application = application;
        this.locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True while GPS or network positioning is switched on.
     */
    public boolean isLocationEnabled() {
        return isProviderEnabled(LocationManager.GPS_PROVIDER)
                || isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Emits whether GPS is on now and again each time the providers change, without repeats.
     */
    public Observable<Boolean> observeGpsEnabled() {
        return Observable.<Boolean>create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    emitter.onNext(isProviderEnabled(LocationManager.GPS_PROVIDER));
                }
            };
            application.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            emitter.setCancellable(() -> application.unregisterReceiver(receiver));
            emitter.onNext(isProviderEnabled(LocationManager.GPS_PROVIDER));
        }).distinctUntilChanged();
    }

    /**
     * The newest last-known fix of all providers, or null when there is none or no permission.
     */
    public Location getLastLocation() {
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * The last location stamped with the current time, or null when there is no fix.
     */
    public LocationWrapper getLocationWrapper() {
        Location location = getLastLocation();
        return location == null ? null : new LocationWrapper(location);
    }

    /**
     * One position, then completes: the last-known fix when there is one, else the first fix a
     * balanced request delivers.
     */
    public Observable<Location> observeLocation() {
        return Observable.defer(() -> {
            Location last = getLastLocation();
            if (last != null) {
                return Observable.just(last);
            }
            return observeLocation(LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY))
                    .take(1);
        });
    }

    /**
     * Every fix the request's providers deliver, until disposed. Fails with a SecurityException
     * without the location permission, and with IllegalStateException when no provider is on.
     */
    public Observable<Location> observeLocation(LocationRequest request) {
        return Observable.create(emitter -> {
            List<String> providers = providersFor(request.getPriority());
            if (providers.isEmpty()) {
                throw new IllegalStateException("no location provider is enabled");
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    emitter.onNext(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            emitter.setCancellable(() -> locationManager.removeUpdates(listener));
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, request.getInterval(),
                        request.getSmallestDisplacement(), listener, Looper.getMainLooper());
            }
        });
    }

    /**
     * The fixes of a request, as {@link #observeLocation(LocationRequest)} delivers them.
     */
    public Observable<Location> requestLocationUpdates(LocationRequest request) {
        return observeLocation(request);
    }

    /**
     * Reverse-geocodes a position with the platform Geocoder, at most maxResults addresses; an
     * empty list when it knows none. Blocking: subscribe off the main thread.
     */
    public Single<List<Address>> getAddresses(Locale locale, double latitude, double longitude, int maxResults) {
        return Single.fromCallable(() -> {
            List<Address> addresses = new Geocoder(application, locale).getFromLocation(latitude, longitude, maxResults);
            return addresses == null ? Collections.<Address>emptyList() : addresses;
        });
    }

    private List<String> providersFor(int priority) {
        List<String> providers = new ArrayList<>();
        if (priority == LocationRequest.PRIORITY_NO_POWER) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
            return providers;
        }
        if (isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private boolean isProviderEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
