/*
 * Turns a no-argument RxJava callback into a call of onActionCompleted on one
 * MessageNotificationPresenter, so that method can be passed wherever an Action0 is expected.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action0;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$13 implements Action0 {
    /**
     * This is the presenter given to the factory, and every call goes to this same instance.
     */
    private final MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$13(MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    /**
     * A new wrapper is made on each call, because each one holds its own presenter.
     */
    public static Action0 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$13(messageNotificationPresenter);
    }

    @Override
    public void call() {
        this.arg$1.onActionCompleted();
    }
}
