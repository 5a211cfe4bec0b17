/*
 * Turns an RxJava Action1 into a call of onErrorForKey on one MessageNotificationPresenter,
 * passing a String fixed at creation together with each value cast to a Throwable.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$34 implements Action1 {
    private final MessageNotificationPresenter arg$1;
    /**
     * This String is captured once, so every error this wrapper receives is reported with the same
     * key.
     */
    private final String arg$2;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$34(MessageNotificationPresenter messageNotificationPresenter, String str) {
        this.arg$1 = messageNotificationPresenter;
        this.arg$2 = str;
    }

    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter, String str) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$34(messageNotificationPresenter, str);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable throws ClassCastException before onErrorForKey runs.
        this.arg$1.onErrorForKey(this.arg$2, (Throwable) obj);
    }
}
