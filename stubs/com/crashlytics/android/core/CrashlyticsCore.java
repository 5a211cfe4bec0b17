// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics-core, not served by any
// registry): keeps the last breadcrumb lines and logged exceptions in memory, for the report the
// absent service would have been sent. Lines with a priority also go to logcat.
package com.crashlytics.android.core;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class CrashlyticsCore {

    private static final int MAX_LINES = 64;

    private final Deque<String> lines = new ArrayDeque<>();
    private final Deque<Throwable> exceptions = new ArrayDeque<>();

    public CrashlyticsCore() {
    }

    /** Adds a line to the breadcrumb log. */
    public synchronized void log(String message) {
        if (lines.size() == MAX_LINES) {
            lines.removeFirst();
        }
        lines.addLast(message);
    }

    /** Adds a line to the breadcrumb log and writes it to logcat at the priority. */
    public void log(int priority, String tag, String message) {
        log(tag + ": " + message);
        Log.println(priority, tag, message);
    }

    /** Records a non-fatal exception. */
    public synchronized void logException(Throwable throwable) {
        if (exceptions.size() == MAX_LINES) {
            exceptions.removeFirst();
        }
        exceptions.addLast(throwable);
    }
}
