/*
 * Packages one NotificationScreen$MessageNotificationPresenter$1 object as a Runnable whose run
 * calls that object's execute.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

final /* synthetic */ class NotificationScreen$MessageNotificationPresenter$1$$Lambda$1 implements Runnable {
    /**
     * The captured target. run does nothing but call execute, so the thread that runs the work is
     * whichever thread runs this Runnable.
     */
    private final NotificationScreen$MessageNotificationPresenter$1 arg$1;

    private NotificationScreen$MessageNotificationPresenter$1$$Lambda$1(NotificationScreen$MessageNotificationPresenter$1 notificationScreen$MessageNotificationPresenter$1) {
        this.arg$1 = notificationScreen$MessageNotificationPresenter$1;
    }

    public static Runnable lambdaFactory$(NotificationScreen$MessageNotificationPresenter$1 notificationScreen$MessageNotificationPresenter$1) {
        return new NotificationScreen$MessageNotificationPresenter$1$$Lambda$1(notificationScreen$MessageNotificationPresenter$1);
    }

    @Override
    public void run() {
        this.arg$1.execute();
    }
}
