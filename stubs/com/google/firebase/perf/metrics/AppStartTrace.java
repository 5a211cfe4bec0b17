// Stand-in for Firebase Performance Monitoring (not served by any registry): the app start trace,
// whose marks the perf plugin's instrumentation puts at the top of each activity's onCreate,
// onStart and onResume. It keeps the first launch's marks (activity and time); nothing is reported.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class AppStartTrace {

    private static String launcherActivity;
    private static long onCreateTime = -1;
    private static long onStartTime = -1;
    private static long onResumeTime = -1;

    private AppStartTrace() {
    }

    public static synchronized void setLauncherActivityOnCreateTime(String activity) {
        if (onCreateTime < 0) {
            launcherActivity = activity;
            onCreateTime = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void setLauncherActivityOnStartTime(String activity) {
        if (onStartTime < 0 && activity.equals(launcherActivity)) {
            onStartTime = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void setLauncherActivityOnResumeTime(String activity) {
        if (onResumeTime < 0 && activity.equals(launcherActivity)) {
            onResumeTime = SystemClock.elapsedRealtime();
        }
    }
}
