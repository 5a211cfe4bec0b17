/*
 * Launcher activity whose container layout starts at ApplicationLauncherScreen and which hands
 * lifecycle work to the injected ContentActivityHelper. Each lifecycle override pairs the super
 * call with one helper call. The helper runs before super in onPause, onStop and onDestroy, and
 * after super in onCreate, onStart, onResume, onRestart, onRestoreInstanceState and
 * onSaveInstanceState. onCreate, onStart and onResume also record launch timestamps for Firebase
 * Performance's app-start trace. Every override dereferences activityHelper, so injection must
 * have filled it before the first such callback.
 */
package com.velvivia.drivemode.app.ui;

import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class ApplicationLauncherActivity extends MortarActivity {

    @Inject ContentActivityHelper activityHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public Class<? extends Path> getInitialPath() {
        return ApplicationLauncherScreen.class;
    }

    /**
     * Sets the menu state to OPENED rather than closing the menu, and calls super.finish directly
     * so the overriding finish below, with its closeMenu call, is bypassed.
     */
    public void closeToMainMenu() {
        activityHelper.updateMenuState(this, OverlayServiceFacade.MainMenuState.OPENED);
        super.finish();
        // The transition is applied after the finish request, in the same order finish() uses.
        activityHelper.applyTransition(this);
    }

    @Override
    public void finish() {
        // Any finish through this override closes the menu before the activity ends.
        activityHelper.closeMenu(this);
        super.finish();
        activityHelper.applyTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the trace time includes the superclass setup.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.app.ui.ApplicationLauncherActivity");
        super.onCreate(savedInstanceState);
        activityHelper.observeEvents(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        activityHelper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        activityHelper.finishIfScreenOn(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        activityHelper.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        activityHelper.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        // As in onStart and onCreate, the timestamp is taken before the superclass call.
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.app.ui.ApplicationLauncherActivity");
        super.onResume();
        activityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super so the helper writes into a bundle the superclass has already filled.
        activityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.app.ui.ApplicationLauncherActivity");
        super.onStart();
        activityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        activityHelper.onLowMemory(this);
        super.onStop();
    }

}
