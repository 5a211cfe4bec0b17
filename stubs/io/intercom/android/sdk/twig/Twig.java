// Stand-in for the Intercom SDK's logger (io.intercom.android:twig, as the SDK uses it; not usable
// here: see Intercom): writes the SDK's log lines to logcat.
package io.intercom.android.sdk.twig;

import android.util.Log;

public class Twig {

    private final String tag;

    public Twig(String tag) {
        this.tag = tag;
    }

    public void e(String message) {
        Log.e(tag, message);
    }
}
