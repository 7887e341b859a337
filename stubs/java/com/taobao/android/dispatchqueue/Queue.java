/* Stand-in for the dispatch-queue library (not served): a serial or bounded task queue. */
package com.taobao.android.dispatchqueue;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Queue {

    private final ScheduledExecutorService executor;

    Queue(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public Future<?> async(Runnable task) {
        return executor.submit(task);
    }

    public <T> Future<T> async(Callable<T> task, long delay, TimeUnit unit) {
        return executor.schedule(task, delay, unit);
    }
}
