/*
 * Hands each Throwable that reaches this RxJava Action1 to the static
 * MessageNotificationPresenter.access$2900. The wrapper captures nothing, so lambdaFactory$ always
 * returns the single instance built at class load.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import rx.functions.Action1;

final class NotificationScreen$MessageNotificationPresenter$$Lambda$10 implements Action1 {
    private static final NotificationScreen$MessageNotificationPresenter$$Lambda$10 instance = new NotificationScreen$MessageNotificationPresenter$$Lambda$10();

    private NotificationScreen$MessageNotificationPresenter$$Lambda$10() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        NotificationScreen.MessageNotificationPresenter.access$2900((Throwable) obj);
    }
}
