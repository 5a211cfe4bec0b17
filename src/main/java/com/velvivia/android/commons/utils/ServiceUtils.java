package com.velvivia.android.commons.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starting activities from a context that is not an activity, such as a service.
 */
public final class ServiceUtils {

    private ServiceUtils() {
        throw new AssertionError();
    }

    /**
     * Such a start needs a new task, so the flag is added.
     */
    public static void startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        startActivity(context, new Intent(context, activityClass));
    }
}
