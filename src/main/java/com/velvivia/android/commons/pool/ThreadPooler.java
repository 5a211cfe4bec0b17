package com.velvivia.android.commons.pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class manages a thread pool.
 */
public final class ThreadPooler {

    private static final String logTag = ThreadPooler.class.getSimpleName();

    /**
     * The thread pool executor.
     */
    private static final Executor executor;

    private static final ThreadFactory threadFactory;

    private static final int CORE_POOL_SIZE = 1; // start one alive thread
    private static final int MAX_POOL_SIZE = 64;
    /**
     * Threads beyond the core one end after one idle second.
     */
    private static final int KEEP_ALIVE = 1; // in second

    /**
     * With one core thread, extra threads start only once 10 tasks are waiting; when 64 threads
     * are busy and the queue is full, execute throws RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);

    static {
        threadFactory = new ThreadFactory() {
            private final AtomicInteger threadCounter = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                // Names threads as "ThreadPooler #1", "ThreadPooler #2" and so on.
                return new Thread(r, logTag + " #" + threadCounter.getAndIncrement());
            }
        };

        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE,
                TimeUnit.SECONDS, workQueue, threadFactory);
    }

    private ThreadPooler() {
        // Blocks instantiation, even through reflection.
        throw new AssertionError();
    }

    /**
     * Executes the given {@link Runnable} on the thread pool.
     *
     * @param r The runnable to be executed
     */
    public static void execute(Runnable r) {
        executor.execute(r);
    }

}
