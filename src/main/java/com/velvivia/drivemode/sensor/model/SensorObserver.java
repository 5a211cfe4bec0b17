package com.velvivia.drivemode.sensor.model;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.memoizrlabs.retrooptional.Optional;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Observer for generic sensor.
 */
@Singleton
public class SensorObserver {

    private final SensorManager sensorManager;

    /**
     * Class constructor.
     */
    @Inject
    public SensorObserver(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    /**
     * Observes a sensor of given type for a fixed period of time.
     * The returned value can be either {@link Optional#c()}, if either the corresponding sensor is not available on
     * current device or the sensor changed callback is not called for given period,
     * or the actual {@link android.hardware.SensorEvent}.
     */
    public Flowable<Optional<SensorEvent>> observeSensor(int sensorType) {
        Flowable<Optional<SensorEvent>> observable = Flowable.create(emitter -> {
            SensorEventListener listener = new SensorEventListener() {

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    // unused
                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    emitter.onNext(Optional.ofNullable(event));
                    // Completing after the first event makes this a one-shot read. Completion also
                    // runs the cancellable, which unregisters the listener.
                    emitter.onComplete();
                }
            };
            Sensor sensor = sensorManager.getDefaultSensor(sensorType);
            // With no sensor, no listener is registered, so no cancellable is needed.
            if (sensor == null) {
                emitter.onNext(Optional.empty());
                emitter.onComplete();
            } else {
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                emitter.setCancellable(() -> {
                    sensorManager.unregisterListener(listener);
                });
            }
        }, BackpressureStrategy.BUFFER);

        // If nothing arrives within one second, the stream switches to the one-element fallback
        // instead of waiting longer. The listener is unregistered on that switch.
        return observable.timeout(1, TimeUnit.SECONDS, Flowable.just(Optional.empty()));
    }

    /**
     * Observes every event of a sensor of given type at the given rate until unsubscribed; with no
     * such sensor on the device, one {@link Optional#empty()} is emitted.
     */
    public Flowable<Optional<SensorEvent>> observe(int sensorType, int samplingPeriod) {
        return Flowable.create(emitter -> {
            Sensor sensor = sensorManager.getDefaultSensor(sensorType);
            if (sensor == null) {
                emitter.onNext(Optional.empty());
                emitter.onComplete();
                return;
            }
            SensorEventListener listener = new SensorEventListener() {

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    // unused
                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    emitter.onNext(Optional.ofNullable(event));
                }
            };
            sensorManager.registerListener(listener, sensor, samplingPeriod);
            emitter.setCancellable(() -> sensorManager.unregisterListener(listener));
        }, BackpressureStrategy.LATEST);
    }
}
