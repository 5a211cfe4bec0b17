/*
 * Hosts the trip history screen in a Mortar activity. Every lifecycle callback is passed on to the
 * injected ContentActivityHelper, while OverlayNotificationManager is told the activity is
 * running. For start-type callbacks (create, start, resume, save state) the superclass runs first
 * and the helper second. For teardown callbacks (pause, stop, destroy, finish) the helper runs
 * before the superclass. Injection must finish before onCreate, because onCreate uses the helper
 * straight away.
 */
package com.velvivia.drivemode.pref.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.commons.presentor.flow.annotation.Layout;
import com.velvivia.drivemode.commons.presentor.mortar.annotation.Screen;
import com.velvivia.drivemode.commons.presentor.ui.MortarActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.pref.ui.screen.TripHistoryScreen;
import com.dravero.android.R;

import javax.inject.Inject;

@Layout(R.layout.activity_container)
@Screen(TripHistoryScreen.class)
public class TripHistoryActivity extends MortarActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    @Inject
    OverlayNotificationManager overlayNotificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity, the saved state and two colour resources. On a first launch
        // savedInstanceState is null and is passed on as null.
        contentActivityHelper.onCreate(this, savedInstanceState, R.color.contacts_blue, R.color.contacts_night_blue);
    }

    @Override
    protected void onStart() {
        super.onStart();
        contentActivityHelper.onStart(this);
        // This is set to true on every start, including returns from the background.
        overlayNotificationManager.setActivityRunning(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentActivityHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        contentActivityHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        contentActivityHelper.onFinish(this);
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveInstanceState(this, outState);
    }


    @Override
    protected void onStop() {
        // The running flag is cleared only when the activity is really closing. A stop caused by
        // going to the background or by a configuration change leaves it true until the next
        // finishing stop.
        if (isFinishing()) {
            overlayNotificationManager.setActivityRunning(false);
        }
        contentActivityHelper.onStop(this);
        super.onStop();
    }

    /**
     * Builds an explicit intent that names this activity and carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, TripHistoryActivity.class);
    }
}
