/*
 * Turns a value passed to an RxJava Action1 into a call of the static
 * MessageNotificationPresenter.logResult, after casting it to Boolean.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$9 implements Action1 {
    /**
     * Stateless, so every lambdaFactory$ call returns this same instance.
     */
    private static final NotificationScreen$MessageNotificationPresenter$$Lambda$9 instance = new NotificationScreen$MessageNotificationPresenter$$Lambda$9();

    private NotificationScreen$MessageNotificationPresenter$$Lambda$9() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        NotificationScreen.MessageNotificationPresenter.logResult((Boolean) obj);
    }
}
