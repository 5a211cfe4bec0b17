/*
 * Wraps five shared-preferences entries behind typed accessors that create builds once, and each
 * getter reads the stored value when it is called. The listener-error flag is exposed only as an
 * RxJava 2 stream, and the decline count is the one numeric entry, changed here only by
 * incrementing it.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observable;

/**
 * Notification listener and status bar notification settings.
 */
public class NotificationConfig {

    private final Preference<Boolean> rebindDone;

    private final Preference<Boolean> listenerErrorDismissed;

    private final Preference<Integer> accessDeclineCount;

    private final Preference<Boolean> restoreEnabled;

    private final Preference<Boolean> incomingMessagesEnabled;

    /**
     * Restoring status bar notifications and receiving messages are on until turned off; the
     * other values start false or 0.
     */
    private NotificationConfig(RxSharedPreferences rxSharedPreferences) {
        rebindDone = rxSharedPreferences.getBoolean("notification_listener_rebind_done", false);
        listenerErrorDismissed = rxSharedPreferences.getBoolean("notification_listener_error_dismissed", false);
        accessDeclineCount = rxSharedPreferences.getInteger("notification_access_decline_count", 0);
        restoreEnabled = rxSharedPreferences.getBoolean("status_bar_notifications_restore", true);
        incomingMessagesEnabled = rxSharedPreferences.getBoolean("incoming_messages_enabled", true);
    }

    public static NotificationConfig create(RxSharedPreferences rxSharedPreferences) {
        return new NotificationConfig(rxSharedPreferences);
    }

    /**
     * Reads false until setRebindDone stores true, and nothing in this class resets it.
     */
    public boolean isRebindDone() {
        return rebindDone.get();
    }

    public void setRebindDone(boolean done) {
        rebindDone.set(done);
    }

    /**
     * RxJavaInterop converts the preference library's RxJava 1 observable into an RxJava 2
     * Observable, so callers never handle the older type.
     */
    public Observable<Boolean> observeListenerErrorDismissed() {
        return RxJavaInterop.toV2Observable(listenerErrorDismissed.asObservable());
    }

    /**
     * Returns 0 when nothing has been stored yet, because 0 is the default given in the
     * constructor.
     */
    public int getDeclineCount() {
        return accessDeclineCount.get();
    }

    /**
     * Reads and then writes, so a stored 1 becomes 2.
     */
    public void incrementDeclineCount() {
        accessDeclineCount.set(accessDeclineCount.get() + 1);
    }

    public boolean isRestoreEnabled() {
        return restoreEnabled.get();
    }

    public boolean isIncomingMessagesEnabled() {
        return incomingMessagesEnabled.get();
    }
}
