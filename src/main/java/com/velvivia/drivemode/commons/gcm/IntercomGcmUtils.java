/*
 * Recognizes intents whose data URI path begins with the segment "intercom_sdk" followed by at
 * least one more segment, and applies the same check to an activity's launch intent.
 */
package com.velvivia.drivemode.commons.gcm;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public final class IntercomGcmUtils {

    private IntercomGcmUtils() {
        throw new AssertionError("no instance");
    }

    public static boolean isIntercomActivity(Activity activity) {
        return activity != null && isIntercomIntent(activity.getIntent());
    }

    public static boolean isIntercomIntent(Intent intent) {
        // An intent relaunched from the recent-tasks history is rejected before its URI is looked
        // at, even if the path would match.
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return false;
        }
        if (intent != null && intent.getData() != null) {
            List<String> segments = intent.getData().getPathSegments();
            // "/intercom_sdk/x" has two segments and matches; "/intercom_sdk" alone has one and
            // does not.
            if (segments.size() > 1 && segments.get(0).equals("intercom_sdk")) {
                return true;
            }
        }
        return false;
    }
}
