/*
 * Runs one-time core setup and holds the cloud report business code. init does nothing below API
 * 22 or after its first run, and it starts the device and boot state monitors only when the flag
 * asks for them.
 */
package com.milavan.wenger_core;

import android.content.Context;
import android.os.Build;

import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.monitors.IoTBootStateMonitor;
import com.milavan.wenger_core.monitors.IoTDeviceStateMonitor;

public class WCore {
    private static final String TAG = "WCore";
    private static boolean isInited = false;

    //核心组件初始化
    public static void init(Context context, boolean immediateTurnOnSelfMonitor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) return;
        if (isInited) return;
        if (immediateTurnOnSelfMonitor) {
            IoTDeviceStateMonitor.init(context);
            IoTBootStateMonitor.init(context);
        }
        // The flag is set even when the monitors were not started, so a later call with true will
        // not start them.
        isInited = true;
    }

    //云端接入业务编码
    private static String sReportBusiness;

    public static String getReportBusiness() {
        return sReportBusiness;
    }

    public static void setReportBusiness(String business) {
        // Null-like input, as judged by StringUtil.isNull, keeps the previous code;
        // getReportBusiness returns null until a value is set.
        if (StringUtil.isNull(business)) return;
        sReportBusiness = business;
    }
}
