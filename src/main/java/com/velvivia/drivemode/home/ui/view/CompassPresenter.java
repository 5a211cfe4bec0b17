/*
 * Turns accelerometer and magnetometer readings into a compass heading for a CompassView. When the
 * presenter loads with a view attached, it subscribes to both sensors and receives their events on
 * the main thread. Each event is smoothed into a running per-axis average, combined into a
 * rotation matrix and orientation, and pushed to the view as a cardinal direction and an azimuth
 * in degrees. dropView disposes both subscriptions, so the next load subscribes again. The filter
 * arrays and matrices persist across events.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.sensor.model.SensorObserver;
import com.memoizrlabs.retrooptional.Optional;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.ViewPresenter;

public class CompassPresenter extends ViewPresenter<CompassView>{

	private Activity activity;

	// for the compass
	private CompositeDisposable subscriptions = new CompositeDisposable();

	private SensorManager sensorManager;

	private float[] accelerometerValues = new float[3];
	private float[] magnetometerValues = new float[3];

	private float[] rotationMatrix = new float[9];
	private float[] inclinationMatrix = new float[9];

	@Inject
	public CompassPresenter(Activity activity, SensorManager sensorManager) {
		this.activity = activity;
		this.sensorManager = sensorManager;
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		super.onLoad(savedInstanceState);
		ThreadUtils.checkMainThread();

		// Without a view the sensor streams are never started, since onSensorChanged would drop
		// every event anyway.
		if (!hasView()) return;

		subscribeToSensors();
	}

	@Override
	protected void onSave(Bundle outState) {
		if (!hasView()) return;
		super.onSave(outState);
	}

	@Override
	protected void onEnterScope(MortarScope scope) {
		ThreadUtils.checkMainThread();

		if (!hasView()) return;
		super.onEnterScope(scope);
	}

    @Override
    public void dropView(CompassView view) {
        // Clears the activity, then stops sensor updates. The subscription container is replaced
        // with an empty one, so the presenter can subscribe again afterwards.
        this.activity = null;
        super.dropView(view);
        unsubscribe();
    }

    public Activity getActivity() {
		return activity;
	}

    private void subscribeToSensors() {

        if (getActivity() != null) {
            // When an Activity is available, its SensorManager replaces the injected one;
            // otherwise the injected instance is used.
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        }

        SensorObserver sensorObserver = new SensorObserver(sensorManager);

        // Both streams are observed on the main thread, so onSensorChanged runs there. The mapped
        // Boolean only records whether the Optional carried an event, and errors go to
        // RxActions.onErrorAction.
        subscriptions.add(sensorObserver.observe(Sensor.TYPE_ACCELEROMETER,
                SensorManager.SENSOR_DELAY_GAME)
                .observeOn(AndroidSchedulers.mainThread())
                .map(optional -> onAccelerometerEvent(optional))
                .subscribe(RxActions.onNextAction(), RxActions.onErrorAction()));

        subscriptions.add(sensorObserver.observe(Sensor.TYPE_MAGNETIC_FIELD,
                SensorManager.SENSOR_DELAY_GAME)
                .observeOn(AndroidSchedulers.mainThread())
                .map(optional -> onMagnetometerEvent(optional))
                .subscribe(RxActions.onNextAction(), RxActions.onErrorAction()));

    }

    /**
     * Returns true after handling a present event and false for an empty Optional, in which case
     * the filter is left untouched.
     */
    private Boolean onAccelerometerEvent(Optional optional) throws Exception {
        if (optional.isPresent()) {
            onSensorChanged((SensorEvent) optional.get());
            return true;
        } else {
            return false;
        }
    }

    private Boolean onMagnetometerEvent(Optional optional) throws Exception {
        if (optional.isPresent()) {
            onSensorChanged((SensorEvent) optional.get());
            return true;
        } else {
            return false;
        }

    }

    private void unsubscribe() {
        subscriptions.clear();
        subscriptions = new CompositeDisposable();
    }

	private void onSensorChanged(SensorEvent sensorEvent) {
		if (!hasView()) return;
		// Events are dropped, not buffered, while the view lacks window focus, so the smoothed
		// values stay frozen until focus returns.
		if (!getView().hasWindowFocus()) return;

		//Use lowpass filter to avoid sharp rises of values
		synchronized (this) {
			if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				// Each axis keeps 0.97 of its old value and adds about 0.03 of the new reading.
				// Starting from 0, a steady reading of 10 gives 0.3, then about 0.59, so the
				// average climbs over many events. The enclosing block is synchronized on the
				// presenter, so updates to these shared arrays do not interleave.
				accelerometerValues[0] = accelerometerValues[0] * 0.97f + sensorEvent.values[0] * 0.029999971f;
				accelerometerValues[1] = accelerometerValues[1] * 0.97f + sensorEvent.values[1] * 0.029999971f;
				accelerometerValues[2] = accelerometerValues[2] * 0.97f + sensorEvent.values[2] * 0.029999971f;
			}
			if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				magnetometerValues[0] = magnetometerValues[0] * 0.97f + sensorEvent.values[0] * 0.029999971f;
				magnetometerValues[1] = magnetometerValues[1] * 0.97f + sensorEvent.values[1] * 0.029999971f;
				magnetometerValues[2] = magnetometerValues[2] * 0.97f + sensorEvent.values[2] * 0.029999971f;
			}
			// When getRotationMatrix returns false, the view keeps its previous direction and
			// needle angle.
			boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelerometerValues, magnetometerValues);

			if (success) {
				float[] orientation = new float[3]; // azimuth, pitch and roll
				SensorManager.getOrientation(rotationMatrix, orientation);
				CompassPresenter.CardinalDirection direction = CompassPresenter.CardinalDirection.fromAzimuth(orientation[0]);
				getView().setDirection(direction);
				float azimuth = (float) Math.toDegrees(orientation[0]);
				getView().setAzimuth(azimuth);
			}
		}
	}

	/**
	 * fromAzimuth maps index i to i × 45°, so this declaration order from NORTH clockwise must be
	 * kept.
	 */
	public enum CardinalDirection {
		NORTH(R.string.home_widget_compass_direction_north),
		NORTH_EAST(R.string.home_widget_compass_direction_north_east),
		EAST(R.string.home_widget_compass_direction_east),
		SOUTH_EAST(R.string.home_widget_compass_direction_south_east),
		SOUTH(R.string.home_widget_compass_direction_south),
		SOUTH_WEST(R.string.home_widget_compass_direction_south_west),
		WEST(R.string.home_widget_compass_direction_west),
		NORTH_WEST(R.string.home_widget_compass_direction_north_west);

		private final int stringResId;

		CardinalDirection(int stringResId) {
			this.stringResId = stringResId;
		}

		public static CardinalDirection fromAzimuth(float azimuth) {
			// Example: 1.0 rad is about 57.3°; adding 360 gives 417.3, which truncates to 417, and
			// 417 mod 360 is 57. Then 57/45 rounds to 1, giving NORTH_EAST. Adding 360 first makes
			// negative azimuths positive: -0.3 rad yields 342, and 342/45 = 7.6 rounds to 8.
			int i = (int) Math.round(((int) (Math.toDegrees(azimuth) + 360) % 360) % 360d / 45d);
			// Index 8 covers headings from 338° up, which wrap back to NORTH.
			if (i >= values().length) {
				return NORTH;
			} else {
				return values()[i];
			}
		}

		public String getLabel(Context context) {
			return context.getString(stringResId);
		}
	}

	public void onPageSelected() {

	}

	public void onPageUnselected() {

	}

	public void onWindowFocusChanged(boolean hasFocus) {

	}
}
