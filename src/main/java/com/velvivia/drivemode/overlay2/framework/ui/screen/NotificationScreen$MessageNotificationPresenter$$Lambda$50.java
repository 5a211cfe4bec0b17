/*
 * Binds a MessageNotificationPresenter to an RxJava Action1 so that each List received is handed
 * to that presenter's single-argument a method.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$50 implements Action1 {
    /**
     * The target presenter is captured once and used by every call.
     */
    private final MessageNotificationPresenter arg$1;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$50(MessageNotificationPresenter messageNotificationPresenter) {
        this.arg$1 = messageNotificationPresenter;
    }

    /**
     * Each call builds a separate action around the given presenter.
     */
    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$50(messageNotificationPresenter);
    }

    /**
     * The cast is to a raw List, so element types are not checked here; a mismatch surfaces only
     * when the elements are read.
     */
    public void call(Object obj) {
        this.arg$1.a((List) obj);
    }
}
