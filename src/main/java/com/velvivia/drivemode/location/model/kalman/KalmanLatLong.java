package com.velvivia.drivemode.location.model.kalman;

public class KalmanLatLong {
	private float variance;
	private long timestamp;
	private double latitude;
	private double longitude;

	public KalmanLatLong() {
		// A negative variance marks the filter as unset, so the first update seeds the position
		// from that fix.
		variance = -1;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void update(double lat, double lng, float accuracy, long timestamp, float qMetresPerSecond) {

		// Accuracy is never below 1 metre, so a zero accuracy cannot give a zero measurement
		// variance.
		if (accuracy < 1) {
			accuracy = 1;
		}

		if (variance < 0) {
			// if variance < 0, object is unitialised, so initialise with current values
			this.timestamp = timestamp;
			latitude = lat;
			longitude = lng;
			variance = accuracy * accuracy;
		} else {
			// else apply Kalman filter methodology
			long timeStampDiff = timestamp - this.timestamp;
			if (timeStampDiff > 0) {
				// time has moved on, so the uncertainty in the current position increases
				variance += timeStampDiff * qMetresPerSecond * qMetresPerSecond / 1000;
				this.timestamp = timestamp;
			}

			// Kalman gain matrix K = Covarariance * Inverse(Covariance + MeasurementVariance)
			// NB: because K is dimensionless, it doesn't matter that variance has
			// different units to lat and lng
			float k = variance / (variance + accuracy * accuracy);
			// apply K
			latitude += k * (lat - latitude);
			longitude += k * (lng - longitude);
			// new Covarariance matrix is (IdentityMatrix - K) * Covarariance
			variance = variance * (1 - k);
		}
	}
}
