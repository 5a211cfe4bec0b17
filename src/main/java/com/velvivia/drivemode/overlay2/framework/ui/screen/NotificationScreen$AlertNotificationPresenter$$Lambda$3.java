/*
 * Exposes the static AlertNotificationPresenter.access$1600 as an RxJava Func1 over
 * PhoneAppManager.ChangedState values, and returns whatever that method returns. The function
 * holds no state, so a single shared instance is handed out.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.phone.model.PhoneAppManager;

import rx.functions.Func1;

final class NotificationScreen$AlertNotificationPresenter$$Lambda$3 implements Func1 {
    private static final NotificationScreen$AlertNotificationPresenter$$Lambda$3 instance = new NotificationScreen$AlertNotificationPresenter$$Lambda$3();

    private NotificationScreen$AlertNotificationPresenter$$Lambda$3() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * The input is cast before the call, so a value that is not a ChangedState fails with
     * ClassCastException instead of reaching access$1600.
     */
    @Override
    public Object call(Object obj) {
        return NotificationScreen.AlertNotificationPresenter.access$1600((PhoneAppManager.ChangedState) obj);
    }
}
