/*
 * Presenter for the shutdown confirmation popup. show logs the stop origin each time the popup
 * appears, and the popup's result arrives in onPopupResult. A true answer plays confirmation
 * feedback, logs "yes" and stops the overlay service; a false answer only logs "no"; null does
 * nothing.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import javax.inject.Inject;

import mortar.PopupPresenter;

public class ShutdownPopupPresenter extends PopupPresenter {

    @Inject
    OverlayServiceFacade overlayServiceFacade;
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    public ShutdownPopupPresenter() {
    }

    public void shutdown() {
        ThreadUtils.assertMainThread();
        // Without an attached view the call does nothing, so a confirmation that arrives after the
        // view is gone does not stop the service.
        if (hasView()) {
            overlayServiceFacade.stopFrom(StopOrigin.FROM_OVERLAY);
        }
    }

    @Override
    public void show(Parcelable savedInstanceState) {
        super.show(savedInstanceState);
        analyticsManager.logStopOrigin(StopOrigin.FROM_OVERLAY);
    }

    @Override
    protected void onPopupResult(Object event) {
        // The result must be a Boolean or null; any other type throws ClassCastException here.
        handleConfirmation((Boolean) event);
    }

    protected void handleConfirmation(Boolean event) {
        if (event != null) {
            if (event) {
                feedbackManager.playShutdownConfirmation();
                analyticsManager.logStopOriginWithName(StopOrigin.FROM_OVERLAY, "yes");
                shutdown();
            } else {
                analyticsManager.logStopOriginWithName(StopOrigin.FROM_OVERLAY, "no");
            }
        }
    }
}
