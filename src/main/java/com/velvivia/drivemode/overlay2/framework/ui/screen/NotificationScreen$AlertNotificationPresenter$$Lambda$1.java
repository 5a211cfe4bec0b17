/*
 * Adapts a presenter method to an RxJava Action1 by holding one AlertNotificationPresenter. call
 * casts each emitted value to OverlayNotificationManager.VisibilityState and passes it, together
 * with the held presenter, to the static access$1800. An emitted value of any other type throws
 * ClassCastException.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;

import rx.functions.Action1;

final class NotificationScreen$AlertNotificationPresenter$$Lambda$1 implements Action1 {
    private final NotificationScreen.AlertNotificationPresenter arg$1;

    private NotificationScreen$AlertNotificationPresenter$$Lambda$1(NotificationScreen.AlertNotificationPresenter alertNotificationPresenter) {
        this.arg$1 = alertNotificationPresenter;
    }

    /**
     * Returns a new instance on every call, because each wrapper is bound to the presenter it
     * receives.
     */
    public static Action1 lambdaFactory$(NotificationScreen.AlertNotificationPresenter alertNotificationPresenter) {
        return new NotificationScreen$AlertNotificationPresenter$$Lambda$1(alertNotificationPresenter);
    }

    @Override
    public void call(Object obj) {
        NotificationScreen.AlertNotificationPresenter.access$1800(this.arg$1, (OverlayNotificationManager.VisibilityState) obj);
    }
}
