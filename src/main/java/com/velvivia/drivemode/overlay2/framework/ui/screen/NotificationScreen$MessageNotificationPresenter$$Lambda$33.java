/*
 * Turns an RxJava Action1 into a call of onResultsForKey on one MessageNotificationPresenter,
 * passing a String fixed at creation together with each value cast to a List.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$33 implements Action1 {
    private final MessageNotificationPresenter arg$1;
    /**
     * This String is captured once, so every List this wrapper receives is paired with the same
     * key.
     */
    private final String arg$2;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$33(MessageNotificationPresenter messageNotificationPresenter, String str) {
        this.arg$1 = messageNotificationPresenter;
        this.arg$2 = str;
    }

    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter, String str) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$33(messageNotificationPresenter, str);
    }

    @Override
    public void call(Object obj) {
        // The cast uses the raw List type, so the element type is not checked here, and a value
        // that is not a List throws ClassCastException.
        this.arg$1.onResultsForKey(this.arg$2, (List) obj);
    }
}
