package com.velvivia.drivemode.commons.profile;

import android.os.SystemClock;

import timber.log.Timber;

/**
 * Times each message the main looper dispatches, as reported by {@link ProfilerPrinter}, and logs
 * the ones that block the main thread for longer than a frame budget allows.
 */
public class Profiler {

    private static final long SLOW_DISPATCH_MS = 100L;

    private long dispatchStart = -1L;

    public void startDispatch() {
        dispatchStart = SystemClock.uptimeMillis();
    }

    public void finishDispatch() {
        if (dispatchStart < 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - dispatchStart;
        dispatchStart = -1L;
        if (elapsed >= SLOW_DISPATCH_MS) {
            Timber.w("main thread message took %d ms", elapsed);
        }
    }
}
