/*
 * Callback receiving either a typed result or a SensorError for a request.
 */
package com.selrator.sensor.listener;

import com.selrator.sensor.beans.SensorError;

public interface ISensorListener<T> {
    void onError(SensorError sensorError);

    void onResult(T result);
}
