/*
 * Opens the Intercom conversations list in onCreate and finishes itself when it is resumed again
 * after its first resume, so coming back to it closes it. The injected ContentActivityHelper is
 * driven through create, start, stop, save-state and destroy.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;

import io.intercom.android.sdk.Intercom;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class IntercomProxyActivity extends DaggerActivity {

    @Inject ContentActivityHelper contentActivityHelper;

    /**
     * Set after the first resume or on any pause; the next resume then finishes this proxy activity.
     */
    private boolean wasPaused;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Helper calls follow super on the way up (create, start, save) and come before super on
        // the way down (stop, destroy).
        contentActivityHelper.onCreate(this, savedInstanceState);

        Intercom.client().displayConversationsList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is not written to the saved-state bundle, so a recreated instance starts with
        // it false and survives its own first resume.
        if (wasPaused) {
            finish();
        } else {
            wasPaused = true;
        }
    }

    @Override
    protected void onPause() {
        wasPaused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onStop(this);
        super.onStop();
    }

    @Override
    protected List<Object> getModules() {
        // Modules for this activity's object graph; ActivityModule receives this activity.
        return Arrays.asList(
                new ActivityModule(this),
                new DriveModeActivityModule());
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, IntercomProxyActivity.class);
    }
}
