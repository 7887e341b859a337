// Stand-in for the Triver SDK's built-in monitor and environment proxies (outside SDK): the trackers write to the device
// log; the environment comes from the host application.
package com.alibaba.triver.impl;

import android.app.Activity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.proxy.IDeviceInfoProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.IPrefetchResultProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;

import java.util.HashMap;
import java.util.Map;

public class TriverDefaultMonitor implements IPerformanceAndErrorTracker, ITriverMonitorProxy, ITriverAppMonitorProxy,
        RVMonitor, IEnvProxy, IDeviceInfoProxy, IPrefetchResultProxy {
    private static final String TAG = "TriverMonitor";
    private final Map<String, Object> prefetchResults = new HashMap<>();

    @Override
    public void sendPerfStageLog(String stage, String message) {
        RVLogger.d(TAG, stage + ": " + message);
    }

    @Override
    public void updatePageProperties(Activity activity, Map<String, String> properties) {
        RVLogger.d(TAG, "page " + properties);
    }

    @Override
    public void updateNextPageProperties(Activity activity, Map<String, String> properties) {
        RVLogger.d(TAG, "next page " + properties);
    }

    @Override
    public void addStagePerformance(App app, String stage) {
        RVLogger.d(TAG, "stage " + stage);
    }

    @Override
    public void commitTriverLaunch(TriverLaunchPointer pointer) {
        RVLogger.d(TAG, "launch " + pointer.appId + " " + pointer.stage + " " + pointer.errorCode);
    }

    @Override
    public void commitTRiverPreloadPerf(TriverLaunchPointer pointer, String type, boolean success, long costTime, int errorCode) {
        RVLogger.d(TAG, "preload " + type + " " + success + " " + costTime + "ms " + errorCode);
    }

    @Override
    public void trackAlarm(boolean success, String module, String point, String errorCode, String errorMessage, String args) {
        RVLogger.d(TAG, module + "/" + point + " " + success + " " + errorCode + " " + errorMessage);
    }

    @Override
    public void trackCounter(String module, String point, int value, String args) {
        RVLogger.d(TAG, module + "/" + point + " +" + value);
    }

    @Override
    public void trackStat(String module, String point, JSONObject dimensions, JSONObject measures) {
        RVLogger.d(TAG, module + "/" + point + " " + dimensions + " " + measures);
    }

    @Override
    public void flowLog(String event, String message, String module, String appId, String pageUrl, Map<String, String> extras) {
        RVLogger.d(TAG, module + " " + event + " " + appId + " " + message);
    }

    @Override
    public void error(Page page, String code, String message, String module, Map<String, String> extras, Map<String, Object> values) {
        RVLogger.e(TAG, module + " " + code + " " + message + " " + values);
    }

    @Override
    public String getAppGroup() {
        return getEnvValue("appGroup");
    }

    @Override
    public String getEnvValue(String key) {
        if (Triver.getApplication() == null) {
            return null;
        }
        if ("appName".equals(key)) {
            return String.valueOf(Triver.getApplication().getApplicationInfo().loadLabel(Triver.getApplication().getPackageManager()));
        }
        if ("appVersion".equals(key)) {
            try {
                return Triver.getApplication().getPackageManager().getPackageInfo(Triver.getApplication().getPackageName(), 0).versionName;
            } catch (Exception e) {
                return null;
            }
        }
        if ("appGroup".equals(key)) {
            return Triver.getApplication().getPackageName();
        }
        return null;
    }

    /** Device score from the memory class: 0-100. */
    @Override
    public int getDeviceScore() {
        android.app.ActivityManager manager = Triver.getApplication() == null ? null
                : (android.app.ActivityManager) Triver.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return manager == null ? 50 : Math.min(100, manager.getMemoryClass() / 5);
    }

    @Override
    public synchronized void addStaticPrefetchResult(String key, Object result) {
        prefetchResults.put(String.valueOf(key), result);
    }
}
