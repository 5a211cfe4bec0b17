package com.velvivia.android.commons.utils;

import android.app.ActivityManager;
import android.os.Debug;

public final class EnvironmentUtils {

    private EnvironmentUtils() {
        throw new AssertionError();
    }

    /**
     * True when the device runs in an automated test harness.
     */
    public static boolean isTestEnvironment() {
        return ActivityManager.isRunningInTestHarness();
    }

    /**
     * True while a debugger is attached.
     */
    public static boolean isDebug() {
        return Debug.isDebuggerConnected();
    }
}
