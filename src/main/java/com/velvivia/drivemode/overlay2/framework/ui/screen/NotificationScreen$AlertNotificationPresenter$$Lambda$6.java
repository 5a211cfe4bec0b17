/*
 * Delivers each Boolean emitted into this RxJava Action1 to onBooleanReceived on the held
 * AlertNotificationPresenter. Every lambdaFactory$ call makes a new wrapper for the given
 * presenter.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action1;

final class NotificationScreen$AlertNotificationPresenter$$Lambda$6 implements Action1 {
    private final NotificationScreen.AlertNotificationPresenter arg$1;

    private NotificationScreen$AlertNotificationPresenter$$Lambda$6(NotificationScreen.AlertNotificationPresenter alertNotificationPresenter) {
        this.arg$1 = alertNotificationPresenter;
    }

    public static Action1 lambdaFactory$(NotificationScreen.AlertNotificationPresenter alertNotificationPresenter) {
        return new NotificationScreen$AlertNotificationPresenter$$Lambda$6(alertNotificationPresenter);
    }

    /**
     * The cast only checks the type. A null value still reaches onBooleanReceived, and a
     * non-Boolean value throws ClassCastException first.
     */
    @Override
    public void call(Object obj) {
        this.arg$1.onBooleanReceived((Boolean) obj);
    }
}
