/*
 * Turns a no-argument RxJava callback into a call of onKeyCompleted on one
 * MessageNotificationPresenter, passing a String that was fixed when the wrapper was made.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action0;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$35 implements Action0 {
    private final MessageNotificationPresenter arg$1;
    /**
     * The String is captured once at construction, so every call passes this same value, even if
     * the caller's variable changes later.
     */
    private final String arg$2;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$35(MessageNotificationPresenter messageNotificationPresenter, String str) {
        this.arg$1 = messageNotificationPresenter;
        this.arg$2 = str;
    }

    /**
     * A new wrapper is made on each call, because each pairs its own presenter with its own
     * String.
     */
    public static Action0 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter, String str) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$35(messageNotificationPresenter, str);
    }

    @Override
    public void call() {
        this.arg$1.onKeyCompleted(this.arg$2);
    }
}
