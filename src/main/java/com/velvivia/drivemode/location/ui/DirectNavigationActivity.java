/*
 * Hosts the direct navigation flow in an activity. getLayoutId and getInitialPath give
 * MortarActivity the activity_container layout and DirectNavigationScreen as the first screen.
 * Every lifecycle override forwards to the injected ContentActivityHelper without a null check, so
 * the field must be set before onCreate runs. Firebase Performance app-start timestamps are
 * recorded in onCreate, onStart and onResume.
 */
package com.velvivia.drivemode.location.ui;

import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.location.ui.screen.DirectNavigationScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class DirectNavigationActivity extends MortarActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return DirectNavigationScreen.class;
    }

    @Override
    public void finish() {
        contentActivityHelper.closeMenu(this);
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the app-start timestamp for Firebase Performance under this activity's name
        // before the superclass does its work.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.location.ui.DirectNavigationActivity");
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
        // The helper's finishIfScreenOn is called before the framework pause proceeds.
        contentActivityHelper.finishIfScreenOn(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.location.ui.DirectNavigationActivity");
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
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.location.ui.DirectNavigationActivity");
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
