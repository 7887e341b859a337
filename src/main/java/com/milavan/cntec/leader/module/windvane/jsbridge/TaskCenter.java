/*
 * Runs a batch of Runnables on a worker pool and reports their results on the main thread. Callers
 * set a listener, call submitTask once per job with a Serializable param that the job fills in,
 * then call start and afterwards shutdown. A collector task waits for every job and posts each
 * finished param to onSingleComplete in completion order. It then posts the whole list to
 * onQueueComplete in submission order. Jobs that throw still count toward completion, and their
 * slot keeps the original param.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskCenter<T extends Serializable> {

    /**
     * Params in submission order, indexed by QueueItem.position. It starts as the submitted params
     * and each finished task's data is written back into its slot before the list is posted to
     * onQueueComplete.
     */
    private final ArrayList<T> mResultList = new ArrayList<>();
    private static final int TAKE_ONE_FUTURE_SUCCESS = 0;
    private static final int TAKE_FUTURE_COMPLETION = 1;
    private IMultiTaskListener<T> mTaskListener;

    @SuppressLint("HandlerLeak")
    private Handler mTakeFutureHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TAKE_ONE_FUTURE_SUCCESS) {// 单次成功
                Bundle data = msg.getData();
                @SuppressWarnings("unchecked") T ret = (T) data.getSerializable("data");
                if (mTaskListener != null)
                    mTaskListener.onSingleComplete(ret);
            } else if (msg.what == TAKE_FUTURE_COMPLETION) {// 全部完成
                Bundle data = msg.getData();
                @SuppressWarnings("unchecked") List<T> ret = (List<T>) data.getSerializable("data");
                if (mTaskListener != null)
                    mTaskListener.onQueueComplete(ret);
            }
        }
    };

    /**
     * Carries a task's param and its submission index through the completion service, so results
     * that finish out of order go back into their own slot.
     */
    public class QueueItem implements Serializable {
        T data;
        int position;
    }

    /**
     * Because the work queue is unbounded, the pool never grows past its five core threads; the
     * maximum of ten is never reached.
     */
    private final ExecutorService mExecutorService = new ThreadPoolExecutor(5, 10, 60L,
        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
        new FilterThreadFactory("FILTER-MAIN"));

    private final ExecutorCompletionService<QueueItem> mCompletionService = new ExecutorCompletionService<>(
        mExecutorService);

    private final List<Pair<Runnable, QueueItem>> mTaskList = new ArrayList<>();

    public TaskCenter() {
        mResultList.clear();
    }

    /**
     * A null task or param is ignored and gets no slot. Otherwise position is the current task
     * count, so positions run 0, 1, 2 and so on and match the indexes in mResultList.
     */
    public void submitTask(Runnable task, T param) {
        if (task == null || param == null)
            return;
        QueueItem item = new QueueItem();
        item.data = param;
        item.position = mTaskList.size();
        Pair<Runnable, QueueItem> tup = new Pair<>(task, item);
        mTaskList.add(tup);
        mResultList.add(param);
    }

    public void setTaskListener(IMultiTaskListener<T> taskListener) {
        mTaskListener = taskListener;
    }

    public void shutdown() {
        mExecutorService.shutdown();
    }

    /**
     * Submits every task, then a collector task on the same pool that blocks until all of them
     * finish. The collector is queued behind the jobs, so it starts only when a thread frees up.
     * After shutdown these submits would be rejected.
     */
    public void start() {
        for (int i = 0; i < mTaskList.size(); i++) {
            mCompletionService.submit(mTaskList.get(i).first, mTaskList.get(i).second);
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                takeResult(mCompletionService, mTaskList.size());
            }
        });
    }

    private void takeResult(ExecutorCompletionService<QueueItem> service, int count) {
        for (int i = 0; i < count; i++) {
            try {
                // take blocks until some task finishes, in completion order. A task that threw
                // still counts toward count, because the exception comes from get and is caught
                // below, and its slot keeps the original param.
                Future<QueueItem> future = service.take();
                QueueItem result = future.get();
                if (result != null) {
                    Message msg = new Message();
                    msg.what = TAKE_ONE_FUTURE_SUCCESS;
                    Bundle data = new Bundle();
                    data.putSerializable("data", result.data);
                    msg.setData(data);
                    mTakeFutureHandler.sendMessage(msg);
                    mResultList.set(result.position, result.data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message msg = new Message();
        msg.what = TAKE_FUTURE_COMPLETION;
        Bundle data = new Bundle();
        // Posted once, after exactly count tasks have been taken, with the list in submission
        // order whatever the finish order was.
        data.putSerializable("data", mResultList);
        msg.setData(data);
        mTakeFutureHandler.sendMessage(msg);
    }

    /**
     * Names threads IMAGE-FILTER-THREAD-<name>-1, -2 and so on, makes each one non-daemon, and
     * resets it to default priority before it runs its task.
     */
    public static class FilterThreadFactory implements ThreadFactory {
        public static final String IMAGE_FILTER_THREAD_PREFIX = "IMAGE-FILTER-THREAD";
        public AtomicInteger mThreadNumber = new AtomicInteger(1);
        private final String mThreadName;

        public FilterThreadFactory(String threadName) {
            mThreadName = threadName;
        }

        @Override
        public Thread newThread(@NonNull final Runnable task) {
            Runnable wrapperTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    task.run();
                }
            };

            String name = IMAGE_FILTER_THREAD_PREFIX + "-" + mThreadName + "-"
                + mThreadNumber.getAndIncrement();
            Thread thread = new Thread(wrapperTask, name);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            return thread;
        }
    }

    public interface IMultiTaskListener<T> {

        void onSingleComplete(T data);

        void onQueueComplete(List<T> dataList);
    }
}
