/*
 * Acts as a launcher-shortcut target that does its work in onCreate and then closes. In the
 * go-home path it reads the preset destinations, takes the first one marked as home, starts the
 * overlay service and asks the application controller to navigate there. Success, failure or error
 * is then spoken or shown through the feedback manager. The shortcut use is reported to the system
 * ShortcutManager so the launcher can rank the shortcut.
 */
package com.velvivia.drivemode.home.ui;

import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Bundle;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsSelection;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class AppShortcutProxyActivity extends DaggerActivity {

    @Inject
    ApplicationController applicationController;

    @Inject
    OverlayServiceFacade overlayServiceFacade;

    @Inject
    FeedbackManager feedbackManager;

    /**
     * Called when the activity is first created.
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle).  Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.AppShortcutProxyActivity");
        super.onCreate(savedInstanceState);

        if ("core".equals("core")) {
            // Go-home shortcut
            Destination destination = loadHomeDestination();
            // When no home destination is saved, the activity closes without starting the overlay
            // or reporting the shortcut.
            if (destination == null) {
                finish();
                return;
            }
            overlayServiceFacade.startFrom(StartOrigin.FROM_APP_SHORTCUT_GO_HOME);
            // The navigation result arrives asynchronously. The value callback chooses the
            // narration from the boolean, and an error shows a toast, logs and closes. Completion
            // also closes the activity. Reporting the shortcut below does not wait for any of
            // these callbacks.
            applicationController.startNavigation(destination)
                    .subscribe(started -> {
                        final int resId = started
                                ? R.string.voice_narration_navigation_starting
                                : R.string.voice_narration_navigation_start_error;
                        feedbackManager.playOrSpeakResource(resId);
                    }, error -> {
                        feedbackManager.showToastResource(R.string.toast_navigation_no_navigation_app_found_error, true);
                        Timber.e(error, "error while loading navigation application");
                        finish();
                    }, this::finish);
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService("shortcut");
            // Without a shortcut service the method returns here, and closing the activity is left
            // to the navigation callbacks above.
            if (shortcutManager == null) return;
            shortcutManager.reportShortcutUsed("go_home");
        } else if ("core".equals("bumblebee")) {
            // Toggle shortcut
            if (overlayServiceFacade.getServiceState() == OverlayServiceFacade.OverlayServiceState.RUNNING) {
                overlayServiceFacade.stopFrom(StopOrigin.FROM_APP_SHORTCUT_TOGGLE);
            } else {
                overlayServiceFacade.startFrom(StartOrigin.FROM_APP_SHORTCUT_TOGGLE);
            }
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService("shortcut");
            if (shortcutManager == null) return;
            shortcutManager.reportShortcutUsed("toggle");
            finish();
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.AppShortcutProxyActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.AppShortcutProxyActivity");
        super.onStart();
    }

    @Override
    protected List<Object> getModules() {
        // The activity's object graph combines a module built on this instance with the app-wide
        // activity module.
        return Arrays.asList(new ActivityModule(this),
                new DriveModeActivityModule());
    }

    /**
     * Scans the preset destination rows in cursor order and returns the first one for which isHome
     * is true. A null cursor or a scan with no match yields null. The finally block closes the
     * cursor on every path, including the early return from inside the loop.
     */
    private Destination loadHomeDestination() {
        Cursor cursor = new DestinationsSelection.Preset().queryAll(getContentResolver());
        if (cursor == null) {
            return null;
        }
        try {
            while (cursor.moveToNext()) {
                // Each Destination is built from the cursor's current row, so it has to be created
                // before the next moveToNext moves the cursor.
                final Destination dest = new Destination(cursor);
                if (dest.isHome()) {
                    return dest;
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }

        return null;
    }
}
