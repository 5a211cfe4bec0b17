/*
 * Wraps one MessageNotificationPresenter as an RxJava Action1. call casts each value to
 * OverlayNotificationManager.VisibilityState and passes it, together with that presenter, to the
 * static access$7700. A value of another type fails at the cast with ClassCastException.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;

import rx.functions.Action1;

final class NotificationScreen$MessageNotificationPresenter$$Lambda$1 implements Action1 {
    private final NotificationScreen.MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$1(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    /**
     * Creates a new wrapper on every call, since each wrapper keeps the presenter it was given.
     */
    public static Action1 lambdaFactory$(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$1(messageNotificationPresenter);
    }

    @Override
    public void call(Object obj) {
        NotificationScreen.MessageNotificationPresenter.access$7700(this.arg$1, (OverlayNotificationManager.VisibilityState) obj);
    }
}
