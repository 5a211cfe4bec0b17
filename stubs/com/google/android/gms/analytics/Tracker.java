// Stand-in for Google Analytics of Play services (play-services-analytics-impl, not served by any
// registry): a tracker, configured by an XML resource; hits go nowhere, as the analytics service
// is not part of this build.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final int configResId;
    private boolean advertisingIdCollection;
    private String screenName;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    /** Whether hits carry the advertising id. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** The screen that later hits belong to. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Takes a hit built by HitBuilders; the analytics service is absent, so it goes nowhere. */
    public void send(Map<String, String> params) {
    }
}
