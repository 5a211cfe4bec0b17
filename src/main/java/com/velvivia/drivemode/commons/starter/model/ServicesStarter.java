/*
 * Singleton holder of Runnable tasks that start() runs in order on the calling thread, after
 * logging their count.
 */
package com.velvivia.drivemode.commons.starter.model;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ServicesStarter {

    private final List<Runnable> tasks = new ArrayList<>();

    @Inject
    public ServicesStarter() {
    }

    /**
     * Synchronized so two concurrent calls cannot interleave runs of the task list.
     */
    public synchronized void start() {
        Timber.d("Executing %d tasks", tasks.size());
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
