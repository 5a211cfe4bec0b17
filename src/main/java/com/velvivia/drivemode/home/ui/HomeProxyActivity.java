/*
 * Forwards a launch either to the app's main screen or to a home application supplied by
 * HomeApplicationManager, and Dagger fills the two @Inject fields through the adapter binding.
 * Both onCreate and onNewIntent run the same decision. Each lifecycle hook first records its
 * timestamp for Firebase Performance app-start tracing.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.home.entity.HomeApplication;
import com.velvivia.drivemode.home.model.HomeApplicationManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class HomeProxyActivity extends DaggerActivity {

    @Inject
    HomeApplicationManager applicationManager;

    @Inject
    OverlayServiceFacade overlayServiceFacade;

    /**
     * Arrays.asList returns a fixed-size list, so adding to the returned list throws
     * UnsupportedOperationException.
     */
    @Override
    protected List<Object> getModules() {
        return Arrays.asList(new ActivityModule(this), new DriveModeActivityModule());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.HomeProxyActivity");
        super.onCreate(savedInstanceState);
        startHomeOrOverlay(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent also launches the home application once.
        startHomeOrOverlay(false);
    }

    /**
     * forceAll sets how many times the home intent is started: false gives one launch and true
     * gives two, and both callers shown pass false. When the overlay service is RUNNING the count
     * is ignored, and MainActivity starts once with FROM_HOME_PROXY as its origin.
     */
    private void startHomeOrOverlay(boolean forceAll) {
        // While the overlay service runs, open the main screen; otherwise forward to the home application.
        if (overlayServiceFacade.getServiceState() == OverlayServiceFacade.OverlayServiceState.RUNNING) {
            Intent intent = MainActivity.createIntent(this, StartOrigin.FROM_HOME_PROXY);
            startActivity(intent);
        } else {
            final HomeApplication application = applicationManager.getHomeApplication();
            Intent intent = getIntent();
            int launchRepeatCount = forceAll ? 2 : 1;
            for (int i = 0; i < launchRepeatCount; i++) {
                // Each pass asks the HomeApplication for a new intent built from this activity's
                // intent, so the home application is started with data derived from how this proxy
                // was launched.
                Intent newIntent = application.createIntent(intent);
                startActivity(newIntent);
            }
        }
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.HomeProxyActivity");
        super.onStart();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.HomeProxyActivity");
        super.onResume();
    }

}
