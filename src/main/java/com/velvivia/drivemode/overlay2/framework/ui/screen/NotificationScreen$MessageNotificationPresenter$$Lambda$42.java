/*
 * Packages a MessageNotificationPresenter and a String into an RxJava Action0, so that calling it
 * later runs the presenter's e method with that String.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action0;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$42 implements Action0 {
    private final MessageNotificationPresenter arg$1;
    /**
     * The String is captured when the action is made, so e gets the value from factory time, not
     * from when call runs.
     */
    private final String arg$2;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$42(MessageNotificationPresenter messageNotificationPresenter, String str) {
        this.arg$1 = messageNotificationPresenter;
        this.arg$2 = str;
    }

    /**
     * Each call creates a new action holding this particular presenter and String pair.
     */
    public static Action0 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter, String str) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$42(messageNotificationPresenter, str);
    }

    /**
     * The stored String is passed unchanged, null included.
     */
    public void call() {
        this.arg$1.e(this.arg$2);
    }
}
