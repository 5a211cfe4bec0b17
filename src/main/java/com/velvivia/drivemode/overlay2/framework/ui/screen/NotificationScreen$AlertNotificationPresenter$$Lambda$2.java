/*
 * Routes Throwables emitted into an RxJava Action1 to the static
 * AlertNotificationPresenter.access$1500. The wrapper holds no state, so one shared instance
 * serves every caller.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action1;

final class NotificationScreen$AlertNotificationPresenter$$Lambda$2 implements Action1 {
    private static final NotificationScreen$AlertNotificationPresenter$$Lambda$2 instance = new NotificationScreen$AlertNotificationPresenter$$Lambda$2();

    private NotificationScreen$AlertNotificationPresenter$$Lambda$2() {
    }

    /**
     * Always returns the same cached instance, and the result is reused because there is nothing
     * to capture.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        NotificationScreen.AlertNotificationPresenter.access$1500((Throwable) obj);
    }
}
