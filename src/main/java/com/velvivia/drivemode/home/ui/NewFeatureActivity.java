/*
 * Shows NewFeatureScreen in a Mortar activity and forwards its lifecycle events to the injected
 * ContentActivityHelper. The two factories put either a version code or a notification object
 * under separate extra keys, and whoever reads them must use these same keys. The helper calls
 * keep a fixed order around super: observeEvents after super.onCreate, unsubscribe before
 * super.onDestroy, onAttach after super.onStart, onRestart after super.onResume, onSaveState after
 * super.onSaveInstanceState and onLowMemory before super.onStop.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.home.model.NewFeatureNotificationManager;
import com.velvivia.drivemode.home.ui.screen.NewFeatureScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class NewFeatureActivity extends MortarActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    public static Intent createIntentWithVersionCode(Context context, int versionCode) {
        Intent intent = new Intent(context, NewFeatureActivity.class);
        intent.putExtra("version_code", versionCode);
        return intent;
    }

    public static Intent createIntentWithNotification(Context context, NewFeatureNotificationManager.NewFeatureNotification newFeatureNotification) {
        Intent intent = new Intent(context, NewFeatureActivity.class);
        // Java picks the putExtra overload from the notification's declared type, and that
        // overload decides how the object is stored in the intent.
        intent.putExtra("forced_notification", newFeatureNotification);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return NewFeatureScreen.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.NewFeatureActivity");
        super.onCreate(savedInstanceState);
        // Passing savedInstanceState lets the helper read back what onSaveState stored; on a first
        // launch it is null.
        contentActivityHelper.observeEvents(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.NewFeatureActivity");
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
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.NewFeatureActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }
}
