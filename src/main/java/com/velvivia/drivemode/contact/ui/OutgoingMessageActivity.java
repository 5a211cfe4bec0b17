/*
 * Hosts the message-package ContactsScreen as the first Flow path, with the same lifecycle
 * forwarding as ContactsActivity. Each callback goes to the injected ContentActivityHelper,
 * start-up times go to AppStartTrace, and OutgoingMessageActivity$$InjectAdapter assigns the
 * package-private helper field. Leaving goes through super.finish followed by the helper's
 * transition. That happens either with the menu closed or, from openMainMenu, after the main menu
 * state is set to OPENED. The helper's menu-open state is saved as waiting_result_permission and
 * restored in onCreate.
 */
package com.velvivia.drivemode.contact.ui;

import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class OutgoingMessageActivity extends MortarActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    private boolean finishRequested;

    /**
     * finishRequested stores the argument, and only false closes the menu first. super.finish is
     * required because finish here would call back into this method.
     */
    public void finishActivity(boolean animationDisabled) {
        finishRequested = animationDisabled;
        if (!animationDisabled) {
            contentActivityHelper.closeMenu(this);
        }
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return ContactsScreen.class;
    }

    /**
     * The waiting state is kept in the helper's menu-open flag, which is what onSaveInstanceState
     * persists.
     */
    public void setWaitingResultPermission(boolean isWaiting) {
        contentActivityHelper.setMenuOpen(isWaiting);
    }

    public void openMainMenu() {
        contentActivityHelper.updateMenuState(this, OverlayServiceFacade.MainMenuState.OPENED);
        // Unlike finishActivity, this leaves finishRequested unchanged and does not close the
        // menu.
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    public void finish() {
        finishActivity(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.contact.ui.OutgoingMessageActivity");
        super.onCreate(savedInstanceState);

        contentActivityHelper.observeEvents(this, savedInstanceState);
        if (savedInstanceState != null) {
            contentActivityHelper.setMenuOpen(savedInstanceState.getBoolean("waiting_result_permission", false));
        }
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
    protected void onRestart() {
        super.onRestart();
        // The helper's onPause is invoked on restart rather than from onPause, which calls
        // finishIfScreenOn instead.
        contentActivityHelper.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        contentActivityHelper.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.contact.ui.OutgoingMessageActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("waiting_result_permission", contentActivityHelper.getMenuOpen());
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.contact.ui.OutgoingMessageActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The helper's onDestroy runs on user leave unless the last finishActivity call passed
        // true.
        if(!finishRequested) {
            contentActivityHelper.onDestroy(this);
        }
    }
}
