/*
 * Connects an RxJava Action1 to the static access$4400 of MessageNotificationPresenter and passes
 * each value on as a Throwable.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$15 implements Action1 {
    /**
     * Holds no state, so one shared object is enough, and lambdaFactory$ returns it every time.
     */
    private static final NotificationScreen$MessageNotificationPresenter$$Lambda$15 instance = new NotificationScreen$MessageNotificationPresenter$$Lambda$15();

    private NotificationScreen$MessageNotificationPresenter$$Lambda$15() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable throws ClassCastException here.
        MessageNotificationPresenter.access$4400((Throwable) obj);
    }
}
