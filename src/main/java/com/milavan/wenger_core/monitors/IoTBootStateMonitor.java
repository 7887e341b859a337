package com.milavan.wenger_core.monitors;

import android.content.Context;
import android.os.SystemClock;

import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_core.reporter.EventsReporter;
import com.milavan.wenger_entities.code.ReportCode;

/**
 * Reports the device's boot once per boot.
 */
public class IoTBootStateMonitor {
    private static final String KEY_BOOT_TIME = "wenger_last_boot_time";

    public static void init(Context context) {
        // Boot time to the minute, so the same boot seen by two starts of the app matches. The two
        // clocks are read a moment apart, so a minute either side counts as the same boot.
        long bootMinute = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 60000;
        String boot = String.valueOf(bootMinute);
        String last = StorageUtil.getInstance().getDataKeeper().get(KEY_BOOT_TIME, "");
        if (!boot.equals(last) && !String.valueOf(bootMinute - 1).equals(last)
                && !String.valueOf(bootMinute + 1).equals(last)) {
            StorageUtil.getInstance().getDataKeeper().put(KEY_BOOT_TIME, boot);
            EventsReporter.mainDeviceReportEvent(ReportCode.DEVICE_BOOT);
        }
    }
}
