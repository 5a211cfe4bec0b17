/*
 * Turns an RxJava Action1 into a call of onListUpdated on one MessageNotificationPresenter and
 * passes each value on as a List.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$22 implements Action1 {
    /**
     * This is the presenter given to the factory, and every call goes to it.
     */
    private final MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$22(MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$22(messageNotificationPresenter);
    }

    @Override
    public void call(Object obj) {
        // The cast uses the raw List type, so the element type is not checked here, and a value
        // that is not a List throws ClassCastException.
        this.arg$1.onListUpdated((List) obj);
    }
}
