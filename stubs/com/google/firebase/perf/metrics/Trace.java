// Stand-in for Firebase Performance Monitoring (not served by any registry): a named span of time,
// timed locally; nothing is reported.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class Trace {

    private final String name;
    private long startMillis = -1;
    private long stopMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    /** Starts the span; a second start is ignored. */
    public void start() {
        if (startMillis < 0) {
            startMillis = SystemClock.elapsedRealtime();
        }
    }

    /** Ends the span; ignored unless it was started and not stopped yet. */
    public void stop() {
        if (startMillis >= 0 && stopMillis < 0) {
            stopMillis = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public String toString() {
        return "Trace " + name + (stopMillis >= 0 ? ": " + (stopMillis - startMillis) + " ms" : "");
    }
}
