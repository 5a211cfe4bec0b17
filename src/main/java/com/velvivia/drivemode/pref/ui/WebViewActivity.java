/*
 * Mortar host that starts on WebViewScreen in activity_container and drives the injected
 * ContentActivityHelper through the whole lifecycle. The helper is wired to events in onCreate,
 * attached in onStart and restarted in onResume. It is unsubscribed in onDestroy, and the menu is
 * closed on finish. Start and resume timing are recorded for this activity name before each
 * matching super call.
 */
package com.velvivia.drivemode.pref.ui;

import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.pref.ui.screen.WebViewScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class WebViewActivity extends MortarActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    public WebViewActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }


    @Override
    protected Class<? extends Path> getInitialPath() {
        return WebViewScreen.class;
    }

    @Override
    public void finish() {
        // The menu is closed before super.finish, while the activity is not yet marked as
        // finishing.
        contentActivityHelper.closeMenu(this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timestamp is taken before super.onCreate so it is not delayed by base-class setup.
        // The helper runs only after super has completed.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.pref.ui.WebViewActivity");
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
        // The helper is called before super.onPause, while the activity is still in its resumed
        // state.
        contentActivityHelper.finishIfScreenOn(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.pref.ui.WebViewActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper writes into outState only after super has saved the base class's state.
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.pref.ui.WebViewActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        // The helper runs before super.onStop, while the activity still counts as started.
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }
}
