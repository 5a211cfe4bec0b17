/*
 * Hosts DirectCallScreen as the initial Flow path and hands each lifecycle callback to the
 * injected ContentActivityHelper, recording start-up times with AppStartTrace before calling
 * super. Unlike the two contacts activities, it saves no menu-open flag and has no onRestart or
 * onRestoreInstanceState hooks, so saved state passes only through the helper's onSaveState. The
 * fields are package-private so that DirectCallActivity$$InjectAdapter can assign them.
 */
package com.velvivia.drivemode.contact.ui;

import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.contact.ui.screen.call.DirectCallScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class DirectCallActivity extends MortarActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    @Inject
    RemoteConfigs remoteConfigs;

    private boolean finishRequested;

    /**
     * A true argument marks the finish as requested, skips closeMenu and later stops
     * onUserLeaveHint from calling the helper's onDestroy. super.finish avoids recursing through
     * the overridden finish.
     */
    public void finishActivity(boolean animationDisabled) {
        finishRequested = animationDisabled;
        if (!animationDisabled) {
            contentActivityHelper.closeMenu(this);
        }
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return DirectCallScreen.class;
    }

    @Override
    public void finish() {
        finishActivity(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.contact.ui.DirectCallActivity");
        super.onCreate(savedInstanceState);
        // Receives the saved bundle, which is null on a fresh start.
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
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.contact.ui.DirectCallActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper's state is written after the base class has saved its own.
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.contact.ui.DirectCallActivity");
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
        if(!finishRequested) {
            contentActivityHelper.onDestroy(this);
        }
    }
}
