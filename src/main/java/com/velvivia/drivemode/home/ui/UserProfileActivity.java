/*
 * Flow-based activity that opens on the user profile screen, or goes straight to the reward screen
 * when its intent asks for it. On a fresh launch, onCreate reads the requested sub and the history
 * flag from the intent, and a request without history replaces the Flow history with the reward
 * screen. Lifecycle callbacks are forwarded to the injected ContentActivityHelper. After the Flow
 * is ready, the activity finishes itself when the overlay service reports STOP.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ClassUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.home.ui.screen.RewardScreen;
import com.velvivia.drivemode.home.ui.screen.UserProfileScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.Flow;
import flow.History;
import flow.path.Path;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class UserProfileActivity extends MortarActivity {

    @Inject
    ContentActivityHelper helper;

    @Inject
    OverlayServiceFacade overlayService;

    private final CompositeDisposable serviceStateDisposables = new CompositeDisposable();

    /**
     * Only set from the intent on a fresh launch; when true, onCreate leaves the requested sub
     * pending instead of switching screens.
     */
    private boolean withHistory;
    /**
     * Stays null after recreation from saved state, because it is never restored from the bundle;
     * clearRequestedSub resets it once the request has been handled.
     */
    private RequestedSub requestedSub;

    public enum RequestedSub {
        REWARD_SCREEN
    }

    /**
     * Only "com.dravero.DATA" is set, with no requested sub, so the activity stays on its
     * initial path.
     */
    public static Intent createIntent(Context context, Parcelable data) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("com.dravero.DATA", data);
        return intent;
    }

    /**
     * Sets no "com.dravero.DATA" extra; useBackSwipeAction is stored as "with_history", so passing
     * true keeps the initial screen and only records the request.
     */
    public static Intent createIntentWithSub(Context context, RequestedSub requestedSub, boolean useBackSwipeAction) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("requested_sub", requestedSub);
        intent.putExtra("with_history", useBackSwipeAction);
        return intent;
    }

    /**
     * Builds a one-entry history, so the given screen, created by ClassUtils.newInstance with two
     * null arguments, is the only entry in the Flow afterwards.
     */
    private void startScreen(Class<?> screenClass) {
        History.Builder builder = History.emptyBuilder();
        builder.push(ClassUtils.newInstance(screenClass, null, null));
        Flow.get(this).setHistory(builder.build(), Flow.Direction.REPLACE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    public void setHelperActive(boolean active) {
        // onStart calls this with false, so the menu state resets to closed every time the
        // activity becomes visible.
        helper.setMenuOpen(active);
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return UserProfileScreen.class;
    }

    public void clearRequestedSub() {
        // After this call getRequestedSub returns null, so a pending request is acted on only
        // once.
        requestedSub = null;
    }

    @Override
    protected void onFlowReady() {
        // The subscription is created only after the superclass has finished its Flow setup;
        // errors go to RxActions.errorConsumer, and the disposable is cleared in onDestroy.
        super.onFlowReady();
        // Finish once the overlay service stops; the current state is skipped
        serviceStateDisposables.add(overlayService.observeServiceState()
                .skip(1)
                .filter(state -> state == OverlayServiceFacade.OverlayServiceState.STOP)
                .subscribe(
                        (state) -> finish(),
                        RxActions.errorConsumer())
        );
    }

    @Override
    public void finish() {
        // Closes the helper menu before the superclass finish and applies the helper transition
        // after it.
        helper.closeMenu(this);
        super.finish();
        helper.applyTransition(this);
    }

    public RequestedSub getRequestedSub() {
        return requestedSub;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.UserProfileActivity");
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The extras are read only on a fresh launch; a recreated activity keeps the defaults,
        // null and false.
        if (savedInstanceState == null) {
            requestedSub = (RequestedSub) intent.getSerializableExtra("requested_sub");
            withHistory = intent.getBooleanExtra("with_history", false);
        }
        helper.observeEvents(this, savedInstanceState);
        // REWARD_SCREEN is the only case; with history requested, nothing switches here and the
        // request stays available through getRequestedSub.
        if (requestedSub != null && !withHistory) {
            switch (requestedSub) {
                case REWARD_SCREEN:
                    startScreen(RewardScreen.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the service-state subscription so finish cannot run after destruction.
        serviceStateDisposables.clear();
        helper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        helper.finishIfScreenOn(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.UserProfileActivity");
        super.onResume();
        helper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        helper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.UserProfileActivity");
        super.onStart();
        // Runs after super.onStart, so the menu is marked closed once the activity is started.
        setHelperActive(false);
    }

    @Override
    protected void onStop() {
        helper.onLowMemory(this);
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        helper.onDestroy(this);
    }
}
