/*
 * Activity that shows one standalone screen picked by an enum extra, falling back to a stub screen
 * when none is given. createIntent stores the RequestedStub, and getInitialPath reads it back as
 * the first Flow path inside a plain container layout. Each lifecycle callback also forwards to
 * the injected ContentActivityHelper. onCreate, onStart and onResume record start-up times with
 * AppStartTrace.
 */
package com.velvivia.drivemode.miniapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.commons.ui.screen.FallbackRequestStubScreen;
import com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class MiniAppActivity extends MortarActivity {
    @Inject
    ContentActivityHelper activityHelper;

    /**
     * Each constant names the screen class to open. Enums are Serializable, which lets a constant
     * travel as an Intent extra.
     */
    public enum RequestedStub {
        LOCATION_SHARE(LocationShareScreen.class);
        private final Class<? extends Path> screenClass;

        RequestedStub(Class<? extends Path> screenClass) {
            this.screenClass = screenClass;
        }
    }

    private static final String EXTRA_REQUESTED_STUB = "com.dravero.android.MiniAppActivity.requested_stub";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    public static Intent createIntent(Context context, RequestedStub stub) {
        Intent intent = new Intent(context, MiniAppActivity.class);
        intent.putExtra(EXTRA_REQUESTED_STUB, stub);
        return intent;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        RequestedStub stub = (RequestedStub) getIntent().getSerializableExtra(EXTRA_REQUESTED_STUB);
        // The stub is null when the activity was started without createIntent, for example by an
        // intent that lacks the extra.
        return stub == null ? FallbackRequestStubScreen.class : stub.screenClass;
    }

    @Override
    public void finish() {
        // The helper closes the menu before the activity finishes and applies its transition right
        // after super.finish.
        activityHelper.closeMenu(this);
        super.finish();
        activityHelper.applyTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timestamp is taken before super.onCreate, so setup inside the superclass counts
        // toward the measured time.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.miniapp.ui.MiniAppActivity");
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
        // Runs the helper's finishIfScreenOn before the superclass pause logic.
        activityHelper.finishIfScreenOn(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls the helper's onPause hook after the superclass restart, each time the activity
        // returns from the stopped state.
        activityHelper.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        activityHelper.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.miniapp.ui.MiniAppActivity");
        super.onResume();
        activityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        activityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.miniapp.ui.MiniAppActivity");
        super.onStart();
        activityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        activityHelper.onLowMemory(this);
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        activityHelper.onDestroy(this);
        super.onUserLeaveHint();
    }

}
