/*
 * Declares requests for sensor events, activity recognition, location fixes and activity
 * transitions, each answered through an ISensorListener of the matching result type, plus
 * lifecycle calls for connecting, pausing, resuming and releasing.
 */
package com.selrator.sensor.listener;

import android.hardware.SensorEvent;
import android.location.Location;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;

public interface ISensorProvider {
    void requestSensorUpdates(ISensorListener<SensorEvent> sensorEventISensorListener, int delayInMs);

    void requestActivityUpdates(ISensorListener<ActivityRecognitionResult> activityRecognitionResultISensorListener, long detectionIntervalMillis);

    void requestLocationUpdates(ISensorListener<Location> locationISensorListener, long minTimeMillis, float minDistance);

    void requestActivityTransitionUpdates(ISensorListener<ActivityTransitionResult> activityTransitionResultISensorListener, ActivityTransitionRequest activityTransitionRequest);

    /**
     * Removal is declared only for sensor-event listeners and also takes a sensor type.
     */
    void removeSensorUpdates(ISensorListener<SensorEvent> sensorEventISensorListener, int sensorType);

    void connect();

    void disconnect();

    void pause();

    void resume();

    void release();

}
