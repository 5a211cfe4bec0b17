/*
 * Hosts the trip-sharing flow. createIntent puts the trip under EXTRA_TRIP_HISTORY, and the
 * activity inflates the container layout and starts at TripShareScreen. That screen's presenter
 * reads the trip back from this activity's intent.
 */
package com.velvivia.drivemode.tripsharing;

import android.content.Context;
import android.content.Intent;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.location.entity.TripHistory;
import com.velvivia.drivemode.tripsharing.ui.screen.TripShareScreen;

import flow.path.Path;

/**
 * Opened from the trip-sharing notification: shows the trip in its "extra_trip_history" extra and
 * lets the user share it.
 */
public class TripShareActivity extends MortarActivity {

    /**
     * TripShareScreen.Presenter reads the trip under this same key, so both sides must keep it
     * identical.
     */
    public static final String EXTRA_TRIP_HISTORY = "extra_trip_history";

    public static Intent createIntent(Context context, TripHistory tripHistory) {
        return new Intent(context, TripShareActivity.class)
                .putExtra(EXTRA_TRIP_HISTORY, tripHistory);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return TripShareScreen.class;
    }
}
