/*
 * Merges a String and a Message into a single value through the held presenter's
 * combineWithMessage, exposed as an RxJava Func2. The result is returned unchanged. This shape
 * suits operators that pair items from two streams.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.message.entity.Message;

import rx.functions.Func2;

final class NotificationScreen$MessageNotificationPresenter$$Lambda$12 implements Func2 {
    private final NotificationScreen.MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$12(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    public static Func2 lambdaFactory$(NotificationScreen.MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$12(messageNotificationPresenter);
    }

    /**
     * The first argument must be a String and the second a Message, and the casts enforce that
     * order. Passing them swapped throws ClassCastException.
     */
    @Override
    public Object call(Object obj, Object obj2) {
        return this.arg$1.combineWithMessage((String) obj, (Message) obj2);
    }
}
