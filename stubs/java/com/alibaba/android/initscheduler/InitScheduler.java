// Stand-in for the InitScheduler SDK: keeps the registered flows and runs one flow on execute():
// its jobs by level (insertion order within a level) in the processes their selector picks (a null
// selector means every process); a job with a delay is posted to the main looper after that delay.
// A job that throws is logged and recorded, and the flow goes on with the next job.
package com.alibaba.android.initscheduler;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitScheduler {
    private static final String TAG = "InitScheduler";

    private static final Map<String, InitFlow> FLOWS = new HashMap<>();
    /** "flow/job" of every job that ran, in the order they ran. */
    private static final List<String> EXECUTED = Collections.synchronizedList(new ArrayList<String>());
    /** "flow/job" -> what the job threw. */
    private static final Map<String, Throwable> FAILED = Collections.synchronizedMap(new HashMap<String, Throwable>());

    public static synchronized void registerInitFlow(Map<String, InitFlow> flows) {
        FLOWS.putAll(flows);
    }

    public static void execute(String flowName) {
        InitFlow flow;
        synchronized (InitScheduler.class) {
            flow = FLOWS.get(flowName);
        }
        if (flow == null) {
            Log.w(TAG, "no flow " + flowName);
            return;
        }
        String process = currentProcessName();
        for (final InitFlow.Entry entry : flow.getEntries()) {
            if (entry.selector != null && !entry.selector.isSelectedProcess(process)) {
                continue;
            }
            final String key = flowName + "/" + entry.name;
            final String processName = process;
            if (entry.delay > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runJob(key, entry.job, processName);
                    }
                }, entry.delay);
            } else {
                runJob(key, entry.job, processName);
            }
        }
    }

    private static void runJob(String key, IInitJob job, String processName) {
        try {
            job.execute(processName);
        } catch (Throwable t) {
            Log.e(TAG, "init job failed: " + key, t);
            FAILED.put(key, t);
        }
        EXECUTED.add(key);
    }

    public static List<String> getExecutedJobs() {
        synchronized (EXECUTED) {
            return new ArrayList<>(EXECUTED);
        }
    }

    public static Map<String, Throwable> getFailedJobs() {
        synchronized (FAILED) {
            return new HashMap<>(FAILED);
        }
    }

    /** Forgets flows and records (a new process). */
    public static synchronized void reset() {
        FLOWS.clear();
        EXECUTED.clear();
        FAILED.clear();
    }

    private static String currentProcessName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "process name", e);
        }
        return "";
    }
}
