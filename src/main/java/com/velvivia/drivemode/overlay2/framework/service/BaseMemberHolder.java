/*
 * Holds the services an overlay service uses, filled by the injection adapter through the seven
 * @Inject fields, plus state that the service and its subclasses share: a handler with its thread,
 * and a disposables container.
 */
package com.velvivia.drivemode.overlay2.framework.service;

import android.app.KeyguardManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.OverlayController;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class BaseMemberHolder {
    @Inject
    ApiActionsManager apiActionsManager;

    @Inject
    OverlayController overlayController;

    @Inject
    PowerManager powerManager;

    @Inject
    KeyguardManager keyguardManager;

    @Inject
    Handler delayedHandler;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    OverlayServiceFacade overlayServiceFacade;

    /**
     * The overlay service's onDestroy checks handler and then quits handlerThread, so the two must
     * be set together.
     */
    Handler handler;
    HandlerThread handlerThread;
    final CompositeDisposable disposables = new CompositeDisposable();
}
