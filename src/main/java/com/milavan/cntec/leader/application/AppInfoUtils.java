/*
 * Static helpers that answer questions about the running app: its label, the current process name,
 * a cached device id from UTDevice, whether the code runs in the main process, and whether an
 * outside host answers a ping. Each helper reads from MainApplication's instance or the given
 * Context. Cached values sit in static fields, so all callers in one process share them.
 */
package com.milavan.cntec.leader.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.milavan.cntec.leader.MainApplication;
import com.ta.utdid2.device.UTDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppInfoUtils {

    private static final String TAG = "AppUtils";

    private static String mUTDID;

    private static String mVersionName;

    private static String sTtid;


    private static final String APPKEY_ONLINE = "YOUR_APPKEY_ONLINE";
    private static final String APPKEY_DAILY = "YOUR_APPKEY_DAILY";

    /**
     * Starts from a fixed fallback label and replaces it with the label loaded from this package's
     * PackageInfo; any Throwable is swallowed and the fallback is returned.
     */
    public static String getAppName() {
        PackageManager packageManager = MainApplication.getInstance().getPackageManager();
        String appName = "社区团购";
        try {
            PackageInfo packageInfo = MainApplication.getInstance().getPackageManager().getPackageInfo(AppConfigration.PackageName, 0);
            appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Throwable e) {

        }
        return appName;
    }

    /**
     * Scans the running processes for the entry whose pid matches this one; if none matches, it
     * returns an empty string.
     */
    public static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) MainApplication.getInstance().getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * Fetched once and then cached; a null or empty cached value triggers a fresh lookup.
     */
    public static String getUtdid(Context context) {
        if(TextUtils.isEmpty(mUTDID)) {
            mUTDID = UTDevice.getUtdid(context);
        }
        return mUTDID;
    }

    /**
     * Compares the package name with the current process name, so a process with a suffix such as
     * ":beta" gives false.
     */
    public static boolean isInMainProcess(Context context) {
        return context.getPackageName().equals(AppInfoUtils.getCurrentProcessName());
    }

    public static boolean ping() {
        Process p = null;
        try {
            String ip = "www.taobao.com";// ping 的地址，可以换成任何一种可靠的外网
            // Runs the system ping command for three packets with a 100-second deadline and reads
            // all of its output before waiting. Exit status 0 counts as reachable; an IOException
            // or an interruption gives false.
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
            // 读取ping的内容，可以不加
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            // ping的状态
            int status = p.waitFor();
            return status == 0;
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            // Destroys the child process on every path, including after a normal exit.
            if (p != null) {
                p.destroy();
            }
        }
        return false;
    }


}
