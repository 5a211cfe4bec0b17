/*
 * Describes a stationary three-component state for a Kalman filter. The transition matrix is an
 * identity, there is no control input, and uncertainty starts from a diagonal covariance built
 * from the given variances. Process noise is also diagonal and stays zero until updateProcessNoise
 * is called. Callers therefore set it from the elapsed time before each predict, which reads it
 * through getProcessNoise.
 */
package com.velvivia.drivemode.location.model;

import org.apache.commons.math3.filter.ProcessModel;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

public class Kalman3DProcessModel implements ProcessModel {

    private double initialX;
    private double initialY;
    private double initialZ;

    private double errorVarianceX;
    private double errorVarianceY;
    private double errorVarianceZ;

    private double processNoiseX = 0;
    private double processNoiseY = 0;
    private double processNoiseZ = 0;

    public Kalman3DProcessModel(double initialX, double initialY, double initialZ, double errorVarianceX,
                                double errorVarianceY, double errorVarianceZ) {
        this.initialX = initialX;
        this.initialY = initialY;
        this.initialZ = initialZ;
        this.errorVarianceX = errorVarianceX;
        this.errorVarianceY = errorVarianceY;
        this.errorVarianceZ = errorVarianceZ;
    }

    @Override
    public RealVector getInitialStateEstimate() {
        return MatrixUtils.createRealVector(new double[]{initialX, initialY, initialZ});
    }

    /**
     * For deltaTime 2, X and Y each get (37*2)^2/2 = 2738 and Z gets 4. A zero interval leaves all
     * three at zero.
     */
    public void updateProcessNoise(double deltaTime) {
        processNoiseY = processNoiseX = Math.pow(37d * deltaTime, 2d) / 2;
        processNoiseZ = Math.pow(deltaTime, 2d);
    }

    @Override
    public RealMatrix getControlMatrix() {
        // Null makes StableKalmanFilter fall back to an empty control matrix, so predict adds no
        // control term.
        return null;
    }

    @Override
    public RealMatrix getInitialErrorCovariance() {
        return MatrixUtils.createRealDiagonalMatrix(new double[]{errorVarianceX, errorVarianceY, errorVarianceZ});
    }

    @Override
    public RealMatrix getStateTransitionMatrix() {
        return MatrixUtils.createRealIdentityMatrix(3);
    }

    @Override
    public RealMatrix getProcessNoise() {
        return MatrixUtils.createRealDiagonalMatrix(new double[]{processNoiseX, processNoiseY, processNoiseZ});
    }
}
