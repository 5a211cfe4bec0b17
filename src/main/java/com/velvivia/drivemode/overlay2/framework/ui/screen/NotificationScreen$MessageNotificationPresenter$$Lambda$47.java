/*
 * Wraps the presenter's no-argument C method as an RxJava Action0, so running call invokes C on
 * the presenter stored at creation.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action0;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$47 implements Action0 {
    /**
     * Holds the single presenter on which C is invoked.
     */
    private final MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$47(MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    /**
     * Each call returns a new Action0 bound to the presenter passed in.
     */
    public static Action0 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$47(messageNotificationPresenter);
    }

    /**
     * No argument is received, so C runs with only the presenter's own state.
     */
    public void call() {
        this.arg$1.C();
    }
}
