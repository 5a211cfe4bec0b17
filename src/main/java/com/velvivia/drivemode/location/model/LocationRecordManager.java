/*
 * Turns passive location fixes from LocationFacade into RECOMMEND-type location tracks and inserts
 * each one through the application's content resolver. Nothing is recorded until start()
 * subscribes, and each call to start() adds another subscription. Fixes are handled on the IO
 * scheduler, where null fixes are dropped and each remaining fix is written by saveTrack. A debug
 * BroadcastReceiver builds tracks from intent extras and writes them through the same saveTrack
 * path.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.location.entity.LocationTrack;
import com.velvivia.drivemode.location.provider.locations.LocationsContentValues;
import com.github.davidmoten.geo.GeoHash;
import com.google.android.gms.location.LocationRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Records location updates received
 * from the {@link LocationFacade} as location tracks.
 */
@Singleton
public class LocationRecordManager {

    /**
     * Supplies the content resolver that saveTrack inserts into.
     */
    private final Application application;

    private LocationFacade locationFacade;

    /**
     * The last recorded fix, passed to recordLocation as the previous location and replaced only
     * when recordLocation returns true.
     */
    private Location lastLocation;

    @Inject
    public LocationRecordManager(Application application, LocationFacade locationFacade) {
        this.application = application;
        this.locationFacade = locationFacade;
    }

    public void start() {
        // PRIORITY_NO_POWER makes no location requests of its own and only receives fixes that
        // other clients cause. observeOn moves the filter and the database insert onto an IO
        // thread.
        locationFacade.observeLocation(LocationRequest.create().setPriority(LocationRequest.PRIORITY_NO_POWER))
                .observeOn(Schedulers.io())
                .filter(LocationRecordManager::isValid)
                .subscribe(this::onLocationChanged);
    }

    /**
     * Used as the filter predicate, so null emissions never reach onLocationChanged.
     */
    static final Boolean isValid(Location location) {
        return location != null;
    }

    final void onLocationChanged(Location location) {

        // recordLocation always returns true, so every fix that arrives becomes lastLocation.
        final boolean completed = recordLocation(location, lastLocation);
        if (completed) {
            lastLocation = location;
        }
    }

    /**
     * previousLocation is not read here, and the distance is always passed as 0.
     */
    private boolean recordLocation(Location location, Location previousLocation) {

        LocationTrack track = new LocationTrack(
                LocationTrack.Type.RECOMMEND,
                location.getLatitude(),
                location.getLongitude(),
                0,
                location.getBearing(),
                location.getSpeed(),
                location.getAccuracy());

        saveTrack(track);

        return true;
    }

    private void saveTrack(LocationTrack track) {

        final LocationsContentValues values = new LocationsContentValues();

        values.putType(track.getType())
                .putLat(track.getLat())
                .putLng(track.getLng())
                .putDistance(track.getDistance())
                .putGeoHash(track.getGeoHash())
                .putTimeOfDay(track.getTimeOfDay())
                .putBearing(track.getBearing())
                .putSpeed(track.getSpeed())
                .putAccuracy(track.getAccuracy())
                .putCreatedAt(track.getCreatedAt());

        // Only END tracks notify observers of the change. Tracks from start() are RECOMMEND, so
        // they never notify, while a debug track notifies only if its type extra maps to END.
        final boolean notifyChange = track.getType() == LocationTrack.Type.END;
        values.insert(application.getContentResolver(), notifyChange);
    }


    /**
     * Broadcast receiver for receiving debug intents
     */
    private final BroadcastReceiver debugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A switch on a null String throws NullPointerException, so a missing action is logged
            // and ignored first.
            if (intent.getAction() == null) {
                Timber.e("no debug action found..");
                return;
            }

            switch (intent.getAction()) {

                case "com.dravero.android.debug.ADD_LOCATION_RECORD":
                    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

                    final String dateString = intent.getStringExtra("createdAt");
                    // The current time is kept when createdAt is missing or empty. It is also kept
                    // when parsing fails, because the exception is only printed.
                    Date date = new Date();
                    try {
                        date = StringUtils.isEmpty(dateString) ? date : format.parse(dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A missing extra gives 0. An extra stored as another type, such as double, is
                    // not found by getFloatExtra, which then also returns 0.
                    Double lat = (double) intent.getFloatExtra("lat", 0);
                    Double lng = (double) intent.getFloatExtra("lng", 0);

                    String hash = intent.getStringExtra("geoHash");
                    // With no geoHash extra, the hash is computed from lat and lng, so with none
                    // of the three extras it is the hash of (0, 0).
                    if (StringUtils.isEmpty(hash)) {
                        hash = GeoHash.encodeHash(lat, lng);
                    }

                    LocationTrack track = new LocationTrack(
                            0,
                            LocationTrack.Type.fromString(intent.getStringExtra("type")),
                            lat,
                            lng,
                            intent.getFloatExtra("distance", 0),
                            intent.getIntExtra("timeOfDay", 0),
                            hash,
                            intent.getFloatExtra("bearing", 0),
                            intent.getFloatExtra("speed", 0),
                            intent.getFloatExtra("accuracy", 0),
                            date);
                    saveTrack(track);
                    // Returning here skips the unknown-action log below, which only the default
                    // case reaches.
                    return;

                default:
                    break;
            }

            Timber.e("no debug action with name %s", intent.getAction());
        }
    };
}
