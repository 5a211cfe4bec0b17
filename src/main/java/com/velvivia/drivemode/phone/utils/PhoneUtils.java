/*
 * Finds and fires the answer action of an incoming-call notification posted by one of a fixed set
 * of dialer packages, and also reads a normalized call state and SIM readiness.
 * canAnswerFromNotifications and answerFromNotifications walk the same notifications with the same
 * filters. The first only checks whether an answer PendingIntent can be found; the second sends
 * it. Each notification is tried first through its Notification.Action list and then through the
 * click handlers in its content RemoteViews, and the first match wins. DIALER_PACKAGES is built
 * once in the static block and shared read-only by every check.
 */
package com.velvivia.drivemode.phone.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.android.commons.utils.TelephonyUtils;
import com.velvivia.drivemode.commons.notification.entity.StatusBarNotification;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jp.yokomark.remoteview.reader.RemoteViewsReader;
import jp.yokomark.remoteview.reader.action.RemoteViewsAction;
import jp.yokomark.remoteview.reader.action.SetOnClickPendingIntentAction;

import timber.log.Timber;

/**
 * Phone-specific constants and utilities
 */
public class PhoneUtils {

    /**
     * Package names whose notifications are treated as call notifications. It is filled in the
     * static initializer and wrapped as unmodifiable, so it is fixed once the class has loaded.
     */
    private static final Set<String> DIALER_PACKAGES;

    /**
     * Returns the call state, removing the offset of 100 that LGE devices add to it.
     *
     * @see TelephonyManager#getCallState()
     */
    public static int getNormalizedCallState(TelephonyManager telephonyManager) {
        int callState = telephonyManager.getCallState();
        // This applies only on devices whose manufacturer string equals the checked value: a
        // reported state of 100 or more has 100 subtracted, so 101 becomes 1. On other devices 101
        // is left as is and fails the range check below.
        if ("LGE".equals(Build.MANUFACTURER) && callState >= 100) {
            callState = callState - 100;
        }
        // Accepted results are 0, 1 and 2, matching TelephonyManager's idle, ringing and offhook
        // constants. Anything else, including a value that still carries the offset, throws
        // instead of being returned.
        if (callState < 0 || callState > 2) {
            throw new IllegalStateException("Invalid state: " + callState);
        }

        return callState;
    }

    /**
     * @return true if the device is voice capable and the SIM card is ready, otherwise false
     */
    public static boolean isSimReady(Context context, TelephonyManager telephonyManager) {
        // Short-circuits: the SIM state is only read when TelephonyUtils reports the device as
        // voice capable.
        return TelephonyUtils.isVoiceCapable(context)
                && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * @see Notification.Action
     */
    @TargetApi(19)
    public static boolean answerViaNotificationAction(Context context, StatusBarNotification notification) {
        // A null intent means no answer action was found, and the method returns false without
        // sending anything.
        final PendingIntent replyActionIntent = getAnswerViaNotificationActionIntent(context, notification);
        if (replyActionIntent != null) {
            try {
                // On API 24 and later the log prints n/a instead of the wrapped Intent.
                Timber.d("Sending PendingIntent via Notification %s %s", replyActionIntent,
                        (android.os.Build.VERSION.SDK_INT < 24) ?
                                PendingIntentUtils.getIntent(replyActionIntent) : "n/a");
                // Returning true only means the PendingIntent was sent, not that the call was
                // answered. A cancelled intent is logged and falls through to false.
                replyActionIntent.send();
                return true;
            } catch (PendingIntent.CanceledException e) {
                Timber.e(e, "Error answering call via Notification Action");
            }
        }
        return false;
    }

    /**
     * Answer call from one of the specified notifications
     *
     * @return true if call has been answered successfully
     */
    @TargetApi(19)
    public static boolean answerFromNotifications(Context context, Collection<StatusBarNotification> notifications) {
        // Notifications are visited in the collection's iteration order, and the first one that
        // yields a sent answer intent stops the loop. Notifications from packages outside
        // DIALER_PACKAGES are ignored.
        for (StatusBarNotification notification : notifications) {
            if (isDialerPackage(notification.getPackageName())) {
                // Skip missed call notifications
                if ("MissedCallNotifier".equals(notification.getTag())) {
                    continue;
                }
                // The notification action path is tried first; the RemoteView path only runs when
                // no action was found or sending it failed.
                if (answerViaNotificationAction(context, notification) || answerViaRemoteView(context, notification)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive membership test. A null name gives false, since the backing HashSet
     * accepts null lookups.
     */
    public static boolean isDialerPackage(final String packageName) {
        return DIALER_PACKAGES.contains(packageName);
    }

    @TargetApi(19)
    public static boolean answerViaRemoteView(Context context, StatusBarNotification notification) {
        final PendingIntent activityPendingIntent = getAnswerViaRemoteViewIntent(context, notification);
        if (activityPendingIntent != null) {
            try {
                Timber.d("Sending PendingIntent via RemoteView %s %s", activityPendingIntent,
                        (android.os.Build.VERSION.SDK_INT < 24) ?
                                PendingIntentUtils.getIntent(activityPendingIntent) : "n/a");
                // Same send-and-report contract as answerViaNotificationAction, but the
                // PendingIntent comes from the click handlers of the notification's content view.
                activityPendingIntent.send();
                return true;
            } catch (PendingIntent.CanceledException e) {
                Timber.e(e, "Error answering call via RemoteView");
            }
        }
        return false;
    }

    /**
     * @param notifications list of notification extracted from notification manager
     * @return true if user would be able to answer the call otherwise false
     */
    public static boolean canAnswerFromNotifications(Context context, Collection<StatusBarNotification> notifications) {
        // Mirrors the filters and order of answerFromNotifications without sending anything, so
        // true here means the same walk would find an intent to send.
        for (StatusBarNotification notification : notifications) {
            boolean isDialerPackage = isDialerPackage(notification.getPackageName());
            Timber.d("canAnswerViaNotification: notification package %s = %b", notification.getPackageName(), isDialerPackage);
            if (!isDialerPackage) {
                continue;
            }
            Timber.d("canAnswerViaNotification: %s checking...", notification.getPackageName());
            // Skip missed call notifications
            if ("MissedCallNotifier".equals(notification.getTag())) {
                continue;
            }
            if (hasAnswerViaNotification(context, notification) || hasAnswerViaRemoteView(context, notification)) {
                return true;
            }
            Timber.d("canAnswerViaNotification: %s no luck!", notification.getPackageName());
        }
        return false;
    }

    @TargetApi(19)
    private static boolean hasAnswerViaNotification(Context context, StatusBarNotification notification) {
        // Runs the full lookup and discards the result; only whether it is non-null matters.
        final PendingIntent pendingIntent = getAnswerViaNotificationActionIntent(context, notification);
        return pendingIntent != null;
    }

    @TargetApi(19)
    private static PendingIntent getAnswerViaNotificationActionIntent(Context context, StatusBarNotification notification) {
        // A null notification and a missing actions array both yield null, so callers see the same
        // result as when nothing matches.
        if (notification == null) {
            return null;
        }
        if (notification.getNotification().actions == null) {
            return null;
        }
        // Actions are checked in array order and the first match is returned.
        for (Notification.Action action : notification.getNotification().actions) {
            // From API 24 the action is matched by its visible title rather than by reading the
            // Intent behind its PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Match the action by its title instead of the wrapped intent
                Timber.d("getAnswerViaNotificationActionIntent for Nougat: actionName=%s; tag=%s", action.title,
                        notification.getTag());

                String actionAnswerResource;
                // The expected title depends on the posting package. The two dialer packages
                // listed here have their own notification_action_answer string looked up through
                // ResourceUtils, and every other package is compared against the literal Answer.
                switch (notification.getPackageName()) {
                    case "com.google.android.dialer": // Google Dialer
                    case "com.android.dialer":
                        actionAnswerResource = ResourceUtils.getString(context, notification.getPackageName(), "notification_action_answer");
                        Timber.d("getAnswerViaNotificationActionIntent: actionAnswerResource=%s; packageName=%s", actionAnswerResource,
                                notification.getPackageName());
                        // If that lookup gives null, the literal Answer is used, so the comparison
                        // below always has a non-null target.
                        if (actionAnswerResource == null) {
                            actionAnswerResource = "Answer";
                        }
                        break;
                    default:
                        actionAnswerResource = "Answer";
                        break;
                }

                // Exact, case-sensitive equality on the title's string form: a title of answer
                // would not match Answer. An empty or null title is rejected before toString is
                // called.
                if (!TextUtils.isEmpty(action.title) && action.title.toString().equals(actionAnswerResource)) {
                    Timber.d("getAnswerViaNotificationActionIntent for Nougat: found intent! actionName=%s; actionIntent=%s", action.title,
                            action.actionIntent);
                    return action.actionIntent;
                } else {
                    Timber.d("getAnswerViaNotificationActionIntent for Nougat: no luck");
                }
            } else {
                // Before API 24 the wrapped Intent is extracted from the PendingIntent, and its
                // action string is inspected instead of the title.
                Intent contentIntent = PendingIntentUtils.getIntent(action.actionIntent);
                Timber.d("getAnswerViaNotificationActionIntent: actionName=%s; tag=%s; contentIntent=%s", action.title,
                        notification.getTag(), contentIntent);
                if (contentIntent != null) {
                    String contentAction = contentIntent.getAction();
                    Timber.d("Notification Action Intent action: %s (pending=%s, content=%s)",
                            contentAction, action.actionIntent.toString(), contentIntent);
                    // Case-insensitive substring test: any action whose lower-cased string
                    // contains answer matches, for example one ending in .ANSWER_CALL.
                    if (contentAction != null && contentAction.toLowerCase().contains("answer")) {
                        return action.actionIntent;
                    }
                }
            }
        }
        Timber.d("getAnswerViaNotificationActionIntent: no luck");

        return null;
    }

    @TargetApi(19)
    private static boolean hasAnswerViaRemoteView(Context context, StatusBarNotification notification) {
        final PendingIntent pendingIntent = getAnswerViaRemoteViewIntent(context, notification);
        return pendingIntent != null;
    }

    @TargetApi(19)
    private static PendingIntent getAnswerViaRemoteViewIntent(Context context, StatusBarNotification notification) {
        if (notification != null) {
            // Parses the content RemoteViews with RemoteViewsReader and scans its recorded
            // actions; only click handlers carry a PendingIntent worth checking.
            for (RemoteViewsAction action : RemoteViewsReader.read(context, notification.getNotification().contentView).getActions()) {
                if (action instanceof SetOnClickPendingIntentAction) {
                    final Intent contentIntent = ((SetOnClickPendingIntentAction) action).getIntent();
                    if (contentIntent == null) {
                        return null;
                    }
                    final String contentAction = contentIntent.getAction();
                    Timber.d("Notification RemoteView PendingIntent action: %s (%s)",
                            contentAction, ((SetOnClickPendingIntentAction) action).getPendingIntent());
                    // Same lower-cased substring rule as the pre-API-24 notification action check.
                    // The returned value is the handler's PendingIntent, not its Intent.
                    if (contentAction != null && contentAction.toLowerCase().contains("answer")) {
                        return ((SetOnClickPendingIntentAction) action).getPendingIntent();
                    }
                }
            }
            Timber.d("getAnswerViaRemoteViewIntent: no luck");
        }
        return null;
    }

    static {
        // Four package names: the platform phone and in-call UI packages, plus the same two dialer
        // packages that get a resource-based title lookup above.
        Set<String> dialerPackageNames = new HashSet<>();
        dialerPackageNames.add("com.android.phone");
        dialerPackageNames.add("com.android.incallui");
        dialerPackageNames.add("com.google.android.dialer");
        dialerPackageNames.add("com.android.dialer");
        // Wrapping makes the shared set read-only for every later caller.
        DIALER_PACKAGES = Collections.unmodifiableSet(dialerPackageNames);
    }
}
