/*
 * Passes Throwables received by this RxJava Action1 to the static
 * AlertNotificationPresenter.access$1700. The wrapper has no state, so lambdaFactory$ always
 * returns the one instance created when the class loads.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action1;

final class NotificationScreen$AlertNotificationPresenter$$Lambda$5 implements Action1 {
    private static final NotificationScreen$AlertNotificationPresenter$$Lambda$5 instance = new NotificationScreen$AlertNotificationPresenter$$Lambda$5();

    private NotificationScreen$AlertNotificationPresenter$$Lambda$5() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        NotificationScreen.AlertNotificationPresenter.access$1700((Throwable) obj);
    }
}
