/*
 * Mortar-based host that opens on AboutScreen inside the shared activity_container layout. Each
 * lifecycle callback forwards to the injected ContentActivityHelper: events are observed from
 * onCreate, the helper is attached in onStart, restarted in onResume and unsubscribed in
 * onDestroy. The helper calls follow super in the creating and starting callbacks and precede
 * super in the stopping ones.
 */
package com.velvivia.drivemode.pref.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.pref.ui.screen.AboutScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class AboutActivity extends MortarActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    public AboutActivity() {

    }

    /**
     * Builds an explicit intent for this activity from any context; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return AboutScreen.class;
    }

    @Override
    public void finish() {
        // The menu is closed before super.finish, so the helper acts while the activity has not
        // yet begun finishing.
        contentActivityHelper.closeMenu(this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start-trace timestamp is recorded before super so it precedes the base class's work;
        // onStart and onResume follow the same order.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.pref.ui.AboutActivity");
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
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.pref.ui.AboutActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first, so the helper writes its state into outState after the base class has
        // added its own entries.
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.pref.ui.AboutActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }
}
