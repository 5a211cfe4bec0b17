/*
 * Wraps one MessageNotificationPresenter as an RxJava Action0, so a completion callback with no
 * arguments becomes a call to that presenter's handleCompleted.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action0;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$63 implements Action0 {
    private final NotificationScreen.MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$63(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    /**
     * Each call builds a new wrapper bound to the given presenter; no instance is shared between
     * presenters.
     */
    public static Action0 lambdaFactory$(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$63(messageNotificationPresenter);
    }

    @Override
    public void call() {
        this.arg$1.handleCompleted();
    }
}
