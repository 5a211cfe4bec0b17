package com.velvivia.drivemode.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;

import timber.log.Timber;

/**
 * Starts other apps by their package.
 */
public final class ApplicationInvoker {

    /**
     * Keys under which TasksManager.recordLastUsedApp keeps the app last started by this app.
     */
    private static final String LAST_PACKAGE_KEY = "default_running_task_package_name";
    private static final String LAST_CLASS_KEY = "default_running_task_class_name";

    private ApplicationInvoker() {
        throw new AssertionError();
    }

    /**
     * Starts the package's launch activity. With a uri (and optional MIME type) the launch intent
     * carries it as its data. Throws ActivityNotFoundException when the package has no launch
     * activity or it cannot be started.
     */
    public static void invoke(Context context, String packageName, Uri uri, String type) throws ActivityNotFoundException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException("no launch activity for " + packageName);
        }
        if (uri != null) {
            intent.setDataAndType(uri, type);
        } else if (type != null) {
            intent.setType(type);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Brings back the app recorded as last started by this app. Does nothing when none is
     * recorded or it cannot be started any more.
     */
    public static void invokeLastApplication(Context context) {
        SharedPreferences preferences = SharedPreferencesUtils.getDefaultPreferences(context);
        String packageName = preferences.getString(LAST_PACKAGE_KEY, null);
        String className = preferences.getString(LAST_CLASS_KEY, null);
        if (packageName == null || className == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(packageName, className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "could not invoke last application %s", packageName);
        }
    }
}
