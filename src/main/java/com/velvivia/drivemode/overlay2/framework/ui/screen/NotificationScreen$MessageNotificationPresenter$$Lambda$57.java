/*
 * Adapts the static handler access$7100 to RxJava's Action1, forwarding each received value to it
 * as a Throwable.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$57 implements Action1 {
    /**
     * Stateless, so a single shared instance is enough.
     */
    private static final NotificationScreen$MessageNotificationPresenter$$Lambda$57 instance;

    static {
        instance = new NotificationScreen$MessageNotificationPresenter$$Lambda$57();
    }

    private NotificationScreen$MessageNotificationPresenter$$Lambda$57() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    /**
     * A value that is not a Throwable fails the cast with ClassCastException before the handler
     * runs.
     */
    public void call(Object obj) {
        MessageNotificationPresenter.access$7100((Throwable) obj);
    }
}
