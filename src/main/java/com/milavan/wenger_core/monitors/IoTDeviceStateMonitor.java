/*
 * Periodically polls a fixed set of device monitor points (disk space, battery, scanner) on a
 * dedicated HandlerThread. The constructor starts the thread, registers the points and queues
 * INIT_MONITOR, which initialises each point and runs those that ask for an immediate check.
 * startMonitor queues the first CONTINUOUS_MONITOR one minute later. Each tick runs the points
 * whose own cycle has come due and then schedules the next tick, so the loop sustains itself. The
 * per-point counters and runningTime change only inside handleMessage, on the worker thread.
 */
package com.milavan.wenger_core.monitors;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.monitors.points.BatteryMonitorPoint;
import com.milavan.wenger_core.monitors.points.DiskSpaceMonitorPoint;
import com.milavan.wenger_core.monitors.points.MonitorPoint;
import com.milavan.wenger_core.monitors.points.ScannerMonitorPoint;

import java.util.ArrayList;
import java.util.List;

public class IoTDeviceStateMonitor {
    private static final String TAG = "Operation|CabinetStateMonitor";
    /**
     * Tick length in milliseconds (one minute); it is also the step added to each point's counter
     * and to runningTime.
     */
    public static final int MONITOR_CYCLE = 60 * 1000;
    public static final int INIT_MONITOR = 1;
    public static final int CONTINUOUS_MONITOR = 2;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 线程相关
     */
    private HandlerThread mHandlerThread;
    private Handler mThreadHandler;
    /**
     * Time since each point last ran, indexed like mMonitorPoints. It is allocated in initMonitor,
     * so onMonitor relies on INIT_MONITOR having run first.
     */
    private int[] mExecutionTime;

    private long runningTime = 0;//监控运行时长

    /**
     * 监测点对象
     */
    private List<MonitorPoint> mMonitorPoints = new ArrayList<>();

    public IoTDeviceStateMonitor(Context context) {
        mContext = context;

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        // Bound to the worker thread's looper, so handleMessage and all monitoring run there
        // rather than on the caller's thread.
        mThreadHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case INIT_MONITOR:
                        WLog.d(TAG, "handleMessage INIT_MONITOR");
                        initMonitor();
                        break;
                    case CONTINUOUS_MONITOR:
                        WLog.d(TAG, "handleMessage CONTINUOUS_MONITOR");
                        onMonitor();
                        // Grows by a fixed minute per tick, whatever time the checks actually
                        // took.
                        runningTime += MONITOR_CYCLE;
                        WLog.d(TAG, "runningTime: " + runningTime);
                        break;
                }
            }
        };

        //磁盘信息
        mMonitorPoints.add(new DiskSpaceMonitorPoint());
        //电池信息
        mMonitorPoints.add(new BatteryMonitorPoint());
        //扫描仪
        mMonitorPoints.add(new ScannerMonitorPoint());
        // Queued before startMonitor's delayed message on the same queue, so initialisation
        // finishes before the first tick reads mExecutionTime.
        mThreadHandler.sendEmptyMessage(INIT_MONITOR);
    }

    private void initMonitor() {
        // With no points, mExecutionTime stays null; onMonitor returns on the same check before
        // indexing it, and that also skips rescheduling, so the loop ends.
        if (mMonitorPoints == null || mMonitorPoints.size() == 0)
            return;
        mExecutionTime = new int[mMonitorPoints.size()];

        for (int i = 0; i < mExecutionTime.length; i++)
            mExecutionTime[i] = 0;

        for (int i = 0; i < mMonitorPoints.size(); i++) {
            WLog.d(TAG, "initMonitor Init " + mMonitorPoints.get(i).getClass().getCanonicalName());
            // A point that throws during initialisation is logged and the others still initialise;
            // it stays in the list and is still polled each tick.
            try {
                mMonitorPoints.get(i).initializer(mContext);
            } catch (Exception e) {
                WLog.d(TAG, "initMonitor e: " + e.getMessage());
            }
        }

        // Immediate points run once here; their counters are still 0, so their first regular run
        // waits a full cycle after the first tick.
        for (int i = 0; i < mMonitorPoints.size(); i++)
            if (mMonitorPoints.get(i).immediate()) {
                WLog.d(TAG, "onMonitor " + mMonitorPoints.get(i).getClass().getCanonicalName());
                try {
                    mMonitorPoints.get(i).onMonitor();
                } catch (Exception e) {
                    WLog.e(TAG, "onMonitor e: " + e.getMessage());
                }
            }
    }

    private void onMonitor() {
        if (mMonitorPoints == null || mMonitorPoints.size() == 0)
            return;

        for (int i = 0; i < mMonitorPoints.size(); i++) {
            MonitorPoint monitorPoint = mMonitorPoints.get(i);
            // The counter plus this tick must reach cycle() before the point runs, then resets to 0.
            // With cycle 180000 the counter goes 0, 60000, 120000, so the point runs every 3rd tick
            // (180 s). A cycle of 0 or less runs on every tick.
            if (monitorPoint.cycle() <= mExecutionTime[i] + MONITOR_CYCLE) {
                WLog.d(TAG, "onMonitor " + monitorPoint.getClass().getCanonicalName());
                try {
                    monitorPoint.onMonitor();
                } catch (Exception e) {
                    WLog.e(TAG, "onMonitor e: " + e.getMessage());
                }
                mExecutionTime[i] = 0;
            } else {
                mExecutionTime[i] += MONITOR_CYCLE;
            }
        }
        // Rescheduled after the checks, so consecutive ticks are a minute apart plus the time the
        // checks took.
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }

    public void startMonitor() {
        mThreadHandler.sendEmptyMessageDelayed(CONTINUOUS_MONITOR, MONITOR_CYCLE);
    }

    /**
     * Each call creates a new thread and polling loop; repeat calls through WCore.init are blocked
     * by its isInited flag.
     */
    public static void init(Context context) {
        new IoTDeviceStateMonitor(context).startMonitor();
    }
}
