// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served by any registry):
// the crash-reporting kit. The reporting service is not part of this build; its core keeps the
// breadcrumb log and the logged exceptions in memory only.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    private static Crashlytics instance;

    public final CrashlyticsCore core = new CrashlyticsCore();

    private Crashlytics() {
    }

    public static synchronized Crashlytics getInstance() {
        if (instance == null) {
            instance = new Crashlytics();
        }
        return instance;
    }
}
