/*
 * Hosts the garage flow. The activity starts Flow on the GarageScreen path and forwards its
 * lifecycle callbacks to the injected ContentActivityHelper. An intent built by
 * createIntentWithSub carries a RequestedSub and a history flag. onCreate reads both and, for
 * SHOP_SCREEN, pushes ShopScreen either onto the current history or onto an empty one. Once Flow
 * is ready, the activity subscribes to the overlay service state and finishes when the service
 * reports STOP; onDestroy clears that subscription.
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
import com.velvivia.drivemode.dashboard.screen.ShopScreen;
import com.velvivia.drivemode.home.ui.screen.GarageScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import flow.Flow;
import flow.History;
import flow.path.Path;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class GarageActivity extends MortarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    /**
     * Subscreens that can be requested through the intent. Each value needs a case in the switch
     * in onCreate, otherwise the default branch throws IllegalArgumentException.
     */
    public enum RequestedSub {
        SHOP_SCREEN
    }

    public static Intent createIntent(Context context, Parcelable flowScreen) {
        return new Intent(context, GarageActivity.class);
    }

    /**
     * The enum is stored as a Serializable extra under requested_sub. doesHaveHistory decides, in
     * openScreen, whether the existing Flow history stays below the new screen.
     */
    public static Intent createIntentWithSub(Context context, RequestedSub requestedSub, boolean doesHaveHistory) {
        return new Intent(context, GarageActivity.class).putExtra("requested_sub", requestedSub)
                .putExtra("request_sub_with_history", doesHaveHistory);
    }

    @Inject ContentActivityHelper contentActivityHelper;
    @Inject OverlayServiceFacade overlayServiceFacade;

    private RequestedSub requestedSub;
    private boolean requestWithHistory;

    /**
     * Holds the overlay-state subscription made in onFlowReady.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Passes the flag straight to setMenuOpen. onStart and the presenter's result callbacks pass
     * false, and the presenter passes true just before starting its permission and sign-in step.
     */
    public void updateHelper(boolean sendAnalytics) {
        contentActivityHelper.setMenuOpen(sendAnalytics);
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return GarageScreen.class;
    }

    @Override
    protected void onFlowReady() {
        super.onFlowReady();

        // Closes the activity once the overlay service stops; the current state is skipped.
        disposables.add(overlayServiceFacade.observeServiceState().skip(1)
                .filter(GarageActivity::isStopState)
                .subscribe(this::onOverlayServiceState, RxActions.errorHandler()));
    }

    /**
     * Filter predicate for the state stream. It compares by identity against the STOP constant.
     */
    private static boolean isStopState(OverlayServiceFacade.OverlayServiceState state) throws Exception {
        return state == OverlayServiceFacade.OverlayServiceState.STOP;
    }

    private void onOverlayServiceState(OverlayServiceFacade.OverlayServiceState state) throws Exception {
        finish();
    }

    @Override
    public void finish() {
        // closeMenu runs before super.finish and applyTransition after it. Every route that closes
        // this activity, including the overlay STOP handler and the presenter's close, goes
        // through this order.
        contentActivityHelper.closeMenu(this);
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper's onCreate runs after the superclass has set up the activity and before any
        // subscreen is opened.
        contentActivityHelper.onCreate(this, savedInstanceState);
        Intent intent = getIntent();
        // Null when the intent came from createIntent, which sets no extras. In that case no
        // subscreen is opened and only the initial GarageScreen path shows.
        requestedSub = (RequestedSub) intent.getSerializableExtra("requested_sub");
        // Defaults to false when the extra is missing, which makes openScreen start from an empty
        // history.
        requestWithHistory = intent.getBooleanExtra("request_sub_with_history", false);
        if (requestedSub != null) {
            switch (requestedSub) {
                case SHOP_SCREEN:
                    openScreen(ShopScreen.class);
                    break;

                default:
                    throw new IllegalArgumentException("need to define the path to open the requested screen!");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so the overlay handler cannot call finish during or after teardown.
        disposables.clear();
        contentActivityHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        contentActivityHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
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
        super.onStart();
        // Resets the helper's menu flag to false each time the activity becomes visible.
        updateHelper(false);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onStop(this);
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Runs the helper's onDestroy when the user leaves through Home or a similar action;
        // Android calls this hook before onPause.
        contentActivityHelper.onDestroy(this);
    }

    // Replaces the history with the given screen on top, keeping the current history if requested.
    private void openScreen(Class<?> cls) {
        // Example: if requestWithHistory is true and the history is [GarageScreen], the result is
        // [GarageScreen, ShopScreen]. If it is false, the result is [ShopScreen] alone.
        History.Builder historyBuilder = requestWithHistory ?
                Flow.get(this).getHistory()
                        .buildUpon() : History.emptyBuilder();

        historyBuilder.push(ClassUtils.newInstance(cls, null, null));
        // REPLACE installs the whole new history in one step instead of pushing a single screen
        // forward.
        Flow.get(this).setHistory(historyBuilder.build(), Flow.Direction.REPLACE);
    }

}
