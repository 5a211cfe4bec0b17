/*
 * Hosts a permission-request flow as a Mortar activity that starts at PermissionRequestProxyScreen
 * inside the shared container layout. Each lifecycle callback forwards to an injected
 * ContentActivityHelper. On the way up the superclass runs first and the helper follows; on stop
 * and destroy the helper runs before the superclass tears down. Create, start and resume also
 * record launcher timing for Firebase Performance's app start trace.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.home.ui.screen.PermissionRequestProxyScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class AnimatedPermissionRequestActivity extends MortarActivity {

    /**
     * Callers build the launch intent here; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AnimatedPermissionRequestActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return PermissionRequestProxyScreen.class;
    }

    /**
     * Kept non-private because the generated inject adapter in this package assigns it directly;
     * it must be set before onCreate touches it.
     */
    @Inject
    ContentActivityHelper contentActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so the timestamp comes before the superclass's setup
        // work.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.AnimatedPermissionRequestActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.AnimatedPermissionRequestActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.AnimatedPermissionRequestActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass saves first, then the helper adds its own entries to the same bundle.
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    public void finish() {
        // The menu is closed before finishing, and the transition set after super.finish replaces
        // the default exit animation.
        contentActivityHelper.closeMenu(this);
        super.finish();
        contentActivityHelper.applyTransition(this);
    }
}
