// Stand-in for Google Analytics of Play services (play-services-analytics-impl, not served by any
// registry): the analytics singleton that makes trackers. The analytics service is not part of
// this build, so nothing is sent.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private boolean autoActivityReports;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Asks for a screen view at each activity start of the application. */
    public void enableAutoActivityReports(Application application) {
        autoActivityReports = true;
    }

    /** A tracker configured by the given XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
