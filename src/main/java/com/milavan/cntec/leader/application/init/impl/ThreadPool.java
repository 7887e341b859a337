/*
 * Adapts the executor in ThreadExecutor.THREAD_POOL_EXECUTOR to the IThreadPool interface and
 * forwards each task straight to it.
 */
package com.milavan.cntec.leader.application.init.impl;

import com.alibaba.android.common.IThreadPool;
import com.milavan.wireless.concurrent.ThreadExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ThreadPool implements IThreadPool {

    ExecutorService pool = ThreadExecutor.THREAD_POOL_EXECUTOR;

    @Override
    public <T> Future<T> submit(Callable<T> callable, int i) {
        return pool.submit(callable);
    }

    @Override
    public Future<?> submit(Runnable runnable, int i) {
        return pool.submit(runnable);
    }

    @Override
    public void shutdown() {
        pool.shutdown();
    }
}
