/*
 * Overlay service that shows a full-screen popup once it is started with the
 * "show_after_first_session_popup" action. Any other start intent stops it at once. While it runs,
 * a configuration-change receiver rebuilds the popup 200 ms later at the current display size, and
 * it keeps retrying every 200 ms until a popup exists to replace. Tapping the okay button stops
 * the service. Teardown in onDestroy then cancels pending redraws, removes the overlay,
 * unregisters the receiver, records the popup as shown and notifies the application.
 */
package com.velvivia.drivemode.overlay2.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.locale.AppLocaleManager;
import com.velvivia.drivemode.overlay2.OverlayModule;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.view.FirstSessionPopupView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FirstSessionPopupService extends DaggerService {
    @Inject
    OverlayDrawer overlayDrawer;
    @Inject
    DrivemodeConfig config;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    DriveModeApplication application;
    @Inject
    Handler handler;

    private FirstSessionPopupView popupView;
    private boolean receiverRegistered;
    /**
     * One shared Runnable instance, so removeCallbacks in onDestroy can cancel every redraw still
     * posted.
     */
    private final Runnable showPopupRunnable = this::showPopup;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each configuration change, such as a rotation, and queues a rebuild instead
            // of drawing at once.
            showPopupDelayed(200);
        }
    };

    private void showPopupDelayed(long millis) {
        handler.postDelayed(showPopupRunnable, millis);
    }

    void showPopup() {
        // With no popup yet, this reposts itself every 200 ms until one exists or onDestroy
        // cancels the callbacks.
        if (!refreshPopup()) {
            showPopupDelayed(200);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLocaleManager.getInstance().setLocale(this);
        // Injected fields are null until this line, so no lifecycle code may use them before
        // onCreate finishes.
        getObjectGraph().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, so the service stops itself here instead of
        // showing the popup again.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if (action == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!"show_after_first_session_popup".equals(action)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The flag is set before registering, so onDestroy unregisters only a receiver that was
        // actually registered.
        receiverRegistered = true;
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        feedbackManager.playAlertFriendly();
        // On a repeated start the existing overlay is replaced, not stacked; only the first start
        // creates a new popup.
        if (!refreshPopup()) {
            createPopup();
        }
        analyticsManager.trackFirstSessionPopupShown();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pending redraws are cancelled first, so a queued showPopup cannot draw a new overlay
        // after teardown.
        handler.removeCallbacks(showPopupRunnable);
        if (popupView != null) {
            overlayDrawer.removeOverlay(popupView);
        }
        if (receiverRegistered) {
            unregisterReceiver(receiver);
        }
        // Set on every destroy, not only after the okay tap.
        config.getTrackingConfig().setFirstSessionPopupShown(true);
        application.onServiceStopped();
        receiverRegistered = false;
        super.onDestroy();
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
            new ServiceModule(this),
            new DriveModeServiceModule(),
            new OverlayModule()
        );
    }

    /**
     * Returns false when nothing is shown yet. Otherwise it swaps the old overlay for a freshly
     * built one and returns true.
     */
    private boolean refreshPopup() {
        if (popupView == null) {
            return false;
        }
        overlayDrawer.removeOverlay(popupView);
        createPopup();
        return true;
    }

    private void createPopup() {
        popupView = new FirstSessionPopupView(this);
        // Placed at the origin and sized from the display at call time, so each rebuild picks up
        // new dimensions after a rotation.
        overlayDrawer.drawOverlay(popupView, 0, 0, WindowUtils.getDisplayWidth(this), WindowUtils.getDisplayHeight(this));
        popupView.findViewById(R.id.button_okay).setOnClickListener(this::onOkayClicked);
    }

    void onOkayClicked(View view) {
        feedbackManager.playAlertFriendly();
        analyticsManager.trackFirstSessionPopupOkayClicked();
        // Cleanup is left to onDestroy, which runs as a result of stopSelf.
        stopSelf();
    }
}
