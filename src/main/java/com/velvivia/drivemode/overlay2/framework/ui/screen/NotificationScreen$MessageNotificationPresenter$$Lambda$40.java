/*
 * Ties a MessageNotificationPresenter to an RxJava Action1, so each value received is cast to
 * Throwable and passed to that presenter's g method.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$40 implements Action1 {
    /**
     * The target presenter is fixed at construction.
     */
    private final MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$40(MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    /**
     * Each call creates a separate action bound to the given presenter.
     */
    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$40(messageNotificationPresenter);
    }

    /**
     * Any value that is not a Throwable fails the cast before g is reached.
     */
    public void call(Object obj) {
        this.arg$1.g((Throwable) obj);
    }
}
