/*
 * Connects an RxJava Action1 to the static access$3500 of MessageNotificationPresenter and passes
 * each value on as a Boolean.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$14 implements Action1 {
    /**
     * Holds no state, so one shared object is enough, and lambdaFactory$ returns it every time.
     */
    private static final NotificationScreen$MessageNotificationPresenter$$Lambda$14 instance = new NotificationScreen$MessageNotificationPresenter$$Lambda$14();

    private NotificationScreen$MessageNotificationPresenter$$Lambda$14() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Boolean throws ClassCastException here.
        MessageNotificationPresenter.access$3500((Boolean) obj);
    }
}
