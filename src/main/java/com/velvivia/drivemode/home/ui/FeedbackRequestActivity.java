/*
 * Activity that hosts the feedback request screen named in its Screen annotation, in the container
 * layout, and relays its lifecycle to the injected ContentActivityHelper. Creation-side callbacks
 * (create, start, resume, leave hint, save state) call super first and then the helper. Teardown
 * callbacks (pause, stop, destroy) call the helper first and then super. finish wraps super.finish
 * between beforeFinish and afterFinish.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.commons.presentor.flow.annotation.Layout;
import com.velvivia.drivemode.commons.presentor.mortar.annotation.Screen;
import com.velvivia.drivemode.commons.presentor.ui.MortarActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.home.ui.screen.FeedbackRequestScreen;
import com.dravero.android.R;

import javax.inject.Inject;

@Layout(R.layout.activity_container)
@Screen(FeedbackRequestScreen.class)
public class FeedbackRequestActivity extends MortarActivity {

    /**
     * Injected through the adapter's direct field write, hence package-visible; it must be set
     * before onCreate forwards to the helper.
     */
    @Inject
    ContentActivityHelper contentHelper;

    /**
     * Plain explicit intent without extras for launching this activity.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FeedbackRequestActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentHelper.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        contentHelper.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentHelper.onResume(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        contentHelper.onUserLeaveHint(this);
    }

    @Override
    protected void onDestroy() {
        contentHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentHelper.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onStop() {
        contentHelper.onStop(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        contentHelper.onPause(this);
        super.onPause();
    }

    /**
     * beforeFinish runs before and afterFinish after super.finish, so the helper observes both
     * sides of the finish call.
     */
    @Override
    public void finish() {
        contentHelper.beforeFinish(this);
        super.finish();
        contentHelper.afterFinish(this);
    }

}
