package com.velvivia.android.commons.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Method;

public final class PendingIntentUtils {

    private PendingIntentUtils() {
        throw new AssertionError();
    }

    /**
     * From Android 12 on a PendingIntent must say whether it is mutable; one that does not say is
     * made immutable.
     */
    private static int withMutability(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) == 0) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, withMutability(flags));
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, withMutability(flags));
    }

    public static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getService(context, requestCode, intent, withMutability(flags));
    }

    /**
     * The intent the PendingIntent wraps, read through the platform's hidden getIntent(); null when
     * it is null or cannot be read.
     */
    public static Intent getIntent(PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            return null;
        }
        try {
            Method method = PendingIntent.class.getDeclaredMethod("getIntent");
            method.setAccessible(true);
            return (Intent) method.invoke(pendingIntent);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The PendingIntent, the package that created it and the intent it wraps, for logging.
     */
    public static String toDebugString(PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            return "null";
        }
        return pendingIntent + " creator=" + pendingIntent.getCreatorPackage() + " intent=" + getIntent(pendingIntent);
    }
}
