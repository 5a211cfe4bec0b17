/*
 * Forwards a Throwable from an RxJava Action1 callback to the static
 * MessageNotificationPresenter.logError.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$7 implements Action1 {
    /**
     * Captures no state, so this one shared instance serves every caller of lambdaFactory$.
     */
    private static final NotificationScreen$MessageNotificationPresenter$$Lambda$7 instance = new NotificationScreen$MessageNotificationPresenter$$Lambda$7();

    private NotificationScreen$MessageNotificationPresenter$$Lambda$7() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object th) {
        NotificationScreen.MessageNotificationPresenter.logError((Throwable) th);
    }
}
