/*
 * Singleton that turns one proximity reading into a boolean: observeProximity takes the single
 * event, or empty, from SensorObserver.observeSensor, stores the raw value in the tracking config,
 * and gives successAction false only when isNear judges it near; no sensor, no reading before the
 * timeout, or a far reading give true.
 */
package com.velvivia.drivemode.sensor.model;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProximityManager {

    private final DrivemodeConfig config;

    private final SensorObserver observer;

    private final SensorManager sensorManager;

    /**
     * Class constructor.
     */
    @Inject
    public ProximityManager(DrivemodeConfig config, SensorObserver observer, SensorManager sensorManager) {
        this.config = config;
        this.observer = observer;
        this.sensorManager = sensorManager;
    }

    /**
     * Return whether given proximity corresponds to a near distance.
     */
    private boolean isNear(float proximity) {
        // The sensor is looked up on each call, and with no proximity sensor every reading counts
        // as far.
        Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximitySensor != null) {
            float maximumRange = proximitySensor.getMaximumRange();
            // Near means from 0 up to below a tenth of the maximum range; with a range of 5, a
            // reading of 0.4 gives 0.08 and is near, 0.5 gives exactly 0.1 and is not, and a range
            // of 0 is ruled out first.
            if (maximumRange != 0 && maximumRange > proximity && proximity / maximumRange >= 0
                    && proximity / maximumRange < 0.1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Observes the proximity sensor.
     */
    public void observeProximity(Consumer<Boolean> successAction) {
        // observeOn puts both the config write and successAction on the Android main thread.
        observer.observeSensor(Sensor.TYPE_PROXIMITY)
                .observeOn(AndroidSchedulers.mainThread())
                .map(optionalEvent -> {
                    float proximity;
                    if (optionalEvent.isPresent()) {
                        proximity = optionalEvent.get().values[0];
                    } else {
                        // -1 stands for no reading; it is still stored in the config but skips
                        // isNear.
                        proximity = -1;
                    }
                    config.getTrackingConfig().setProximityValue(proximity);
                    // false only for an actual reading that is near
                    return proximity != -1 && isNear(proximity) ? false : true;
                })
                .subscribe(successAction);
    }
}
