/*
 * Captures a MessageNotificationPresenter, a Message and a String, then on each incoming Void
 * value calls the presenter's three-argument a method with the stored Message and String plus that
 * value.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$53 implements Action1 {
    private final MessageNotificationPresenter arg$1;
    /**
     * The Message and String are both fixed when the action is created, so every call reuses the
     * same pair.
     */
    private final Message arg$2;
    private final String arg$3;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$53(MessageNotificationPresenter messageNotificationPresenter, Message message, String str) {
        this.arg$1 = messageNotificationPresenter;
        this.arg$2 = message;
        this.arg$3 = str;
    }

    /**
     * A new action is produced for each presenter, Message and String combination.
     */
    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter, Message message, String str) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$53(messageNotificationPresenter, message, str);
    }

    /**
     * The Void parameter carries no data and serves only to trigger the call, and a non-Void value
     * fails the cast.
     */
    public void call(Object obj) {
        this.arg$1.a(this.arg$2, this.arg$3, (Void) obj);
    }
}
