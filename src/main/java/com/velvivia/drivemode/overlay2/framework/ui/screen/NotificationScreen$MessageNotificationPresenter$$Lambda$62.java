/*
 * Adapts an RxJava Action1 error callback to one MessageNotificationPresenter. lambdaFactory$
 * captures the presenter, and each call casts the received object to Throwable and passes it to
 * that presenter's handleError.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$62 implements Action1 {
    private final NotificationScreen.MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$62(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    public static Action1 lambdaFactory$(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$62(messageNotificationPresenter);
    }

    @Override
    public void call(Object ex) {
        // An argument that is not a Throwable fails here with ClassCastException before
        // handleError runs.
        this.arg$1.handleError((Throwable) ex);
    }
}
