package com.velvivia.drivemode.commons.notification.utils;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.drivemode.commons.notification.entity.StatusBarNotification;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.yokomark.remoteview.reader.RemoteViewsReader;
import jp.yokomark.remoteview.reader.action.RemoteViewsAction;
import jp.yokomark.remoteview.reader.action.SetOnClickPendingIntentAction;

import rx.functions.Func2;

import timber.log.Timber;

/**
 * Contains utility methods to be used with {@link StatusBarNotification} instances.
 */
public final class NotificationUtils {

    /**
     * Maps a notification's package name to a function that extracts a PendingIntent from it.
     * Packages with no entry get no action.
     */
    private static Map<String, Func2<Context, StatusBarNotification, PendingIntent>> pendingIntentResolvers;

    /* =========================== [ Static Initializer ] ==================================================== */

    static {
        final Map<String, Func2<Context, StatusBarNotification, PendingIntent>> map = new HashMap<>();
        // For this package, the first click PendingIntent among the expanded view's actions is
        // used. A null notification yields null.
        map.put("com.google.android.apps.maps", (context, statusBarNotification) -> {
            if (statusBarNotification != null) {
                for (RemoteViewsAction action : RemoteViewsReader.read(context, statusBarNotification.getNotification().bigContentView).getActions()) {
                    if (action instanceof SetOnClickPendingIntentAction) {
                        return ((SetOnClickPendingIntentAction) action).getPendingIntent();
                    }
                }
            }
            return null;
        });

        // The table is made read-only after filling, so the resolvers cannot change once the class
        // is loaded.
        pendingIntentResolvers = Collections.unmodifiableMap(map);
    }

    /* =========================== [ Constructors ] ========================================================== */

    /**
     * Prevents instantiation
     *
     * @throws AssertionError if instantiated.
     */
    private NotificationUtils() {
        throw new AssertionError("no instance!");
    }

    /* =========================== [ Methods ] =============================================================== */

    /**
     * Sends an action for each of the passed {@link StatusBarNotification} objects, if a {@link android.app.PendingIntent}
     * is defined for the type of notification.
     *
     * @param context       A Context
     * @param notifications A {@link StatusBarNotification} Collection
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void sendNotificationActions(Context context, Collection<StatusBarNotification> notifications) {
        // The collection must not be null. An empty one sends nothing.
        for (StatusBarNotification notification : notifications) {
            // determine strategy for sending notification action
            PendingIntent pendingIntent = null;
            final Func2<Context, StatusBarNotification, PendingIntent> func = pendingIntentResolvers.get(notification.getPackageName());
            if (func != null) {
                pendingIntent = func.call(context, notification);
            }

            // send notification action if we have a intent to send
            if (pendingIntent != null) {
                try {
                    Timber.d("Sending PendingIntent %s", PendingIntentUtils.toDebugString(pendingIntent));
                    // A cancelled intent is only logged, so one failing notification does not stop
                    // the loop for the rest.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    Timber.e(e, "Error shutdown navigation app via Notification Action");
                }
            }
        }
    }

    /**
     * Determines if a {@link StatusBarNotification} is a navigation notification we handle.
     *
     * @param notification A {@link StatusBarNotification}
     * @return {@code true} if the {@link StatusBarNotification} is a handled navigation notification, {@code false} otherwise.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isNavigationNotification(StatusBarNotification notification) {
        boolean result = false;
        // Switching on a null String throws NullPointerException, so the notification must carry a
        // package name.
        switch (notification.getPackageName()) {
            case "com.google.android.apps.maps":
                // Only id 1 from this package counts as navigation. Other ids from the same app
                // return false.
                result = notification.getId() == 1;
                break;
            default:
                break;
        }
        return result;
    }
}
