/*
 * Adapts the shared static ThreadExecutor.THREAD_POOL_EXECUTOR to IThreadPool, forwarding
 * submissions and shutdown to it.
 */
package com.milavan.cntec.leader.init.impl;

import com.alibaba.android.common.IThreadPool;
import com.milavan.wireless.concurrent.ThreadExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ThreadPool implements IThreadPool {

	ExecutorService pool = ThreadExecutor.THREAD_POOL_EXECUTOR;


	/**
	 * The priority argument is not used, and the task goes straight to the shared executor.
	 */
	@Override
	public <T> Future<T> submit(Callable<T> task, int priority) {
		return pool.submit(task);
	}

	@Override
	public Future<?> submit(Runnable task, int priority) {
		return pool.submit(task);
	}

	@Override
	public void shutdown() {
		// Shuts down the shared static executor, which affects every other user of
		// THREAD_POOL_EXECUTOR too.
		pool.shutdown();
	}

}
