package com.velvivia.android.commons.utils;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public final class SettingsUtils {

    private SettingsUtils() {
        throw new AssertionError();
    }

    /**
     * Whether the app may draw over other apps; always true before Android 6, where the
     * permission is granted at install.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * The flattened component of the system's voice recognition service, or null when none is set.
     */
    public static String getSpeechRecognizerComponent(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "voice_recognition_service");
    }

    /**
     * The version name of the app that provides the voice recognition service, or null.
     */
    public static String getSpeechRecognizerVersion(Context context) {
        String flattened = getSpeechRecognizerComponent(context);
        ComponentName component = flattened == null ? null : ComponentName.unflattenFromString(flattened);
        if (component == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(component.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNotificationListenerEnabled(Context context, Class<?> serviceClass) {
        return containsComponent(
                Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners"),
                new ComponentName(context, serviceClass));
    }

    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> serviceClass) {
        return containsComponent(
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
                new ComponentName(context, serviceClass));
    }

    /**
     * The setting holds flattened components separated by ':'.
     */
    private static boolean containsComponent(String setting, ComponentName component) {
        if (TextUtils.isEmpty(setting)) {
            return false;
        }
        for (String entry : setting.split(":")) {
            if (component.equals(ComponentName.unflattenFromString(entry))) {
                return true;
            }
        }
        return false;
    }
}
