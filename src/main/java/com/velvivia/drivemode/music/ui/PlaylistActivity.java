/*
 * Hosts the playlist screen in a Mortar-based activity, using the container layout and
 * PlaylistScreen as the first Flow path. Lifecycle callbacks are forwarded to the injected
 * ContentActivityHelper: after the superclass call when creating, starting, resuming and saving
 * state, and before it when pausing, stopping and destroying. finish() is the closing route. On
 * the first call that is not suppressed it sets the overlay's main menu state to CONTENT through
 * the injected OverlayServiceFacade. It then finishes and lets the helper apply the exit
 * transition.
 */
package com.velvivia.drivemode.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.music.ui.screen.PlaylistScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class PlaylistActivity extends MortarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, PlaylistActivity.class);
    }

    @Inject
    ContentActivityHelper contentActivityHelper;

    /**
     * Read only by finish(), to report the menu state as the activity closes.
     */
    @Inject
    OverlayServiceFacade overlayServiceFacade;

    /**
     * One-shot flag, set through setFinishSuppressed and read and cleared by finish().
     */
    private boolean finishSuppressed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return PlaylistScreen.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each trace hook runs before the matching superclass callback, recording when the
        // callback begins.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.music.ui.PlaylistActivity");
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a first launch and reaches the helper as is.
        contentActivityHelper.observeEvents(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.music.ui.PlaylistActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);

    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.music.ui.PlaylistActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper runs after super, so it adds its entries to a bundle the superclass has
        // already filled.
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onPause() {
        // The helper is called before super.onPause, as are the helper calls in onStop and
        // onDestroy.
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
        // The assertion keeps writes to the flag on the main thread.
        ThreadUtils.assertMainThread();
        this.finishSuppressed = suppressed;
    }

    @Override
    public void finish() {
        // The CONTENT state is sent only on the first finish() call, unless finish is suppressed.
        // A repeated call skips it but still runs super.finish() and the transition.
        if (!isFinishing() && !finishSuppressed) {
            overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.CONTENT);
        }
        // Cleared on every call, even one that arrives while already finishing, so a suppression
        // never carries over to a later finish.
        finishSuppressed = false;
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

}
