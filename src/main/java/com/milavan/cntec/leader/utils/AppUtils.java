/*
 * Static helpers that read app and device identity (version name, display label, process name,
 * TTID, UTDID and the appkey per stage) plus a network reachability check. Version name, UTDID and
 * TTID are cached in static fields once non-empty, and getTTID builds on getAppVerName, so the
 * TTID embeds the version read on its first call. isInMainProcess compares the package name with
 * the name found through ActivityManager.
 */
package com.milavan.cntec.leader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.Stage;
import com.ta.utdid2.device.UTDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {

    private static String mVersionName;
    private static String mUTDID;
    private static String sTtid;

    /**
     * 获取应用版本
     *
     * @return
     */
    public static String getAppVerName(Context context) {
        // A null context returns "" without caching; if the package lookup throws
        // NameNotFoundException, mVersionName stays empty, this call returns it, and the next call
        // tries again.
        if ((TextUtils.isEmpty((CharSequence) mVersionName))) {
            try {
                if (context == null || context.getPackageManager() == null || context
                    .getPackageManager().getPackageInfo(
                        "com.milavan.cntec.leader"
                        , 0) == null) {
                    return "";
                }
                mVersionName = context.getPackageManager().getPackageInfo("com.milavan.cntec.leader"
                    , 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return mVersionName;

    }

    public static String getAppName() {
        PackageManager pm = MainApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = null;
        // Fallback label returned when the package or label lookup throws.
        String appName = "菜鸟驿站商业";

        try {
            packageInfo = MainApplication.getInstance().getPackageManager()
                .getPackageInfo("com.milavan.cntec.leader", 0);
            appName = packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (Throwable e) {

        }
        return appName;
    }

    /**
     * 获取当前进程名称
     *
     * @return
     */
    public static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) MainApplication.getInstance().getSystemService(
            Context.ACTIVITY_SERVICE);
        // No break, so the last entry with a matching pid wins; "" is returned when none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public static String getTTID(Context context) {
        String ttid = "ttid@milavan_android_version";
        try {
            if (TextUtils.isEmpty(sTtid)) {
                sTtid = "100000@group_leader_" + getAppVerName(context);
            }
            ttid = sTtid;
        } catch (Exception e) {

        }
        return ttid;
    }

    public static String getUtdid(Context context) {
        if (TextUtils.isEmpty(mUTDID)) {
            mUTDID = UTDevice.getUtdid(context);
        }
        return mUTDID;
    }

    private static final String APPKEY_ONLINE = "YOUR_ONLINE_APPKEY";

    private static final String APPKEY_DAILY = "YOUR_DAILY_APPKEY";

    public static String getAppkey(Stage stage) {
        // TEST maps to the daily key; PRE, ONLINE and any other stage, including null, map to the
        // online key.
        return Stage.TEST == stage ? APPKEY_DAILY : Stage.PRE == stage ? APPKEY_ONLINE
            : Stage.ONLINE == stage ? APPKEY_ONLINE : APPKEY_ONLINE;
    }

    /**
     * 通过此方法判断，当前进程是否为主进程
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isInMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessName());
    }

    private static final String TAG = "AppUtils";

    /**
     * Runs the system ping three times with a 100-second deadline, so this blocks the calling
     * thread until ping exits; true only on exit status 0, false on IO failure or interruption.
     */
    public static boolean ping() {
        Process p = null;
        try {
            String ip = "www.taobao.com";// ping 的地址
            //-c 3：设置ping 3次，-w 100：以秒为单位指定超时间隔，--超时时间
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
            // 读取ping的内容
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Output is read to the end before waitFor so the child process is not stalled by a
            // full output pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            // PING的状态
            int status = p.waitFor();
            if (status == 0) {
                return true;
            }
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            // Streams are closed and the process destroyed on every path, including early return
            // and exceptions.
            if (p != null) {
                try {
                    p.getInputStream().close();
                    p.getOutputStream().close();
                    p.getErrorStream().close();
                } catch (IOException e) {
                }
                p.destroy();
            }
        }

        return false;
    }
}
