// Stand-in for com.alibaba.android.common: the "common_thread_pool" service.
package com.alibaba.android.common;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface IThreadPool {
    <T> Future<T> submit(Callable<T> callable, int priority);

    Future<?> submit(Runnable runnable, int priority);

    void shutdown();
}
