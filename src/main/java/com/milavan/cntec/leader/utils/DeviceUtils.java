/*
 * Reads the screen size and builds a text summary of the device and the app, drawing on
 * android.os.Build, the resources' DisplayMetrics, AppInfoUtils and the AppInfo singleton.
 */
package com.milavan.cntec.leader.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.application.AppInfoUtils;

public class DeviceUtils {

    /**
     * Pixels from the current configuration's DisplayMetrics, so width and height follow the
     * orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * One "name: value" line per fact about the device and the app.
     */
    public static CharSequence getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        StringBuilder sb = new StringBuilder();
        sb.append("brand: ").append(Build.BRAND).append('\n');
        sb.append("manufacturer: ").append(Build.MANUFACTURER).append('\n');
        sb.append("model: ").append(Build.MODEL).append('\n');
        // Example line: "android: 9 (sdk 28)".
        sb.append("android: ").append(Build.VERSION.RELEASE).append(" (sdk ").append(Build.VERSION.SDK_INT).append(")\n");
        // Example line: "screen: 1080x1920, density 3.0".
        sb.append("screen: ").append(metrics.widthPixels).append('x').append(metrics.heightPixels)
                .append(", density ").append(metrics.density).append('\n');
        sb.append("utdid: ").append(AppInfoUtils.getUtdid(context)).append('\n');
        sb.append("app version: ").append(AppInfo.INSTANCE.getAppVersion()).append('\n');
        // The last line has no trailing newline, and the builder itself is returned as the
        // CharSequence.
        sb.append("env: ").append(AppInfo.INSTANCE.getEnv().getTitle());
        return sb;
    }
}
