/*
 * Turns the held presenter's onCompleted into an RxJava Action0, which takes no argument and suits
 * a completion callback. Every factory call builds a new wrapper bound to the presenter passed in.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action0;

final class NotificationScreen$MessageNotificationPresenter$$Lambda$11 implements Action0 {
    private final NotificationScreen.MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$11(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    public static Action0 lambdaFactory$(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$11(messageNotificationPresenter);
    }

    /**
     * Nothing is cast or checked here, so any failure can only come from onCompleted itself.
     */
    @Override
    public void call() {
        this.arg$1.onCompleted();
    }
}
