// Stand-in for Firebase Performance Monitoring (not served by any registry): makes the traces. The
// reporting service is not part of this build, so traces are only timed locally.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static FirebasePerformance instance;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    /** A new trace under the name, started. */
    public static Trace startTrace(String name) {
        Trace trace = getInstance().newTrace(name);
        trace.start();
        return trace;
    }

    /** A new trace under the name, not started. */
    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
