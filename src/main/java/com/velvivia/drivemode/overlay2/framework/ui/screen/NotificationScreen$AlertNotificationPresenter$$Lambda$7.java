/*
 * Sends each Throwable delivered to this RxJava Action1 to onError on the held
 * AlertNotificationPresenter. It is shaped to serve as an error callback next to wrappers such as
 * the one for onBooleanReceived, with a new instance per presenter.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action1;

final class NotificationScreen$AlertNotificationPresenter$$Lambda$7 implements Action1 {
    private final NotificationScreen.AlertNotificationPresenter arg$1;

    private NotificationScreen$AlertNotificationPresenter$$Lambda$7(NotificationScreen.AlertNotificationPresenter alertNotificationPresenter) {
        this.arg$1 = alertNotificationPresenter;
    }

    public static Action1 lambdaFactory$(NotificationScreen.AlertNotificationPresenter alertNotificationPresenter) {
        return new NotificationScreen$AlertNotificationPresenter$$Lambda$7(alertNotificationPresenter);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onError((Throwable) obj);
    }
}
