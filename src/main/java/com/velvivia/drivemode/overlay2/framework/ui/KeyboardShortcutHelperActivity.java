/*
 * Sends a menu-toggle action to the overlay service when that service is running, then finishes at
 * once. It toggles in onCreate and again in onNewIntent, so each launch, including one delivered
 * to an existing instance, sends at most one action. The create, start and resume hooks also
 * record launcher times for the app start trace.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity that sends the menu toggle action to the running overlay service
 * and finishes right away.
 */

public class KeyboardShortcutHelperActivity extends DaggerActivity {
    @Inject
    OverlayServiceFacade overlayService;
    @Inject
    ApiActionsManager apiActionsManager;

    private void sendMenuToggle() {
        // Only the RUNNING state sends the action; in any other state the activity just finishes.
        if (overlayService.getServiceState() == OverlayServiceFacade.OverlayServiceState.RUNNING) {
            apiActionsManager.dispatchAction("com.dravero.action.MENU_TOGGLE");
        }
        finish();
    }

    @Override
    protected List<Object> getModules() {
        // Modules for this activity's object graph: one built with this activity, plus the
        // drive-mode activity module.
        return Arrays.asList(new ActivityModule(this), new DriveModeActivityModule());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity");
        super.onCreate(savedInstanceState);
        // sendMenuToggle reads the injected fields, so it runs only after super.onCreate.
        sendMenuToggle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sendMenuToggle();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity");
        super.onStart();
    }
}
