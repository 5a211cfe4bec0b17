/*
 * Adds up the distance driven during a trip from location updates, pushes the running trip and
 * lifetime totals to Rx subscribers, and stores finished trips. startTracking subscribes to
 * LocationFacade, and each fix goes through onLocationChanged, which adds the leg since the
 * previous fix to tripDistance and emits to both subscriber maps in the configured unit.
 * stopTracking ends the subscription and, when the trip passes the thresholds, writes it to
 * TripHistoryProvider and folds it into the total kept in SharedPreferences. It then clears the
 * per-trip state. The total reported at any moment is the stored total plus the trip in progress.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.location.provider.TripHistoryProvider;
import com.velvivia.drivemode.location.provider.destinations.TripHistoryContentValues;
import com.velvivia.drivemode.location.utils.LocationUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Singleton;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.BackpressureStrategy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.AndroidSubscriptions;

import timber.log.Timber;

@Singleton
public class TripHistoryLogger {
    private final Application application;
    private final DrivemodeConfig driveModeConfig;
    private final LocationFacade locationFacade;

    /**
     * Set by startTracking and cancelled by stopTracking, which uses startTime to tell whether
     * this holds a live subscription.
     */
    private Subscription locationSubscription;


    /**
     * Keyed by ids from subscriberIds; an entry is added when an Observable from
     * observeTripDistance is subscribed and removed when that subscriber unsubscribes.
     */
    private final SparseArray<Subscriber<? super Double>> tripSubscribers = new SparseArray<Subscriber<? super Double>>();
    private final SparseArray<Subscriber<? super Double>> totalSubscribers = new SparseArray<Subscriber<? super Double>>();
    /**
     * Shared by both maps; each call to an observe method takes the next value.
     */
    private final AtomicInteger subscriberIds = new AtomicInteger();

    /**
     * Zero means no trip is running; startTracking sets it and reset clears it.
     */
    private long startTime = 0;
    /**
     * Held in the unit getTripDistanceKm returns unconverted; the miles getters convert from it.
     */
    private double tripDistance = 0;
    /**
     * Null until the first fix of a trip, so that fix only sets a starting point and adds no
     * distance.
     */
    private Double lastLatitude = null;
    private Double lastLongitude = null;
    /**
     * Read once in the constructor, so later changes to the config are not picked up here; a unit
     * other than KM or MILES makes every emit branch below send nothing.
     */
    private UnitUtils.DistanceUnit distanceUnit;

    public TripHistoryLogger(Application application, DrivemodeConfig driveModeConfig, LocationFacade locationFacade) {
        this.application = application;
        this.driveModeConfig = driveModeConfig;
        this.locationFacade = locationFacade;
        distanceUnit = this.driveModeConfig.getUnitsConfig().getDistanceUnit();
    }

    public void startTracking() {
        startTime = System.currentTimeMillis();
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        request.setInterval(5 * DateUtils.SECOND_IN_MILLIS);
        request.setFastestInterval(16);
        // The location stream is bridged to RxJava 1, keeping only the newest fix when the
        // consumer lags. An error is only logged and ends the stream without touching trip state.
        locationSubscription = RxJavaInterop.toV1Observable(locationFacade.observeLocation(request), BackpressureStrategy.LATEST)
                .subscribe(location -> {
                    onLocationChanged(location);
                }, throwable -> {
                    Timber.e(throwable, "error while reading updated location");
                });
    }

    void onLocationChanged(Location location) {
        if (lastLatitude != null && lastLongitude != null) {
            Double distance = LocationUtils.calculateDistance(lastLatitude, lastLongitude, location.getLatitude(), location.getLongitude());
            // A null or NaN leg is dropped, but the position below is still updated, so the next
            // leg is measured from this fix.
            if (distance != null && !distance.isNaN()) {
                tripDistance += distance;
                for (int i = 0; i < tripSubscribers.size(); i++) {
                    if (distanceUnit == UnitUtils.DistanceUnit.KM) {
                        tripSubscribers.valueAt(i).onNext(getTripDistanceKm());
                    } else if (distanceUnit == UnitUtils.DistanceUnit.MILES) {
                        tripSubscribers.valueAt(i).onNext(getTripDistanceMiles());
                    }
                }
                // Total subscribers get stored total plus trip, e.g. 120.5 stored and 3.2 on the
                // trip emits 123.7 in KM.
                for (int i = 0; i < totalSubscribers.size(); i++) {
                    if (distanceUnit == UnitUtils.DistanceUnit.KM) {
                        totalSubscribers.valueAt(i).onNext(getTotalDistanceKm());
                    } else if (distanceUnit == UnitUtils.DistanceUnit.MILES) {
                        totalSubscribers.valueAt(i).onNext(getTotalDistanceMiles());
                    }
                }
            }
        }
        lastLatitude = location.getLatitude();
        lastLongitude = location.getLongitude();
    }

    public void stopTracking() {
        // Does nothing when no trip was started or it was already stopped.
        if (startTime != 0) {
            locationSubscription.unsubscribe();
            // Only trips longer than one minute and one kilometre are saved
            if (System.currentTimeMillis() - startTime > DateUtils.SECOND_IN_MILLIS * 60 && tripDistance > 1) {
                saveTrip();
            }
            // Must come after saveTrip, which reads tripDistance and startTime.
            reset();
        }
    }

    private void saveTrip() {
        // Runs first, while tripDistance still holds this trip, so the stored total includes it;
        // the row's end date is the time of saving.
        saveTotalDistance();
        TripHistoryContentValues values = new TripHistoryContentValues();
        values.setDistance(tripDistance);
        values.setStartDate(startTime);
        values.setEndDate(System.currentTimeMillis());
        // The URI carries QUERY_NOTIFY=true; the provider inserts into the triphistory table.
        application.getContentResolver().insert(TripHistoryProvider.withNotify(TripHistoryProvider.CONTENT_URI, true), values.toContentValues());
    }

    public double getTripDistanceKm() {
        return tripDistance;
    }

    public double getTripDistanceMiles() {
        return LocationUtils.toMiles(tripDistance);
    }

    private SharedPreferences getPreferences() {
        return SharedPreferencesUtils.getSharedPreferences(application, this.getClass().getName(), Context.MODE_PRIVATE);
    }

    public double getTotalDistanceKm() {
        return getPreferences().getFloat(Prefs.TOTAL_DRIVED_DISTANCE, 0) + tripDistance;
    }

    public double getTotalDistanceMiles() {
        // Each part is converted separately before adding.
        return LocationUtils.toMiles(getPreferences().getFloat(Prefs.TOTAL_DRIVED_DISTANCE, 0)) + LocationUtils.toMiles(tripDistance);
    }

    private void saveTotalDistance() {
        // commit writes synchronously. Continuing the example, 123.7 is stored and reset sets the
        // trip to 0, so the total stays 123.7.
        getPreferences().edit().putFloat(Prefs.TOTAL_DRIVED_DISTANCE, (float) getTotalDistanceKm()).commit();
    }

    public Observable<Double> observeTripDistance(){
        // Must be called on the main thread; the id is taken now and the subscriber is registered
        // only on subscribe.
        ThreadUtils.checkMainThread();
        final int id = subscriberIds.incrementAndGet();
        return Observable.create(subscriber -> addTripSubscriber(id, subscriber));
    }

    void removeTripSubscriber(int id) {
        tripSubscribers.remove(id);
    }

    void addTripSubscriber(int id, Subscriber subscriber) {
        // Unsubscribing removes the entry on the UI thread, so map changes from subscriber churn
        // stay on the main thread.
        Subscription subscription = AndroidSubscriptions.unsubscribeInUiThread(() -> removeTripSubscriber(id));
        tripSubscribers.put(id, subscriber);
        subscriber.add(subscription);
        // Sends the current value at once, so a new subscriber need not wait for the next fix.
        if (distanceUnit == UnitUtils.DistanceUnit.KM) {
            subscriber.onNext(getTripDistanceKm());
        } else if (distanceUnit == UnitUtils.DistanceUnit.MILES) {
            subscriber.onNext(getTripDistanceMiles());
        }
    }

    public Observable<Double> observeTotalDistance(){
        ThreadUtils.checkMainThread();
        final int id = subscriberIds.incrementAndGet();
        return Observable.create(subscriber -> addTotalSubscriber(id, subscriber));
    }

    void removeTotalSubscriber(int id) {
        totalSubscribers.remove(id);
    }

    /**
     * Same registration as addTripSubscriber, but the first value is the lifetime total.
     */
    void addTotalSubscriber(int id, Subscriber subscriber) {
        Subscription subscription = AndroidSubscriptions.unsubscribeInUiThread(() -> removeTotalSubscriber(id));
        totalSubscribers.put(id, subscriber);
        subscriber.add(subscription);
        if (distanceUnit == UnitUtils.DistanceUnit.KM) {
            subscriber.onNext(getTotalDistanceKm());
        } else if (distanceUnit == UnitUtils.DistanceUnit.MILES) {
            subscriber.onNext(getTotalDistanceMiles());
        }
    }

    private void reset() {
        // A zero startTime makes a later stopTracking a no-op, and clearing the last position
        // makes the next trip start from its own first fix.
        startTime = 0;
        tripDistance = 0;
        lastLatitude = null;
        lastLongitude = null;
    }

    /**
     * Holds the preference key; the preferences file is named after this class's name.
     */
    @interface Prefs {
        String TOTAL_DRIVED_DISTANCE = "total_drived_distance";
    }
}
