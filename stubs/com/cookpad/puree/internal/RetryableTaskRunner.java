// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// runs a task once, intervalMillis after tryToStart; after retryLater it runs it again with the
// wait doubled each time, up to maxRetryCount times; reset ends the retries.
package com.cookpad.puree.internal;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RetryableTaskRunner {

    private final Runnable task;
    private final long intervalMillis;
    private final int maxRetryCount;
    private final ScheduledExecutorService executor;

    private ScheduledFuture<?> future;
    private int retryCount;

    public RetryableTaskRunner(Runnable task, long intervalMillis, int maxRetryCount,
                               ScheduledExecutorService executor) {
        this.task = task;
        this.intervalMillis = intervalMillis;
        this.maxRetryCount = maxRetryCount;
        this.executor = executor;
    }

    /** Schedules the task unless a run is already waiting. */
    public synchronized void tryToStart() {
        if (future != null && !future.isDone()) {
            return;
        }
        schedule(intervalMillis);
    }

    /** The task succeeded: no retry is pending any more. */
    public synchronized void reset() {
        retryCount = 0;
        if (future != null && !future.isDone()) {
            future.cancel(false);
        }
        future = null;
    }

    /** The task failed: runs it again later, or gives up after maxRetryCount retries. */
    public synchronized void retryLater() {
        if (retryCount >= maxRetryCount) {
            reset();
            return;
        }
        retryCount++;
        schedule(intervalMillis << Math.min(retryCount, 16));
    }

    private void schedule(long delayMillis) {
        future = executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
