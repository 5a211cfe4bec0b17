/*
 * Combines a MessageNotificationPresenter and a Destination fixed when the action is created with
 * a Boolean supplied later, calling the presenter's two-argument a method with the stored
 * Destination first and the incoming Boolean second.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$45 implements Action1 {
    private final MessageNotificationPresenter arg$1;
    /**
     * The Destination captured at creation is passed on every call, however many Booleans arrive.
     */
    private final Destination arg$2;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$45(MessageNotificationPresenter messageNotificationPresenter, Destination destination) {
        this.arg$1 = messageNotificationPresenter;
        this.arg$2 = destination;
    }

    /**
     * Each action is new, so different Destinations give independent actions.
     */
    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter, Destination destination) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$45(messageNotificationPresenter, destination);
    }

    /**
     * The incoming value must be a Boolean or null, otherwise the cast throws ClassCastException.
     */
    public void call(Object obj) {
        this.arg$1.a(this.arg$2, (Boolean) obj);
    }
}
