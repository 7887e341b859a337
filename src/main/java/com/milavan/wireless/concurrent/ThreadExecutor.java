/*
 * A fixed-size pool: core and maximum are the same, and the unbounded queue holds extra tasks.
 * Threads are daemons and are numbered as they are created.
 */
package com.milavan.wireless.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background pool: as many core threads as processors (2 to 4), idle threads end
 * after 30 s.
 */
public class ThreadExecutor {
    /**
     * Processor count clamped to 2..4. For example, 8 processors give 4 threads, and 1 processor
     * gives 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors(), 4));

    public static final ExecutorService THREAD_POOL_EXECUTOR;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "ThreadExecutor #" + count.getAndIncrement());
                // Daemon threads do not keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
        // Without this, the core threads would never end when idle.
        executor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = executor;
    }
}
