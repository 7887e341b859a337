// Stand-in for the Triver SDK's app monitor proxy (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;

public interface ITriverAppMonitorProxy {
    void commitTriverLaunch(TriverLaunchPointer pointer);

    void commitTRiverPreloadPerf(TriverLaunchPointer pointer, String type, boolean success, long costTime, int errorCode);

    void trackAlarm(boolean success, String module, String point, String errorCode, String errorMessage, String args);

    void trackCounter(String module, String point, int value, String args);

    void trackStat(String module, String point, JSONObject dimensions, JSONObject measures);
}
