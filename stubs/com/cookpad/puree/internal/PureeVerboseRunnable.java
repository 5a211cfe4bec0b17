// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// runs a task on the logger's executor and logs what it throws, which the executor would
// otherwise swallow.
package com.cookpad.puree.internal;

import android.util.Log;

public class PureeVerboseRunnable implements Runnable {
    private static final String TAG = "Puree";

    private final Runnable task;

    public PureeVerboseRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            Log.e(TAG, "Puree task failed", t);
        }
    }
}
