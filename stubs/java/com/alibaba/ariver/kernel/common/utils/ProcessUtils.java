// Stand-in for the Ariver container's process helpers (outside SDK).
package com.alibaba.ariver.kernel.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.alibaba.triver.Triver;

public class ProcessUtils {
    public static String getProcessName() {
        Application application = Triver.getApplication();
        if (application == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return application.getPackageName();
    }

    public static boolean isMainProcess() {
        Application application = Triver.getApplication();
        return application == null || application.getPackageName().equals(getProcessName());
    }
}
