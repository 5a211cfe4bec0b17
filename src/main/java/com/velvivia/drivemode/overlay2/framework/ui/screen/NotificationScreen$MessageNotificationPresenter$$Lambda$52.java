/*
 * Pairs a MessageNotificationPresenter and a Destination fixed at creation with a
 * RegisteredApplication supplied later, and calls the presenter's a method with the stored
 * Destination followed by the incoming application.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;

import rx.functions.Action1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$52 implements Action1 {
    private final MessageNotificationPresenter arg$1;
    /**
     * The same Destination is reused on every call, so one action always serves a single
     * Destination.
     */
    private final Destination arg$2;

    private NotificationScreen$MessageNotificationPresenter$$Lambda$52(MessageNotificationPresenter messageNotificationPresenter, Destination destination) {
        this.arg$1 = messageNotificationPresenter;
        this.arg$2 = destination;
    }

    /**
     * Each call builds a new action, keeping actions for different Destinations independent.
     */
    public static Action1 lambdaFactory$(MessageNotificationPresenter messageNotificationPresenter, Destination destination) {
        return new NotificationScreen$MessageNotificationPresenter$$Lambda$52(messageNotificationPresenter, destination);
    }

    /**
     * The incoming value must be a RegisteredApplication or null; any other type throws
     * ClassCastException.
     */
    public void call(Object obj) {
        this.arg$1.a(this.arg$2, (RegisteredApplication) obj);
    }
}
