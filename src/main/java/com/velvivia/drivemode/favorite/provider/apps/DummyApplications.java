/*
 * Lazily builds one shared RegisteredApplication placeholder and hands the same object to every
 * caller; its display name comes from a string resource.
 */
package com.velvivia.drivemode.favorite.provider.apps;

import android.content.Context;
import android.net.Uri;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;

public final class DummyApplications {

    /**
     * Volatile so that the unlocked null check in ensureInitialized, run from another thread, sees
     * a fully built object.
     */
    private static volatile RegisteredApplication dummyApplication;

    private DummyApplications() {
    }

    public static RegisteredApplication getDummyApplication(Context context) {
        ensureInitialized(context);
        return dummyApplication;
    }

    public static String getDummyApplicationName(Context context) {
        return context.getString(R.string.dummy_application_name_for_background);
    }

    private static void ensureInitialized(Context context) {
        // The name is read only on first use, so later calls return the cached object even if the
        // resource string resolves differently by then.
        if (dummyApplication == null) {
            synchronized (DummyApplications.class) {
                if (dummyApplication == null) {
                    String name = getDummyApplicationName(context);
                    dummyApplication = new RegisteredApplication(
                            "com.dravero.noapp",
                            "no app",
                            name, Uri.EMPTY);
                }
            }
        }
    }
}
