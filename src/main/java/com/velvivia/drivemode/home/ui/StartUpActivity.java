/*
 * Hosts StartUpScreen in a Mortar activity and marks its create, start and resume times in
 * AppStartTrace before each super call. It logs creation through the injected AnalyticsManager
 * after super.onCreate. createIntent adds no extras.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.home.ui.screen.StartUpScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class StartUpActivity extends MortarActivity {

    @Inject
    AnalyticsManager analyticsManager;

    public static Intent createIntent(Context context) {
        return new Intent(context, StartUpActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return StartUpScreen.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.StartUpActivity");
        super.onCreate(savedInstanceState);
        analyticsManager.logStartUpActivityCreated();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Unlike MainActivity, this does not call super.onNewIntent. It only replaces the intent
        // that getIntent returns, so later reads see the extras of the newest launch.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.StartUpActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.StartUpActivity");
        super.onStart();
    }

}
