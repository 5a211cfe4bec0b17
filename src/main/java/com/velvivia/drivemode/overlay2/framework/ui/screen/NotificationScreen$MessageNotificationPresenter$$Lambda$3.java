/*
 * Maps each PhoneAppManager.ChangedState through the static access$2400 of
 * MessageNotificationPresenter and returns what it gives, so it can be used as an RxJava Func1
 * step.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.MessageNotificationPresenter;
import com.velvivia.drivemode.phone.model.PhoneAppManager.ChangedState;

import rx.functions.Func1;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$$Lambda$3 implements Func1 {
    /**
     * Holds no state, so one shared object is enough, and lambdaFactory$ returns it every time.
     */
    private static final NotificationScreen$MessageNotificationPresenter$$Lambda$3 instance = new NotificationScreen$MessageNotificationPresenter$$Lambda$3();

    private NotificationScreen$MessageNotificationPresenter$$Lambda$3() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A value that is not a ChangedState throws ClassCastException here.
        return MessageNotificationPresenter.access$2400((ChangedState) obj);
    }
}
