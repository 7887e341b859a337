/*
 * Base class for units of work: publish looks up, or lazily creates, one MyPipeline per concrete
 * subclass, keyed by class name, and hands it the task, whose execute runs when the pipeline calls
 * MyPipeline.execute. runOnUiThread posts a Runnable to the main looper.
 */
package com.milavan.cntec.leader.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Task {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * runOnUiThread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static final HashMap<String, Pipeline> pipelines = new HashMap<String, Pipeline>();

    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    protected abstract void execute();

    public void publish() {
        String name = getClass().getName();
        Pipeline pipeline = pipelines.get(name);
        if (pipeline == null) {
            pipeline = new MyPipeline();
            pipelines.put(name, pipeline);
        }
        pipeline.publish(this);
    }

    public static class MyPipeline extends Pool<Task> {

        @Override
        public void execute(Task data) {
            data.execute();
        }
    }
}
