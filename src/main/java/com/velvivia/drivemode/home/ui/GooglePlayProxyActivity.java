/*
 * Opens an app's store listing through MarketUtils and closes itself when the user returns.
 * onCreate takes the package name from the extra_proxy_application_id extra, or a fixed default
 * when it is absent, and opens the listing only on first creation. The shouldFinish flag is saved
 * and restored across recreation and decides when onResume finishes. The lifecycle steps are
 * forwarded to the shared ContentActivityHelper.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.commons.utils.MarketUtils;
import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class GooglePlayProxyActivity extends DaggerActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    private boolean shouldFinish;

    /**
     * The returned intent carries no application id, so onCreate falls back to the default
     * listing.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GooglePlayProxyActivity.class);
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(new ActivityModule(this),
                new DriveModeActivityModule());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.GooglePlayProxyActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.observeEvents(this, savedInstanceState);

        String applicationId = getIntent().getStringExtra("extra_proxy_application_id");
        // Without "extra_proxy_application_id", the listing for "com.dravero.android" is opened.
        if (savedInstanceState == null && applicationId == null) {
            MarketUtils.openMarket(this, "com.dravero.android");
        } else if (savedInstanceState == null) {
            MarketUtils.openMarket(this, applicationId);
        }
        // Restored state skips both branches above, so the listing is not opened again after
        // recreation.
        if (savedInstanceState != null) {
            shouldFinish = savedInstanceState.getBoolean("should_finish");
        }
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.onStop(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        shouldFinish = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.GooglePlayProxyActivity");
        super.onResume();
        // The first resume arms the flag even without a pause. onCreate opens the store, onResume
        // sees false and sets true, and returning from the store brings a second onResume that
        // finishes. Any later resume finishes as well.
        if (shouldFinish) {
            finish();
        } else {
            shouldFinish = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
        outState.putBoolean("should_finish", shouldFinish);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.GooglePlayProxyActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }
}
