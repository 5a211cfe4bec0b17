/*
 * Binds one MessageNotificationPresenter to an RxJava Action1, so each
 * PhoneAppManager.ChangedState passed to call is handed to that presenter's a method.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$4 implements Action1 {
    /**
     * This is the presenter captured at creation, and every call goes to this same instance.
     */
    private final MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$4(MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    /**
     * A new action is returned on each call because each one holds its own presenter reference.
     */
    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$4(messageNotificationPresenter);
    }

    /**
     * The cast throws ClassCastException for any value that is not a PhoneAppManager.ChangedState.
     */
    public void call(Object obj) {
        this.arg$1.a((PhoneAppManager.ChangedState) obj);
    }
}
