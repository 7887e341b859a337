// Stand-in for the Triver SDK's app-info monitor (outside SDK): written to the device log.
package com.alibaba.triver.appinfo.utils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class AppInfoMonitorUtils {
    public static void monitorPreloadAppInfo(boolean success, String appId, String code, String message, String source) {
        RVLogger.d("AppInfoMonitor", "preload " + appId + " " + success + " " + source + " " + code + " " + message);
    }

    public static void commitAppInfoSuccess(String appId, String version, String channel, long start, long end, String extra) {
        RVLogger.d("AppInfoMonitor", "success " + appId + " " + version + " " + channel + " " + (end - start) + "ms");
    }

    public static void commitAppInfoError(String appId, String version, String channel, long start, long end,
                                          String code, String message, String extra) {
        RVLogger.d("AppInfoMonitor", "error " + appId + " " + version + " " + channel + " " + code + " " + message);
    }
}
