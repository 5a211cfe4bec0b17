/*
 * Runs a linear Kalman filter over any ProcessModel and MeasurementModel, with a correction step
 * written for numerical stability. The constructor caches the transition, control and measurement
 * matrices and their transposes, and checks that their sizes agree. Process and measurement noise
 * are re-read from the models on every predict and correct, so callers can change them between
 * steps. A step is a predict followed by a correct, as KalmanGPS uses it. Only the state estimate
 * and error covariance change after construction.
 */
package com.velvivia.drivemode.location.model;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.filter.MeasurementModel;
import org.apache.commons.math3.filter.ProcessModel;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.CholeskyDecomposition;
import org.apache.commons.math3.linear.MatrixDimensionMismatchException;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.NonSquareMatrixException;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularMatrixException;
import org.apache.commons.math3.util.MathUtils;

public class StableKalmanFilter {

    private final ProcessModel processModel;

    private final MeasurementModel measurementModel;

    private RealMatrix transitionMatrix;
    private RealMatrix transitionMatrixTranspose;

    private RealMatrix controlMatrix;

    private RealMatrix measurementMatrix;
    private RealMatrix measurementMatrixTranspose;

    /**
     * Current state xHat; predict and correct each replace it with a newly computed vector.
     */
    private RealVector stateEstimate;

    /**
     * P, the error covariance, which predict grows and correct shrinks.
     */
    private RealMatrix errorCovariance;

    public StableKalmanFilter(ProcessModel process, MeasurementModel measurement)
            throws NullArgumentException, NonSquareMatrixException, DimensionMismatchException, MatrixDimensionMismatchException {

        MathUtils.checkNotNull(process);
        MathUtils.checkNotNull(measurement);

        this.processModel = process;
        this.measurementModel = measurement;

        // Transition and measurement matrices are read only once, here, so later changes to them
        // in the models are not seen, unlike the noise matrices.
        this.transitionMatrix = processModel.getStateTransitionMatrix();
        MathUtils.checkNotNull(transitionMatrix);

        // transposed transition matrix, used when projecting the error covariance
        transitionMatrixTranspose = transitionMatrix.transpose();

        // create a Matrix for the control matrix; this MAY be a 0x0 Matrix
        if (processModel.getControlMatrix() == null) {
            // A 0x0 matrix stands for "no control"; the control size check below skips it because
            // its dimensions are zero.
            controlMatrix = new Array2DRowRealMatrix();
        } else {
            controlMatrix = processModel.getControlMatrix();
        }

        // create a Matrix for the measurement matrix
        measurementMatrix = measurementModel.getMeasurementMatrix();
        MathUtils.checkNotNull(measurementMatrix);
        measurementMatrixTranspose = measurementMatrix.transpose();

        RealMatrix processNoise = processModel.getProcessNoise();
        MathUtils.checkNotNull(processNoise);

        RealMatrix measNoise = measurementModel.getMeasurementNoise();
        MathUtils.checkNotNull(measNoise);

        // handle the initial state estimate
        if (processModel.getInitialStateEstimate() == null) {
            // Without an initial estimate the state starts as a zero vector as long as the
            // transition matrix is wide.
            stateEstimate = new ArrayRealVector(transitionMatrix.getColumnDimension());
        } else {
            stateEstimate = processModel.getInitialStateEstimate();
        }

        // sanity checks
        if (transitionMatrix.getColumnDimension() !=
                stateEstimate.getDimension()) {
            throw new DimensionMismatchException(
                    transitionMatrix.getColumnDimension(),
                    stateEstimate.getDimension());
        }

        // handle the initial error covariance estimate
        if (processModel.getInitialErrorCovariance() == null) {
            // When the model gives no initial covariance, a copy of the process noise becomes the
            // starting covariance.
            errorCovariance = processNoise.copy();
        } else {
            errorCovariance = processModel.getInitialErrorCovariance();
        }

        // sanity checks
        if (!transitionMatrix.isSquare()) {
            throw new NonSquareMatrixException(
                    transitionMatrix.getRowDimension(),
                    transitionMatrix.getColumnDimension());
        }

        // another sanity check
        if ((controlMatrix != null) &&
                ((controlMatrix.getRowDimension() > 0 && controlMatrix.getColumnDimension() > 0) &&
                        (controlMatrix.getRowDimension() != transitionMatrix.getRowDimension()))) {
            throw new MatrixDimensionMismatchException(
                    controlMatrix.getRowDimension(),
                    controlMatrix.getColumnDimension(),
                    transitionMatrix.getRowDimension(),
                    controlMatrix.getColumnDimension());
        }

        // check the sizes of various matrices and vectors
        MatrixUtils.checkAdditionCompatible(transitionMatrix, processNoise);

        // more sanity checks
        if (measurementMatrix.getColumnDimension() != transitionMatrix.getRowDimension()) {
            throw new MatrixDimensionMismatchException(
                    measurementMatrix.getRowDimension(),
                    measurementMatrix.getColumnDimension(),
                    measurementMatrix.getRowDimension(),
                    transitionMatrix.getRowDimension());
        }

        // even more sanity checks
        if (measNoise.getRowDimension() != measurementMatrix.getRowDimension()) {
            throw new MatrixDimensionMismatchException(
                    measNoise.getRowDimension(),
                    measNoise.getColumnDimension(),
                    measurementMatrix.getRowDimension(),
                    measNoise.getColumnDimension());
        }
    }

    /**
     * A null control skips the B*u term; a non-null one must match the control matrix's column
     * count. With Kalman3DProcessModel, A is the identity, so the state is unchanged and P only
     * grows by Q. For example, with dt 1, P gains 684.5 on X and Y and 1 on Z.
     */
    public void predict(RealVector control) throws DimensionMismatchException {
        // project the state estimation ahead
        // xHat-(k) = A * xHat(k-1) + B * u(k-1)

        // sanity checks
        if ((control != null) &&
                (control.getDimension() != controlMatrix.getColumnDimension())) {
            throw new DimensionMismatchException(
                    control.getDimension(),
                    controlMatrix.getColumnDimension());
        }

        // project the state estimation ahead
        stateEstimate = transitionMatrix.operate(stateEstimate);
        if (control != null) {
            stateEstimate = stateEstimate.add(controlMatrix.operate(control));
        }

        // project the error covariance ahead
        // errorCovariance = A*errorCovariance*A' + Q
        errorCovariance = transitionMatrix.multiply(errorCovariance)
                .multiply(transitionMatrixTranspose)
                .add(processModel.getProcessNoise());
    }

    public void correct(double[] z)
            throws NullArgumentException, DimensionMismatchException, SingularMatrixException {
        // The false flag wraps the caller's array without copying it, so the vector shares that
        // array.
        correct(new ArrayRealVector(z, false));
    }

    public double[] getStateEstimate() {
        return stateEstimate.toArray();
    }

    public void predict() {
        predict(null);
    }

    public void correct(RealVector z)
            throws NullArgumentException, DimensionMismatchException, SingularMatrixException {
        // A null measurement fails here with NullArgumentException before any state changes.
        MathUtils.checkNotNull(z);


        // sanity check
        if (z.getDimension() != measurementMatrix.getRowDimension()) {
            // The measurement must have one entry per measurement-matrix row, three for KalmanGPS.
            throw new DimensionMismatchException(z.getDimension(), measurementMatrix.getRowDimension());
        }

        // S = H * P(k) * H' + R
        RealMatrix s = measurementMatrix.multiply(errorCovariance)
                .multiply(measurementMatrixTranspose)
                .add(measurementModel.getMeasurementNoise());

        // Inn = z(k) - H * xHat(k)-
        RealVector innovation = z.subtract(measurementMatrix.operate(stateEstimate));

        // correct the state estimate
        RealMatrix symmetricS = s.add(s.transpose()).scalarMultiply(0.5);
        // Cholesky rejects a matrix whose mirrored entries differ beyond its tolerance, which is
        // why S is symmetrised first. It throws if S is not positive definite, leaving the state
        // uncorrected.
        CholeskyDecomposition decomposition = new CholeskyDecomposition(symmetricS);
        // Rather than inverting S, it solves S*X = H*P' to get X = S^-1*H*P'. Transposing X gives
        // P*H'*S^-1 = K, since S is symmetric.
        RealMatrix kalmanGain = decomposition.getSolver().solve(measurementMatrix.multiply(errorCovariance.transpose())).transpose();
        RealVector solution = kalmanGain.operate(innovation);
        stateEstimate = stateEstimate.add(solution);

        RealMatrix i = MatrixUtils.createRealIdentityMatrix(kalmanGain.getRowDimension());
        // Joseph form P = (I-KH)P(I-KH)' + KRK' holds for any gain and keeps P symmetric. In one
        // dimension with P = 100, R = 100 and H = 1: K = 0.5, F = 0.5, so P = 0.25*100 + 0.25*100
        // = 50.
        RealMatrix F = i.subtract(kalmanGain.multiply(measurementMatrix));
        RealMatrix measNoise = measurementModel.getMeasurementNoise();
        errorCovariance = F.multiply(errorCovariance).multiply(F.transpose()).add(kalmanGain.multiply(measNoise).multiply(kalmanGain.transpose()));
    }
}
