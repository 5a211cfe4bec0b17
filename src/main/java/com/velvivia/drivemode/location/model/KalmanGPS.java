/*
 * Smooths latitude/longitude/altitude fixes by running them through a three-state Kalman filter in
 * Earth-centred Cartesian coordinates. Each fix is converted to x, y, z on an ellipsoid, and its
 * reported accuracies become a rotated noise covariance. The filter then predicts and corrects,
 * and the estimate is converted back to degrees and altitude. The process model, measurement model
 * and filter are shared: update changes the two models' noise so the filter reads the new values
 * on its next predict and correct.
 */
package com.velvivia.drivemode.location.model;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;

class KalmanGPS {

    /**
     * Both coordinate conversions use this radius together with eccentricitySquared to define the
     * ellipsoid.
     */
    private final double earthRadius = 6378137;
    private final double earthRadiusSquared = Math.pow(earthRadius, 2);
    private final double eccentricitySquared = Math.pow(8.1819190842622e-2, 2);

    private Kalman3DProcessModel processModel;
    private Kalman3DMeasurementModel measurementModel;
    private StableKalmanFilter filter;
    /**
     * Time of the last fix fed to the filter; later fixes are measured against it to size the
     * process noise.
     */
    private double lastTime;

    KalmanGPS(PointLatLong pll, double time) {
        Vector3D position = toCartesian(pll);
        double initialX = position.getX();
        double initialY = position.getY();
        double initialZ = position.getZ();
        lastTime = time;
        // A variance of 5000^2 = 25,000,000 on each axis marks the starting position as very
        // uncertain.
        processModel = new Kalman3DProcessModel(initialX, initialY, initialZ, Math.pow(5000, 2), Math.pow(5000, 2), Math.pow(5000, 2));
        // Must already be 3x3 because the filter constructor checks its size; update replaces it
        // before every correction.
        measurementModel = new Kalman3DMeasurementModel(MatrixUtils.createRealDiagonalMatrix(new double[]{Math.pow(5000, 2), Math.pow(5000, 2), Math.pow(5000, 2)}));
        filter = new StableKalmanFilter(processModel, measurementModel);
    }

    private PointLatLong toLatLong(Vector3D cartesian) {
        double x = cartesian.getX();
        double y = cartesian.getY();
        double z = cartesian.getZ();

        double minorRadius = Math.sqrt(earthRadiusSquared * (1 - eccentricitySquared));
        double minorRadiusSquared = Math.pow(minorRadius, 2);
        double secondEccentricity = Math.sqrt((earthRadiusSquared - minorRadiusSquared) / minorRadiusSquared);
        double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        // Closed-form latitude (Bowring's method) through the auxiliary angle theta; longitude
        // needs only atan2 of y and x.
        double theta = Math.atan2(earthRadius * z, minorRadius * p);
        double longitudeLong = Math.atan2(y, x);
        double latitudeLong = Math.atan2(z + Math.pow(secondEccentricity, 2.0) * minorRadius * Math.pow(Math.sin(theta), 3.0),
                p - eccentricitySquared * earthRadius * Math.pow(Math.cos(theta), 3.0));
        double N = earthRadius / Math.sqrt(1 - eccentricitySquared * Math.pow(Math.sin(latitudeLong), 2.0));
        // Height above the ellipsoid: p / cos(latitude) is the distance along the surface normal
        // to the spin axis, and N is subtracted from it.
        double altitude = p / Math.cos(latitudeLong) - N;

        double latitude = Math.toDegrees(latitudeLong);
        double longitude = Math.toDegrees(longitudeLong % (2 * Math.PI));
        return new PointLatLong(latitude, longitude, altitude);
    }

    private Vector3D toCartesian(PointLatLong pll) {
        double altitude = pll.getAltitude();
        double latitude = Math.toRadians(pll.getLatitude());
        double longitude = Math.toRadians(pll.getLongitude());

        // N is the prime-vertical radius of curvature. At latitude 0 it equals earthRadius, so 0°,
        // 0°, altitude 0 maps to (6378137, 0, 0); z uses (1 - e^2)N because the ellipsoid is
        // flattened.
        double N = earthRadius / Math.sqrt(1 - eccentricitySquared * Math.pow(Math.sin(latitude), 2.0));
        double x = (N + altitude) * Math.cos(latitude) * Math.cos(longitude);
        double y = (N + altitude) * Math.cos(latitude) * Math.sin(longitude);
        double z = ((1 - eccentricitySquared) * N + altitude) * Math.sin(latitude);
        return new Vector3D(x, y, z);
    }

    PointLatLong update(PointLatLong pll, double horizontalAccuracy, double verticalAccuracy, double time) {
        // Only newer fixes are filtered. An equal or earlier time skips predict and correct and
        // just returns the current estimate.
        if (time > this.lastTime) {
            Vector3D measure = toCartesian(pll);
            RealMatrix covariance = buildCovariance(measure, horizontalAccuracy, verticalAccuracy);
            // Both noises are set before predict and correct so that each step reads values for
            // this fix. The time since the previous fix sizes the process noise.
            measurementModel.setMeasurementNoise(covariance);
            processModel.updateProcessNoise(Math.max(0d, time - lastTime));
            filter.predict();
            lastTime = time;
            filter.correct(new double[]{measure.getX(), measure.getY(), measure.getZ()});
        }
        double[] update = filter.getStateEstimate();
        return toLatLong(new Vector3D(update[0], update[1], update[2]));
    }

    /**
     * Puts the vertical variance on the first axis and the horizontal variance on the other two,
     * then turns them with the rotation between the x axis and the measurement's direction from
     * the Earth's centre. With horizontal 10 and vertical 15 at 0°, 0° (on the x axis) the
     * rotation is the identity, giving diag(225, 100, 100).
     */
    public RealMatrix buildCovariance(Vector3D measurement, double horizontalAccuracy, double verticalAccuracy) {
        Rotation rotation = new Rotation(new Vector3D(1, 0, 0), measurement);
        RealMatrix squaredNoise = MatrixUtils.createRealDiagonalMatrix(new double[]{verticalAccuracy * verticalAccuracy, horizontalAccuracy * horizontalAccuracy, horizontalAccuracy * horizontalAccuracy});
        RealMatrix measurementNoise = MatrixUtils.createRealMatrix(rotation.getMatrix());
        RealMatrix result = measurementNoise.multiply(squaredNoise).multiply(measurementNoise.transpose());
        // Averaging with the transpose removes rounding asymmetry, so the filter's Cholesky step
        // later gets a symmetric matrix.
        return result.add(result.transpose()).scalarMultiply(0.5);
    }

}
