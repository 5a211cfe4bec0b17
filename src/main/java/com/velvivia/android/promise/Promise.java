/*
 * Shared execution setup for promises: a bounded work queue, a thread factory that numbers its
 * threads, a thread pool built from both, and a map from owner objects to sets of promises.
 */
package com.velvivia.android.promise;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings({"UnusedDeclaration"})
public class Promise<I, O> {

    static final String TAG = Promise.class.getSimpleName();

    public enum State {INIT, RUNNING, DESTROYED}

    // With capacity 10, the pool adds threads beyond its 3 core ones only once this queue is full;
    // past 64 threads with a full queue, the default policy rejects new tasks.
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // The atomic counter gives each thread a distinct name, such as "Promise #1" and then
            // "Promise #2".
            return new Thread(runnable, TAG + " #" + threadCounter.getAndIncrement());
        }
    };

    private static final ExecutorService executor = new ThreadPoolExecutor(3, 64, 1L, TimeUnit.SECONDS, workQueue, threadFactory);

    // Keys are held weakly, so an owner's entry disappears once the owner is otherwise
    // unreachable.
    private static Map<Object, Set<Promise<?, ?>>> ownerPromises = new WeakHashMap<>();
}
