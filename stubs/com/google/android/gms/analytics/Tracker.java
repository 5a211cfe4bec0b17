// Stand-in for Google Analytics of Play services (play-services-analytics-impl, not served by any
// registry): a tracker, configured by an XML resource; hits go nowhere, as the analytics service
// is not part of this build.
package com.google.android.gms.analytics;

public class Tracker {

    private final int configResId;
    private boolean advertisingIdCollection;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    /** Whether hits carry the advertising id. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
