/*
 * Packages a MessageNotificationPresenter with a Message and a String into an RxJava Action0, so
 * running call invokes the presenter's two-argument a method with that stored pair.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action0;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$55 implements Action0 {
    private final MessageNotificationPresenter arg$1;
    /**
     * The Message and String are fixed at creation, and each later call passes exactly these
     * values.
     */
    private final Message arg$2;
    private final String arg$3;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$55(MessageNotificationPresenter messageNotificationPresenter, Message message, String str) {
        this.arg$1 = messageNotificationPresenter;
        this.arg$2 = message;
        this.arg$3 = str;
    }

    /**
     * Each call returns a fresh Action0 for the given presenter, Message and String.
     */
    public static Action0 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter, Message message, String str) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$55(messageNotificationPresenter, message, str);
    }

    /**
     * No argument arrives, so the captured Message and String are the only input a receives.
     */
    public void call() {
        this.arg$1.a(this.arg$2, this.arg$3);
    }
}
