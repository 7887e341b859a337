/*
 * Queues published items and handles them one at a time in FIFO order on a background thread.
 * publish adds items under the apply/release spin lock and starts a worker only when none is
 * running. The worker takes each item under that lock, runs execute under the separate
 * APPLY/RELEASE lock, and exits once the queue is empty.
 */
package com.milavan.cntec.leader.utils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 一个类比线程池的管道对象，可以方便的进行并行（准）的FIFO操作。
 *
 * @param <T> 特化类型决定执行参数
 */
@Deprecated
public abstract class Pool<T> implements Pipeline<T> {

    protected Queue<T> tasks = new LinkedList<T>();
    /**
     * Count of live workers, changed only while holding the apply lock; it stays 0 or 1 because
     * publish starts a thread only at 0.
     */
    protected int running = 0;

    protected Executor executor = new Executor();
    private boolean mutex = true;

    /**
     * 获取锁
     */
    public synchronized boolean apply() {
        if (mutex) {
            mutex = false;
            return true;
        }
        return false;
    }

    /**
     * 释放锁
     */
    public synchronized boolean release() {
        if (!mutex) {
            mutex = true;
            return true;
        }
        return false;
    }

    /**
     * 执行锁
     */
    private boolean MUTEX = true;

    public synchronized boolean APPLY() {
        if (MUTEX) {
            MUTEX = false;
            return true;
        }
        return false;
    }

    public synchronized boolean RELEASE() {
        if (!MUTEX) {
            MUTEX = true;
            return true;
        }
        return false;
    }

    @Override
    public void publish(T t) {
        if (t == null) return;
        while (!apply()) ;
        tasks.add(t);
        if (running < 1) {
            ++running;
            new Thread(executor).start();
        }
        release();
    }

    protected class Executor implements Runnable {

        @Override
        public void run() {
            while (true) {
                if (apply()) {
                    T t = null;
                    if (tasks.size() > 0) {
                        t = tasks.remove();
                    } else {
                        // Decremented under the lock before exiting, so a later publish sees 0 and
                        // starts a new worker instead of leaving its item unprocessed.
                        running--;
                    }
                    release();
                    if (t != null) {
                        while (!APPLY()) ;
                        execute(t);
                        RELEASE();
                        continue;
                    }
                    break;
                }
            }
        }

    }
}
