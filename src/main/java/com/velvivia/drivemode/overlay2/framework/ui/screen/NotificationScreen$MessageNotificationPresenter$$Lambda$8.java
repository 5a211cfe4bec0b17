/*
 * Binds one MessageNotificationPresenter into an RxJava Action0, so a callback with no arguments
 * runs that presenter's handleTerminated.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action0;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$8 implements Action0 {
    /**
     * The presenter captured at construction; each factory call yields a fresh wrapper that holds
     * it.
     */
    private final NotificationScreen.MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$8(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    public static Action0 lambdaFactory$(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$8(messageNotificationPresenter);
    }

    @Override
    public void call() {
        this.arg$1.handleTerminated();
    }
}
