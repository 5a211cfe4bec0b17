/*
 * Hosts the main Mortar/Flow screen stack, which starts at InitialScreen, and ties the activity's
 * lifetime to the overlay service. All static factories go through createIntentWithUriAndData,
 * which adds an extra or data URI only for arguments that are non-null. Once the flow is ready,
 * the activity subscribes to overlay service state and finishes itself when that state moves to
 * STOP; the subscription is disposed in onDestroy. The create, start and resume callbacks mark
 * their timing in AppStartTrace before calling super. onUserLeaveHint hands cleanup to
 * ContentActivityHelper only when no message notification and no main menu content is showing.
 */
package com.velvivia.drivemode.home.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.home.MainActivityModule;
import com.velvivia.drivemode.home.ui.screen.InitialScreen;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.tasks.model.TasksManager;
import com.dravero.presenters.dagger1.ActivityModuleForMortar;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends MortarActivity {

    @Inject
    ContentActivityHelper contentActivityHelper;

    @Inject
    OverlayServiceFacade overlayServiceFacade;

    @Inject
    OverlayNotificationManager overlayNotificationManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Holds the subscription made in onFlowReady and is disposed once, in onDestroy. After that,
     * any disposable added to it is disposed immediately, as CompositeDisposable does once
     * disposed.
     */
    private final CompositeDisposable serviceStateDisposables= new CompositeDisposable();

    public static Intent createIntent(Context context, StartOrigin from) {
        return createIntentWithUriAndData(context, from, null, null, null);
    }

    public static Intent createIntentWithData(Context context, StartOrigin from, Parcelable data) {
        return createIntentWithUriAndData(context, from, null, null, data);
    }

    public static Intent createIntentWithIdentifier(Context context, StartOrigin from, String identifier) {
        return createIntentWithUriAndData(context, from, identifier, null, null);
    }

    /**
     * Readers of this intent must look up the same extra keys used here, and from is stored
     * through getValue rather than as the object itself. For example,
     * createIntentWithIdentifier(ctx, from, "x") gives an intent with the FROM and FROM_IDENTIFIER
     * extras, no data URI and no DATA extra.
     */
    public static Intent createIntentWithUriAndData(Context context, StartOrigin from, String identifier, Uri uri, Parcelable data) {
        Intent intent = new Intent(context, MainActivity.class);
        if (uri != null) {
            intent.setData(uri);
        }
        if (from != null) {
            intent.putExtra("com.dravero.FROM", from.getValue());
        }
        if (identifier != null) {
            intent.putExtra("com.dravero.FROM_IDENTIFIER", identifier);
        }
        if (data != null) {
            intent.putExtra("com.dravero.DATA", data);
        }
        return intent;
    }

    public static Intent createIntentWithIdentifierAndData(Context context, StartOrigin from, String identifier, Parcelable data) {
        return createIntentWithUriAndData(context, from, identifier, null, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    /**
     * Passes the flag straight to setMenuOpen; onActivityResult makes the same call with false.
     */
    public void setHelperEnabled(boolean enabled) {
        contentActivityHelper.setMenuOpen(enabled);
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return InitialScreen.class;
    }

    @Override
    protected void onFlowReady() {
        super.onFlowReady();

        // skip(1) drops the first emitted state, so only states emitted after it can reach finish.
        // If the stream replays the current state on subscribe, a service that is already stopped
        // does not close the activity.
        serviceStateDisposables.add(overlayServiceFacade.observeServiceState()
                .skip(1)
                .filter(state -> state == OverlayServiceFacade.OverlayServiceState.STOP)
                .filter(state -> "core".equals("core"))
                .subscribe(state -> {
                    finish();
                }, RxActions.errorConsumer()));

        // Records this activity's component as the last used app each time the flow becomes ready.
        TasksManager.Companion.recordLastUsedApp(this, new ComponentName(this, MainActivity.class.getName()));
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ActivityModuleForMortar(),
                new MainActivityModule()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that returns here resets the menu to closed, whatever the requestCode or
        // resultCode.
        contentActivityHelper.setMenuOpen(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace mark is set before super.onCreate, so it counts from the start of this
        // callback rather than after the superclass work.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.MainActivity");
        super.onCreate(savedInstanceState);
        analyticsManager.logMainActivityCreated();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super ends the STOP subscription, so it cannot call finish while the
        // activity is being torn down.
        serviceStateDisposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest extras rather than
        // the ones from the first launch.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        // The same enter and exit animations are applied on pause and again on resume. This
        // replaces the transition of whichever activity switch triggered the callback.
        overridePendingTransition(R.anim.startup_enter, R.anim.startup_exit);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.MainActivity");
        super.onResume();
        overridePendingTransition(R.anim.startup_enter, R.anim.startup_exit);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.MainActivity");
        super.onStart();
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Cleanup runs only when all of these hold: no MESSAGE notifications, a main menu that is
        // neither OPENED nor CONTENT, and a MESSAGE notification not in SHOWING state. For
        // example, leaving while the menu is OPENED skips it.
        if (overlayNotificationManager != null
                && !overlayNotificationManager.hasNotifications(OverlayNotificationManager.ObserverType.MESSAGE)
                && overlayServiceFacade.getMainMenuState() != OverlayServiceFacade.MainMenuState.OPENED
                && overlayServiceFacade.getMainMenuState() != OverlayServiceFacade.MainMenuState.CONTENT
                && overlayNotificationManager.getVisibilityState(OverlayNotificationManager.ObserverType.MESSAGE)
                != OverlayNotificationManager.VisibilityState.SHOWING) {
            contentActivityHelper.onDestroy(this);
        }
    }
}
