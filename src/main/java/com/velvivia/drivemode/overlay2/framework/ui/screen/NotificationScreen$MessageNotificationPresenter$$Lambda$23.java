/*
 * Turns an RxJava Action1 into a call of onListUpdateError on one MessageNotificationPresenter and
 * passes each value on as a Throwable.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$23 implements Action1 {
    /**
     * This is the presenter given to the factory, and every call goes to it.
     */
    private final MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$23(MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$23(messageNotificationPresenter);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable throws ClassCastException before onListUpdateError runs.
        this.arg$1.onListUpdateError((Throwable) obj);
    }
}
