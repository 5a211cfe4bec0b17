/*
 * Forwards each PhoneAppManager.ChangedState that reaches this RxJava Action1 to
 * onPhoneAppStateChanged on the presenter it holds. Because each instance is bound to one
 * presenter, the factory creates a new wrapper on every call.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.phone.model.PhoneAppManager;

import rx.functions.Action1;

final class NotificationScreen$AlertNotificationPresenter$$Lambda$4 implements Action1 {
    private final NotificationScreen.AlertNotificationPresenter arg$1;

    private NotificationScreen$AlertNotificationPresenter$$Lambda$4(NotificationScreen.AlertNotificationPresenter alertNotificationPresenter) {
        this.arg$1 = alertNotificationPresenter;
    }

    public static Action1 lambdaFactory$(NotificationScreen.AlertNotificationPresenter alertNotificationPresenter) {
        return new NotificationScreen$AlertNotificationPresenter$$Lambda$4(alertNotificationPresenter);
    }

    /**
     * A value that is not a ChangedState fails at the cast. A null value passes the cast and
     * reaches onPhoneAppStateChanged unchanged.
     */
    @Override
    public void call(Object obj) {
        this.arg$1.onPhoneAppStateChanged((PhoneAppManager.ChangedState) obj);
    }
}
