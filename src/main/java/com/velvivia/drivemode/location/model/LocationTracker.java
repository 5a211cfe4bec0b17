/*
 * Records a trip's location fixes into a content provider and reports the running total distance
 * to observers. A preference stream turns tracking on and off after a 3 s debounce. While tracking
 * is on, each fix that passes the distance, accuracy and speed checks is saved as a START or
 * DURING row, and every row carries one trip UUID. Stopping may also save an END row. Every save
 * and every base-distance change pushes a fresh total, in km or miles, to all emitters registered
 * through observeTotalDistance. That emitter table is guarded by this object's lock.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.location.entity.LocationTrack;
import com.velvivia.drivemode.location.provider.locations.LocationsColumns;
import com.velvivia.drivemode.location.provider.locations.LocationsContentValues;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.android.gms.location.LocationRequest;
import com.memoizrlabs.retrooptional.Optional;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LocationTracker {

    private final Application application;

    private final LocationFacade locationFacade;

    private final DrivemodeConfig config;

    /**
     * Holds the live total-distance subscribers keyed by holderId. It is read and changed only
     * while holding this object's monitor, because registration and saves both run on io threads.
     */
    private final SparseArray<Holder> holders = new SparseArray<>();

    private final AtomicInteger holderIdGenerator = new AtomicInteger();

    /**
     * Tells whether a location subscription is active. It is only touched from the main thread, so
     * it needs no lock.
     */
    private boolean tracking;

    private Disposable stateSubscription;

    /**
     * Starts as an empty disposable so that stop() and stopTracking() can dispose it before any
     * tracking has begun.
     */
    private Disposable locationUpdates = Disposables.empty();

    /**
     * This is the last fix that was saved, not the last fix received. It is volatile because the
     * io-thread subscriber writes it while other threads read it.
     */
    private volatile Location lastLocation;

    /**
     * Wall-clock millis at which lastLocation was saved. It is 0 before the first save of a trip.
     */
    private volatile long lastLocationTime;

    /**
     * Trip identifier stamped on every row. It is renewed on each startTracking, so each on-period
     * becomes a separate trip.
     */
    private volatile UUID tripId;

    public LocationTracker(Application application, LocationFacade locationFacade, DrivemodeConfig config) {
        this.application = application;
        this.locationFacade = locationFacade;
        this.config = config;
    }

    public void start() {
        ThreadUtils.assertMainThread();
        // Only one preference subscription exists, so repeated start() calls do nothing until
        // stop().
        if (stateSubscription == null) {
            // Debounce waits 3000 ms on an io scheduler and emits only the last value, so a quick
            // on-off-on causes a single startTracking. Results move back to the main thread
            // because both tracking methods depend on it.
            stateSubscription = RxJavaInterop.toV2Observable(config.getLocationConfig().getLocationTrackPreference().asObservable())
                    .debounce(3000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(enabled -> {
                        if (enabled) {
                            startTracking();
                        } else {
                            stopTracking();
                        }
                    }, RxActions.logError());
        }
    }

    public void stop() {
        ThreadUtils.assertMainThread();
        if (stateSubscription != null) {
            stateSubscription.dispose();
            stateSubscription = null;
            // Disposed here as well because stopTracking does nothing when tracking is already
            // false.
            locationUpdates.dispose();
            stopTracking();
        }
    }

    private void startTracking() {
        ThreadUtils.assertMainThread();
        if (!tracking) {
            // Clearing lastLocation makes the next accepted fix a START row and skips the distance
            // threshold in isSignificantMove.
            lastLocation = null;
            lastLocationTime = 0;
            tripId = UUID.randomUUID();
            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // With the experiment on, both intervals are 20 s. Otherwise fixes are requested every
            // 60 s and accepted no faster than every 50 s.
            request.setInterval(Experiments.isEnabled(Experiments.Experiment.MORE_FREQUENT_LOCATION_TRACK) ? DateUtils.SECOND_IN_MILLIS * 20 : DateUtils.MINUTE_IN_MILLIS);
            request.setFastestInterval(Experiments.isEnabled(Experiments.Experiment.MORE_FREQUENT_LOCATION_TRACK) ? DateUtils.SECOND_IN_MILLIS * 20 : DateUtils.SECOND_IN_MILLIS * 50);
            locationUpdates = locationFacade.requestLocationUpdates(request)
                    .observeOn(Schedulers.io())
                    .subscribe(location -> {
                                // lastLocation and lastLocationTime advance only when a fix is
                                // saved, so the next fix's distance and speed are measured from
                                // the last stored point.
                                if (recordLocation(location)) {
                                    lastLocation = location;
                                    lastLocationTime = System.currentTimeMillis();
                                }
                            },
                            RxActions.logError("error while reading updated location"));
            tracking = true;
        }
    }

    /**
     * Called on the main thread, either by the preference subscriber or by stop(). The Maybe's
     * callable fetches the last-known fix on that calling thread, and the END row is written on an
     * io thread.
     */
    private void stopTracking() {
        if (tracking) {
            // A null last location completes the Maybe without calling the handler, so no END row
            // is written.
            Maybe.fromCallable(locationFacade::getLastLocation)
                    .observeOn(Schedulers.io())
                    .subscribe(location -> {
                                if (isStationary(location)) {
                                    saveTrack(
                                            new LocationTrack(
                                                    LocationTrack.Type.END,
                                                    tripId,
                                                    location,
                                                    lastLocation));
                                }
                            },
                            RxActions.logError("error while reading updated location"));
            locationUpdates.dispose();
            tracking = false;
        }
    }

    /**
     * Returns true whenever the speed implied since the last saved fix is at most 300 km/h. For
     * example, 2000 m in 60 s is 120 km/h, so the END row is still saved.
     */
    private boolean isStationary(Location location) {
        return !(computeSpeed(
                LocationTrack.calcDistance(location, lastLocation),
                lastLocationTime) > 300);
    }

    private boolean recordLocation(Location location) {
        if (!isSignificantMove(location)) {
            return false;
        }
        // The first saved fix of a trip is START and later ones are DURING. Each row is built with
        // the previously saved fix.
        LocationTrack.Type type = lastLocation != null ? LocationTrack.Type.DURING : LocationTrack.Type.START;
        saveTrack(
                new LocationTrack(
                        type,
                        tripId,
                        location,
                        lastLocation));

        return true;
    }

    private boolean isSignificantMove(Location location) {
        double distance = LocationTrack.calcDistance(location, lastLocation);
        int distanceThreshold = Experiments.isEnabled(Experiments.Experiment.MORE_FREQUENT_LOCATION_TRACK) ? 50 : 500;
        // A fix is kept when three things hold: it is the first of the trip or lies at least the
        // threshold away (50 m with the experiment, else 500 m), its accuracy radius is at most
        // 500 m, and its implied speed is at most 300 km/h. For example, 600 m after 60 s passes
        // at 36 km/h. A 400 m move would be dropped and measured again next time from the same
        // saved point.
        return (lastLocation == null || !(distance < distanceThreshold))
                && !(location.getAccuracy() > 500)
                && !(computeSpeed(distance, lastLocationTime) > 300);
    }

    private void saveTrack(LocationTrack track) {
        LocationsContentValues values = new LocationsContentValues();
        values.setUuid(track.getUUID())
                .setRawTripId(track.getRawTripId())
                .setType(track.getType())
                .setLat(track.getLat())
                .setLng(track.getLng())
                .setAccuracy(track.getAccuracy())
                .setDistance(track.getDistance())
                .setGeoHash(track.getGeoHash())
                .setTimeOfDay(track.getTimeOfDay())
                .setBearing(track.getBearing())
                .setBearingAccuracyDegrees(track.getBearingAccuracyDegrees())
                .setSpeed(track.getSpeed())
                .setSpeedAccuracyMetersPerSecond(track.getSpeedAccuracyMetersPerSecond())
                .setAltitude(track.getAltitude())
                .setVerticalAccuracyMeters(track.getVerticalAccuracyMeters())
                .setTime(track.getTime())
                .setProvider(track.getProvider())
                .setMockProvider(track.getFromMockProvider())
                .setCreatedAt(track.getCreatedAt());

        // The second argument is true only for END rows.
        values.insert(application.getContentResolver(), track.getType() == LocationTrack.Type.END);

        // After each insert, every subscriber gets a total recomputed in its own unit. The lock
        // keeps the holder set from changing during the loop.
        synchronized (this) {
            for (int i = 0; i < holders.size(); i++) {
                Holder holder = holders.get(holders.keyAt(i));
                if (holder != null) {
                    holder.emitter.onNext(Optional.ofNullable(getTotalDistance(holder.unit)));
                }
            }
        }
    }

    public double getTotalDistance(UnitUtils.SpeedUnit unit) {
        // Runs a provider query, so it must not run on the main thread.
        ThreadUtils.assertNotMainThread();
        Cursor cursor = null;
        try {
            // The first column of the first row is added as meters on top of the base distance. A
            // null or empty cursor leaves only the base distance.
            cursor = application.getContentResolver().query(LocationsColumns.DISTANCE_CONTENT_URI, null, null, null, null);
            double distance = getBaseDistance();
            if (cursor != null && cursor.moveToFirst()) {
                distance += cursor.getDouble(0);
            }

            // Converts meters to km, then km to miles. For example, 5000 m gives 5.0 km or about
            // 3.107 mi.
            if (unit == UnitUtils.SpeedUnit.MPH) {
                return (distance / 1000.0) * 0.62137;
            }
            return distance / 1000.0;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Synchronized like the saveTrack loop so the holder set stays fixed while each holder
     * receives the new total. apply() updates the in-memory preferences at once, so
     * getBaseDistance already sees the new value.
     */
    public synchronized void setBaseDistance(double newDistance) {
        ThreadUtils.assertNotMainThread();
        saveBaseDistance(newDistance);
        for (int i = 0; i < holders.size(); i++) {
            Holder holder = holders.get(holders.keyAt(i));
            if (holder != null) {
                holder.emitter.onNext(Optional.ofNullable(getTotalDistance(holder.unit)));
            }
        }
    }

    public Observable<Optional<Double>> observeTotalDistance(UnitUtils.SpeedUnit unit) {
        ThreadUtils.assertMainThread();
        // The id is taken once per call and captured by the create lambda, which uses it as the
        // key to register and to remove.
        int holderId = holderIdGenerator.incrementAndGet();
        return Flowable.<Optional<Double>>create(emitter -> {
            // Removal on cancel stops saveTrack and setBaseDistance from emitting to subscribers
            // that are gone.
            Disposable disposable = Disposables.fromAction(
                    () -> {
                        synchronized (this) {
                            holders.remove(holderId);
                        }
                    });
            synchronized (this) {
                holders.put(holderId, new Holder(emitter, unit));
            }

            emitter.setDisposable(disposable);

            // The initial total is computed under the lock so it cannot interleave with a
            // concurrent saveTrack emission.
            synchronized (this) {
                double totalDistance = getTotalDistance(unit);
                emitter.onNext(Optional.ofNullable(totalDistance));
            }
        }, BackpressureStrategy.MISSING)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pairs a subscriber's emitter with the unit that subscriber asked for.
     */
    private static class Holder {
        private final FlowableEmitter<? super Optional<Double>> emitter;

        private final UnitUtils.SpeedUnit unit;

        private Holder(FlowableEmitter<? super Optional<Double>> emitter, UnitUtils.SpeedUnit unit) {
            this.emitter = emitter;
            this.unit = unit;
        }
    }

    public double getBaseDistance() {
        // Stored as a float in the default preferences, and 0 when never set.
        return SharedPreferencesUtils.getDefault(application).getFloat("base_distance", 0);
    }

    private void saveBaseDistance(double newDistance) {
        ThreadUtils.assertNotMainThread();
        final SharedPreferences prefs = SharedPreferencesUtils.getDefault(application);
        SharedPreferences.Editor editor = prefs.edit();
        // Narrowed to float, so large distances keep fewer significant digits.
        editor.putFloat("base_distance", (float) newDistance);
        editor.apply();
    }

    // Speed in km/h for a distance in meters covered since previousTime.
    private double computeSpeed(double distance, long previousTime) {
        long time = System.currentTimeMillis() - previousTime;
        // For example, 1000 m over 120000 ms gives 3600000 / 120000 = 30, times 1 km, which is 30
        // km/h. A non-positive elapsed time returns 0.
        return time > 0 ? ((double) DateUtils.HOUR_IN_MILLIS / time) * (distance / 1000D) : 0;
    }
}
