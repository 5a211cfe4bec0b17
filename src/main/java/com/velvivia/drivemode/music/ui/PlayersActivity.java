/*
 * Hosts the players screen inside a Mortar-based activity. It supplies the container layout and
 * PlayersScreen as the first Flow path, and forwards each lifecycle callback to the injected
 * ContentActivityHelper. On create, start, resume, restart, restore and save, the helper call runs
 * after the superclass call; on pause, stop and destroy it runs before. Two routes finish the
 * activity: finish() asks the helper to close the menu unless a one-shot suppression flag is set,
 * and finishAndOpenMenu() sets the menu to OPENED and bypasses that override. Both end by letting
 * the helper apply the exit transition after the superclass finishes.
 */
package com.velvivia.drivemode.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.music.ui.screen.PlayersScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class PlayersActivity extends MortarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, PlayersActivity.class);
    }

    /**
     * Filled by the Dagger members binding for this class; every override below dereferences it
     * without a null check.
     */
    @Inject
    ContentActivityHelper contentActivityHelper;

    /**
     * One-shot flag: when true, the next finish() skips closing the menu, and finish() clears it
     * in every case, so each suppression covers a single call.
     */
    private boolean finishSuppressed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return PlayersScreen.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each trace hook is called before the matching superclass callback, so the recorded time
        // marks its start rather than its end.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.music.ui.PlayersActivity");
        super.onCreate(savedInstanceState);
        // The same bundle is handed on, which is null on a first launch.
        contentActivityHelper.observeEvents(this, savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only with a non-null bundle, so the helper runs here only when there
        // is saved state.
        contentActivityHelper.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.music.ui.PlayersActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);

    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.music.ui.PlayersActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        contentActivityHelper.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onPause() {
        // The helper is called before super.onPause, while the activity is still resumed.
        contentActivityHelper.finishIfScreenOn(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        contentActivityHelper.onDestroy(this);
    }

    public void setFinishSuppressed(boolean suppressed) {
        // The assertion keeps every write to the flag on the main thread.
        ThreadUtils.assertMainThread();
        this.finishSuppressed = suppressed;
    }

    public void finishAndOpenMenu() {
        contentActivityHelper.updateMenuState(this, OverlayServiceFacade.MainMenuState.OPENED);
        // Calls super.finish() directly, so the override below is bypassed: closeMenu is not
        // called and finishSuppressed is left as it was.
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    public void finish() {
        // The finally block clears the flag even when closeMenu throws; the exception still
        // propagates, and super.finish() is then not reached.
        try {
            if (!finishSuppressed) {
                contentActivityHelper.closeMenu(this);
            }
        } finally {
            finishSuppressed = false;
        }
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

}
