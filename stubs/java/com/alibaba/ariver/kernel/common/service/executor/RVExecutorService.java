// Stand-in for the Ariver container's executor service (outside SDK): UI runs on the main looper,
// the other kinds on a shared background pool.
package com.alibaba.ariver.kernel.common.service.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RVExecutorService {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public Executor getExecutor(ExecutorType type) {
        if (type == ExecutorType.UI) {
            return new Executor() {
                @Override
                public void execute(Runnable command) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        command.run();
                    } else {
                        mainHandler.post(command);
                    }
                }
            };
        }
        if (type == ExecutorType.SYNC) {
            return new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };
        }
        return pool;
    }
}
