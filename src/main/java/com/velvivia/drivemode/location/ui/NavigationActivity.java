/*
 * Hosts the navigation flow in an activity. getLayoutId and getInitialPath give MortarActivity the
 * activity_container layout and NavigationScreen as the first screen. Every lifecycle override
 * forwards to the injected ContentActivityHelper, so that field must be set before onCreate. There
 * are two ways to close: finish closes the menu first, while finishOpeningMainMenu marks the main
 * menu as opened. onRestoreInstanceState and onSaveInstanceState hand their Bundle to the helper,
 * and onCreate hands it the saved state as well.
 */
package com.velvivia.drivemode.location.ui;

import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.location.ui.screen.NavigationScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class NavigationActivity extends MortarActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return NavigationScreen.class;
    }

    /**
     * Calls super.finish directly, which bypasses this class's finish and its menu close; the menu
     * state is set to OPENED instead.
     */
    public void finishOpeningMainMenu() {
        contentActivityHelper.updateMenuState(this, OverlayServiceFacade.MainMenuState.OPENED);
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    public void finish() {
        contentActivityHelper.closeMenu(this);
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Takes the Firebase Performance app-start timestamp before the superclass creates the
        // activity.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.location.ui.NavigationActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.observeEvents(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        contentActivityHelper.finishIfScreenOn(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        contentActivityHelper.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The superclass restores its state first, then the helper gets the same Bundle through
        // its onCreate.
        super.onRestoreInstanceState(savedInstanceState);
        contentActivityHelper.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.location.ui.NavigationActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.location.ui.NavigationActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        contentActivityHelper.onDestroy(this);
    }
}
