/*
 * Detects hard braking and hard acceleration from the linear-acceleration sensor and reports each
 * one to analytics and in a toast. Sensor events become the negated z-axis value, sampled once per
 * second, with values of magnitude 9.8 or more dropped. They are then averaged over 3-second
 * windows that advance every second. Each average is combined with the latest location and forced
 * to zero below 20 km/h, then classified against the Type thresholds. throttleFirst lets through
 * at most one maneuver per 15 seconds. start() subscribes on the io scheduler and delivers results
 * on the main thread, and stop() disposes the subscriptions and unregisters the sensor listener.
 */
package com.velvivia.drivemode.vehicle.model;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.google.android.gms.location.LocationRequest;
import com.memoizrlabs.retrooptional.Optional;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

public class ManeuverDetector {

    /**
     * Thresholds are in the sensor's acceleration units, and both comparisons are inclusive: an
     * average of exactly -2.94 counts as HARD_BREAK.
     */
    public enum Type {
        HARD_BREAK(-2.94F),
        HARD_ACCELERATION(2.94F);

        float threshold;

        Type(float value) {
            threshold = value;
        }
    }

    public class Maneuver {
        private Type type;

        private float magnitude;

        Maneuver(Type type, float magnitude) {
            this.type = type;
            this.magnitude = magnitude;
        }

        public Type getType() {
            return type;
        }

        public float getMagnitude() {
            return magnitude;
        }
    }

    private final SensorManager sensorManager;
    private final LocationFacade locationFacade;
    private final AnalyticsManager analyticsManager;
    private final Provider<OverlayToast> toastProvider;

    /**
     * Holds the listener registered most recently, so stop() can unregister it; each new sensor
     * subscription overwrites it.
     */
    private SensorEventListener sensorListener;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public ManeuverDetector(SensorManager sensorManager,
                            LocationFacade locationFacade,
                            AnalyticsManager analyticsManager,
                            Provider<OverlayToast> toastProvider) {
        this.sensorManager = sensorManager;
        this.locationFacade = locationFacade;
        this.analyticsManager = analyticsManager;
        this.toastProvider = toastProvider;
    }

    /**
     * Returns 0 for an empty window, for example when every sample in it was filtered out; 0 lies
     * between both thresholds and yields no maneuver. Example: [3.0, 3.5, 2.6] sums to 9.1, which
     * averages to about 3.03 and counts as HARD_ACCELERATION.
     */
    private float averageOf(List<Float> seq) {
        float avg = 0;
        if (seq.size() == 0) {
            return avg;
        }
        for (float value : seq) {
            avg += value;
        }
        avg = avg / seq.size();
        return avg;
    }

    private Flowable<Maneuver> createManeuverFlowable() {
        // combineLatest emits nothing until both the acceleration and the location sources have
        // produced a value; after that, each new value from either side is paired with the latest
        // value from the other.
        return Flowable
            .combineLatest(
                createAccelerationFlowable(),
                locationFacade.observeLocation(
                    LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                        .setInterval(5000L)
                        .setFastestInterval(1000L)
                )
                .toFlowable(BackpressureStrategy.LATEST),
                (value, location) -> {
                    // Merge acceleration and location
                    float speed = location.getSpeed() * 3600f / 1000;
                    // If the speed is lower than 20 km/h then set acceleration to 0.
                    if (!(speed >= 20)) {
                        // Speed is converted from m/s to km/h: 5 m/s × 3600 / 1000 = 18 km/h, so
                        // the acceleration is zeroed. The negated comparison also zeroes it when
                        // the speed is NaN.
                        value = 0.0f;
                    }
                    return value;
                }
            )
            .map(acceleration -> {
                // To map to a certain type of maneuver
                Optional<Maneuver> optiManeuver;
                // The braking check comes first; the thresholds are disjoint, so a value can match
                // at most one of the two types.
                if (acceleration <= Type.HARD_BREAK.threshold) {
                    optiManeuver = Optional.ofNullable(new Maneuver(Type.HARD_BREAK, acceleration));
                } else if (acceleration >= Type.HARD_ACCELERATION.threshold) {
                    optiManeuver = Optional.ofNullable(new Maneuver(Type.HARD_ACCELERATION, acceleration));
                } else {
                    optiManeuver = Optional.empty();
                }

                return optiManeuver;
            })
            .filter((Predicate<Optional<Maneuver>>) optiManeuver -> optiManeuver.isPresent())
            .map(optiManeuver -> {
                // Transform into Maneuver
                return optiManeuver.get();
            })
            .throttleFirst(15L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io());
    }

    private Flowable<Float> createAccelerationFlowable() {
        // Because the buffer windows overlap, each sampled value falls into up to three
        // consecutive windows. A single strong reading therefore moves three averages, for example
        // 6.0 alone in a window with two zeros gives 2.0 three times.
        return createSensorFlowable()
            .map(event -> {
                // Reverse the sign of the z-axis acceleration
                return -1.0f * event.values[2];
            })
            .sample(1L, TimeUnit.SECONDS)
            .filter((Predicate<Float>) acceleration -> {
                // Drop values whose magnitude reaches the acceleration of gravity
                return Math.abs(acceleration) < 9.8;
            })
            .buffer(3L, 1L, TimeUnit.SECONDS)
            .map(acceleration -> {
                // Compute the average of acceleration
                return averageOf(acceleration);
            });
    }

    private Flowable<SensorEvent> createSensorFlowable() {
        // The LATEST strategy keeps only the newest sensor event when downstream is slower than
        // the sensor.
        return Flowable.create(emitter -> {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            // The last argument is the maximum report latency in microseconds, which allows the
            // sensor to batch events for up to one second.
            sensorManager.registerListener(
                sensorListener = new SensorEventListener() {
                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }

                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        emitter.onNext(event);
                    }
                },
                sensor,
                SensorManager.SENSOR_DELAY_NORMAL,
                1000000
            );
            // The listener is copied into a local so that cancelling this subscription unregisters
            // its own listener, even after a later subscription has replaced the field.
            SensorEventListener listener = sensorListener;
            emitter.setCancellable(() -> sensorManager.unregisterListener(listener));
        }, BackpressureStrategy.LATEST);
    }

    public void start() {
        // Each call adds an independent pipeline with its own sensor listener; stop() disposes
        // every one of them.
        disposables.add(
            createManeuverFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    (Consumer<Maneuver>) maneuver -> {
                        // Runs on the main thread because of observeOn, and fetches a toast from
                        // the provider for each maneuver.
                        analyticsManager.logManeuver(maneuver);
                        toastProvider.get()
                                     .setMessage(maneuver.type.name() + " detected!", Toast.LENGTH_LONG)
                                     .showWithSound();
                    },
                    RxActions.logError("error while listening maneuvers")
                )
        );
    }

    /**
     * Clearing keeps the CompositeDisposable usable, so a later start() can add a new
     * subscription.
     */
    public void stop() {
        // Disposing cancels each pipeline, and each cancellable unregisters its own listener.
        disposables.clear();
        sensorManager.unregisterListener(sensorListener);
    }
}
