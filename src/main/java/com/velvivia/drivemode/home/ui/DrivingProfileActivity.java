/*
 * A Mortar and Flow activity that shows DrivingProfileScreen inside activity_container and can
 * open a requested sub screen at startup. Most lifecycle callbacks are passed on to
 * ContentActivityHelper, some before the superclass call and some after it. Once Flow is ready, it
 * watches the overlay service and finishes when a later state is STOP. finish closes the helper's
 * menu first and applies the helper's transition afterwards.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ClassUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.dashboard.screen.CustomizationScreen;
import com.velvivia.drivemode.home.ui.screen.DrivingProfileScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import flow.Flow;
import flow.History;
import flow.path.Path;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class DrivingProfileActivity extends MortarActivity {

    /**
     * Only requested_sub is stored here, so request_sub_with_history stays false unless the caller
     * adds it to the intent.
     */
    public static Intent createIntent(Context context, RequestedSub requestedSub) {
        Intent intent = new Intent(context, DrivingProfileActivity.class);
        intent.putExtra("requested_sub", requestedSub);
        return intent;
    }

    @Inject
    ContentActivityHelper contentActivityHelper;
    @Inject
    OverlayServiceFacade overlayServiceFacade;

    private RequestedSub requestedSub;
    /**
     * When true, the sub screen is pushed onto the current history; when false, it replaces the
     * history.
     */
    private boolean requestSubWithHistory;

    /**
     * Holds the overlay-state subscription, which is cleared in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public enum RequestedSub {
        SHOP_SCREEN
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return DrivingProfileScreen.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentActivityHelper.onCreate(this, savedInstanceState);

        Intent intent = getIntent();
        // This is null when the extra is absent, and then the initial path is shown unchanged.
        requestedSub = (DrivingProfileActivity.RequestedSub) intent.getSerializableExtra("requested_sub");
        requestSubWithHistory = intent.getBooleanExtra("request_sub_with_history", false);

        // show a requested sub screen at startup.
        if (requestedSub != null) {
            switch (requestedSub) {
                case SHOP_SCREEN:
                    showScreen(CustomizationScreen.class);
                    break;
                // An enum value added later without its own case lands here and throws from
                // onCreate.
                default:
                    throw new IllegalArgumentException("need to define the path to open the requested screen!");
            }
        }
    }

    private void showScreen(Class<?> path) {
        // For example, with the history [DrivingProfileScreen] and SHOP_SCREEN requested, the
        // empty builder gives [CustomizationScreen], and buildUpon gives [DrivingProfileScreen,
        // CustomizationScreen].
        History.Builder builder = History.emptyBuilder();
        if (requestSubWithHistory) {
            builder = Flow.get(this).getHistory().buildUpon();
        }
        builder.push(ClassUtils.newInstance(path, null, null));
        // REPLACE swaps in the whole built history at once instead of navigating forward or back.
        Flow.get(this).setHistory(builder.build(), Flow.Direction.REPLACE);
    }

    @Override
    protected void onFlowReady() {
        super.onFlowReady();
        // skip(1) drops the first emitted state, so only a later change to STOP finishes the
        // activity, and errors go to the shared handler.
        disposables.add(
                overlayServiceFacade.observeServiceState()
                        .skip(1)
                        .filter(DrivingProfileActivity::isStopState)
                        .subscribe(this::onOverlayStopped, RxActions.errorHandler())
        );
    }

    private static boolean isStopState(OverlayServiceFacade.OverlayServiceState state) throws Exception {
        return state == OverlayServiceFacade.OverlayServiceState.STOP;
    }

    private void onOverlayStopped(OverlayServiceFacade.OverlayServiceState state) throws Exception {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start closes the helper's menu through setContentEnabled.
        setContentEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume calls the helper's onRestart, not only returns from a stop.
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // The subscription is cleared before the helper is torn down, so a late STOP cannot call
        // finish during destruction.
        disposables.clear();
        contentActivityHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The helper's onDestroy also runs when the user leaves, so it can run twice if the
        // activity is later destroyed.
        contentActivityHelper.onDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
    }

    public void setContentEnabled(boolean enabled) {
        // Enabling content means opening the helper's menu, and disabling it means closing the
        // menu.
        contentActivityHelper.setMenuOpen(enabled);
    }

    @Override
    protected void onStop() {
        // The helper stops before the superclass stops.
        contentActivityHelper.onStop(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The helper pauses before the superclass pauses.
        contentActivityHelper.onPause(this);
        super.onPause();
    }

    @Override
    public void finish() {
        // closeMenu must run before super.finish() and applyTransition after it.
        contentActivityHelper.closeMenu(this);
        super.finish();
        contentActivityHelper.applyTransition(this);
    }
}
