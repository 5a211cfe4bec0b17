/*
 * Runs a contacts picker as a Mortar activity in the shared container layout, with
 * ContactsPickerScreen as its screen class. Almost every lifecycle callback, including user-leave,
 * restart and state restore, is relayed to an injected ContentActivityHelper. Startup callbacks
 * call super before the helper, while pause, stop and destroy let the helper act first. Create,
 * start and resume also stamp Firebase Performance app start timing under this class's name.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class ContactsPickerActivity extends MortarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ContactsPickerActivity.class);
    }

    /**
     * Assigned directly by the generated inject adapter in this package, so it cannot be private.
     */
    @Inject
    ContentActivityHelper contentActivityHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getScreenClass() {
        return ContactsPickerScreen.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.ContactsPickerActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.ContactsPickerActivity");
        super.onStart();
        contentActivityHelper.onStart(this);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.ContactsPickerActivity");
        super.onResume();
        contentActivityHelper.onResume(this);
    }

    @Override
    protected void onUserLeaveHint() {
        // Like the other callbacks, this one is passed on to the helper.
        super.onUserLeaveHint();
        contentActivityHelper.onUserLeaveHint(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restored state reaches the helper only after the superclass has restored its own part of
        // the bundle.
        super.onRestoreInstanceState(savedInstanceState);
        contentActivityHelper.onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onStop(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The helper pauses while the superclass is still running, the reverse of the order used
        // in onResume.
        contentActivityHelper.onPause(this);
        super.onPause();
    }

    @Override
    public void finish() {
        // The helper is called on both sides of super.finish, so it can act before and after the
        // finish request.
        contentActivityHelper.beforeFinish(this);
        super.finish();
        contentActivityHelper.afterFinish(this);
    }
}
