/*
 * Runs a batch of Runnables on a thread pool and delivers the results on the main thread.
 * submitTask pairs each runnable with its data and index, and seeds mResultList with that data.
 * start hands every pair to an ExecutorCompletionService and adds one more pool task that takes
 * completions as they finish. Each result is posted through the main-looper Handler to
 * onSingleComplete and written back at its index, and then the full list goes to onQueueComplete.
 */
package com.milavan.cntec.leader.windvane;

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

    //异步执行的结果
    private final ArrayList<T> mResultList = new ArrayList<>();
    private IMultiTaskListener<T> mTaskListener;
    private static final int TAKE_ONE_FUTURE_SUCCESS = 0;
    private static final int TAKE_FUTURE_COMPLETION = 1;
    private Handler mTakeFutureHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper. The payload travels in the Bundle under the key "data": a
            // single item for one message type and the whole list for the other.
            if (msg.what == TAKE_ONE_FUTURE_SUCCESS) {
                //取出单个任务的结果
                T instantData = (T) msg.getData().getSerializable("data");
                //通知listener, 用户可以对单个值进行操作
                if (mTaskListener != null) {
                    mTaskListener.onSingleComplete(instantData);
                }
            } else if (msg.what == TAKE_FUTURE_COMPLETION) {
                List<T> list = (List<T>) msg.getData().getSerializable("data");
                if (mTaskListener != null) {
                    mTaskListener.onQueueComplete(list);
                }
            }
        }

    };


    //创建线程池专门用来进行滤镜操作
    private final ExecutorService mExecutorService = new ThreadPoolExecutor(5, 10,
            60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new FilterThreadFactory("FILTER-MAIN"));
    //创建完成服务
    private final ExecutorCompletionService<QueueItem> mCompletionService
            = new ExecutorCompletionService<>(mExecutorService);
    //把任务保存一下
    private final List<Pair<Runnable, QueueItem>> mTaskList = new ArrayList<>();

    public TaskCenter() {
        mResultList.clear();
    }


    /**
     * 添加滤镜任务
     * 之所以一起提交可以一起提交给线程， 这样可以确定多张图的顺序，方面拿到之后进行DiffCallback
     */
    public void submitTask(Runnable callable, T data) {
        // A null runnable or null data is dropped without reserving a slot, so positions stay
        // dense.
        if (callable == null || data == null) {
            return;
        }

        QueueItem item = new QueueItem();
        // The position is the task list size before adding, e.g. the third accepted call gets
        // position 2, the same index its data gets in mResultList below.
        item.data = data;
        //保存下序号, 方面以后直接替换
        item.position = mTaskList.size();
        //把任务和返回值一起存放在Pair中
        Pair<Runnable, QueueItem> filterTask = new Pair<>(callable, item);
        mTaskList.add(filterTask);

        //保存下原始值, 第一次提交的时候没有, 只能先这样放着
        mResultList.add(data);
    }

    public void setTaskListener(IMultiTaskListener<T> taskListener) {
        mTaskListener = taskListener;
    }

    /**
     * Standard ExecutorService shutdown: queued tasks and the collector still finish, but a later
     * start is rejected.
     */
    public void shutdown() {
        mExecutorService.shutdown();
    }

    /**
     * 开始过滤器操作，将之前提交的所有任务启动
     */
    public void start() {
        //提交所有的任务
        for (int i = 0; i < mTaskList.size(); i++) {
            // submit(Runnable, result) makes each future yield its own QueueItem once the runnable
            // returns, so the reported data is the object given to submitTask, in whatever state
            // the runnable left it.
            mCompletionService.submit(mTaskList.get(i).first, mTaskList.get(i).second);
        }

        //监听其他任务的完成情况
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // The collector occupies one pool thread and blocks in take() until as many
                // futures as there are tasks have completed.
                takeResult(mCompletionService, mTaskList.size());
            }
        });

    }

    /**
     * 从线程池中拿到返回值
     */
    private void takeResult(ExecutorCompletionService<QueueItem> completionService, int taskSize) {
        for (int i = 0; i < taskSize; i++) {
            try {
                // take() returns futures in completion order, not submission order; position is
                // what maps each one back to its slot.
                Future<QueueItem> poll = completionService.take();
                QueueItem item = poll.get();
                if (item != null) {
                    Message msg = new Message();
                    msg.what = TAKE_ONE_FUTURE_SUCCESS;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item.data);
                    msg.setData(bundle);
                    mTakeFutureHandler.sendMessage(msg);

                    //保存一下数据, 方面拿到list之后进行DiffCallBack
                    mResultList.set(item.position, item.data);
                }
            } catch (Exception e) {
                // If a runnable threw, get() fails here, so that task gets no onSingleComplete and
                // its slot keeps the value stored by submitTask; the loop still moves on.
                e.printStackTrace();
            }
        }

        // Sent after all futures are taken, even when some failed.
        Message msg = new Message();
        msg.what = TAKE_FUTURE_COMPLETION;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mResultList);
        msg.setData(bundle);
        mTakeFutureHandler.sendMessage(msg);
    }

    /**
     * 滤镜操作监听器
     */
    public interface IMultiTaskListener<T> {
        /**
         * 单个回调
         */
        void onSingleComplete(T bitmap);

        /**
         * 所有回调
         */
        void onQueueComplete(List<T> list);
    }

    /**
     * 线程工厂类
     */
    public static class FilterThreadFactory implements ThreadFactory {
        public static final String IMAGE_FILTER_THREAD_PREFIX = "IMAGE-FILTER-THREAD";
        /**
         * Atomic because the pool may create threads from different callers; numbering starts at
         * 1, e.g. IMAGE-FILTER-THREAD-FILTER-MAIN-1 for the first thread.
         */
        public AtomicInteger mThreadNumber = new AtomicInteger(1);
        private final String mThreadName;

        public FilterThreadFactory(String threadName) {
            mThreadName = threadName;
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            //包一下runnable, 只是为了设置一下线程权重
            Runnable runnableWrapper = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Process.setThreadPriority affects the calling thread, so it runs inside
                        // the wrapper on the new thread; a failure is printed and the task still
                        // runs.
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    runnable.run();
                }
            };

            String threadName = IMAGE_FILTER_THREAD_PREFIX + "-" + mThreadName + "-" + mThreadNumber.getAndIncrement();
            Thread thread = new Thread(runnableWrapper, threadName);

            // A new Thread inherits daemon status from its creator, so it is forced to non-daemon
            // here.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            return thread;
        }
    }

    /**
     * Inner rather than static so it can use the outer type T; pairs one task's data with its
     * index in the result list.
     */
    public class QueueItem implements Serializable {
        T data;
        //当前位置
        int position;
    }

}
