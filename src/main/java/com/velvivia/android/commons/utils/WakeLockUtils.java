/*
 * Null-tolerant wake lock helpers: releaseIfHeld releases only a held lock and reports whether it
 * did, and isHeld treats null as not held.
 */
package com.velvivia.android.commons.utils;

import android.os.PowerManager;

public class WakeLockUtils {

    public static boolean releaseIfHeld(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            return true;
        }
        return false;
    }

    public static boolean isHeld(PowerManager.WakeLock wakeLock) {
        return wakeLock != null && wakeLock.isHeld();
    }
}
