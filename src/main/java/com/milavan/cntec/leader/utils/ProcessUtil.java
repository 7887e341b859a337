/*
 * Finds the name of the current process and caches it in a static field once non-empty. It reads
 * /proc/<pid>/cmdline first and turns to ActivityManager's running-process list only when that
 * read yields nothing and a context is given. isMainProcess compares this name with the package
 * name, since an app's main process is named after its package.
 */
package com.milavan.cntec.leader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ProcessUtil {
    private static String sProcessName;

    public static boolean isMainProcess(Context context) {
        if (context != null) {
            String processName = getCurrProcessName(context);
            if (processName != null) {
                return context.getPackageName().equals(processName);
            }
        }
        // A null context or an unknown name counts as the main process.
        return true;
    }

    @SuppressWarnings({"JavaDoc", "WeakerAccess"})
    public static String getCurrProcessName(Context context) {
        // Only a non-empty name is cached, so a failed lookup is retried on the next call.
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        // 首先在/proc/[PID]/cmdline获取当前进程的名字
        try {
            sProcessName = getCurrentProcessNameFromProcCmdLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(sProcessName) && context != null) {
            // 如果读取不到 用ActivityManager获取进程名
            sProcessName = getCurrentProcessNameFromActivityManager(
                context);
        }
        return sProcessName;
    }

    private static String getCurrentProcessNameFromProcCmdLine() {
        @SuppressWarnings("SpellCheckingInspection")
        String cmdline = "/proc/" + android.os.Process.myPid()
            + "/cmdline";
        FileInputStream fileInputStream = null;
        byte[] bs = new byte[1024];
        int len = 0;
        try {
            fileInputStream = new FileInputStream(cmdline);
            // A single read of up to 1024 bytes; at end of file read returns -1, so len stays
            // non-positive and null is returned.
            len = fileInputStream.read(bs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String result = null;
        if (len > 0) {
            result = new String(bs, 0, len);
            // cmdline ends in NUL bytes, and trim strips chars up to ' ', including '\0'; example:
            // "com.example:push\0" becomes "com.example:push". NULs between arguments remain.
            result = result.trim();
        }
        return result;
    }

    private static String getCurrentProcessNameFromActivityManager(Context context) {
        String pName = null;
        if (context != null) {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = mActivityManager
                    .getRunningAppProcesses();
                if (appProcessInfoList != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                        if (appProcess != null) {
                            if (appProcess.pid == pid) {
                                pName = appProcess.processName;
                                // Stops at the first pid match; null when the service, the list or
                                // a match is missing.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return pName;
    }
}
