package com.velvivia.android.commons.utils;

import android.os.Looper;

import com.velvivia.android.commons.exception.CalledFromWrongThreadRuntimeException;

/**
 * Checks that code runs on the thread it must run on. A check that fails throws
 * {@link CalledFromWrongThreadRuntimeException}.
 */
public final class ThreadUtils {

    private ThreadUtils() {
        throw new AssertionError();
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Throws unless called on the main (UI) thread.
     */
    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new CalledFromWrongThreadRuntimeException(
                    "Must be called on the main thread, but was called on " + Thread.currentThread().getName());
        }
    }

    /**
     * Throws if called on the main (UI) thread.
     */
    public static void assertNotMainThread() {
        if (isMainThread()) {
            throw new CalledFromWrongThreadRuntimeException("Must not be called on the main thread");
        }
    }

    public static void checkMainThread() {
        assertMainThread();
    }

    public static void ensureMainThread() {
        assertMainThread();
    }

    public static void ensureOnMainThread() {
        assertMainThread();
    }

    public static void checkInUiThread() {
        assertMainThread();
    }

    public static void checkThread() {
        assertMainThread();
    }

    public static void checkNotMainThread() {
        assertNotMainThread();
    }

    public static void checkNotOnMainThread() {
        assertNotMainThread();
    }

    public static void checkBackgroundThread() {
        assertNotMainThread();
    }

    public static void ensureBackgroundThread() {
        assertNotMainThread();
    }
}
