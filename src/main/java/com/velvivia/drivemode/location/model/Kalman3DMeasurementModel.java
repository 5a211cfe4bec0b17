/*
 * Describes how a Kalman filter observes a three-component state. The measurement matrix is a 3x3
 * identity, so each measurement is compared directly with the state.
 */
package com.velvivia.drivemode.location.model;

import org.apache.commons.math3.filter.MeasurementModel;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;

public class Kalman3DMeasurementModel implements MeasurementModel {

    private RealMatrix measurementNoise;

    public Kalman3DMeasurementModel(RealMatrix measurementNoise) {
        this.measurementNoise = measurementNoise;
    }

    @Override
    public RealMatrix getMeasurementMatrix() {
        return MatrixUtils.createRealIdentityMatrix(3);
    }

    /**
     * Takes effect on the next correction, which reads the noise again from this model.
     */
    public void setMeasurementNoise(RealMatrix measurementNoise) {
        this.measurementNoise = measurementNoise;
    }

    @Override
    public RealMatrix getMeasurementNoise() {
        return measurementNoise;
    }
}
