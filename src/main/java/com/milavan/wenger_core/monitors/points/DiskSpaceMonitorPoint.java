/*
 * Treats low free space on the internal data partition as a fault state, checked every ten
 * minutes.
 */
package com.milavan.wenger_core.monitors.points;

import android.os.Environment;
import android.os.StatFs;

import com.milavan.wenger_core.configure.ConfigureCenter;
import com.milavan.wenger_entities.code.ReportCode;

public class DiskSpaceMonitorPoint extends StateMonitorPoint {
    @Override
    protected boolean isFault() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division rounds down to whole MB, so 200.9 MB free gives 200, which is not below
        // the default 200 and is therefore no fault.
        long freeMb = statFs.getAvailableBytes() / (1024 * 1024);
        return freeMb < ConfigureCenter.config().minFreeDiskMb;
    }

    @Override
    protected String faultCode() {
        return ReportCode.DISK_SPACE_LOW;
    }

    @Override
    protected String recoveryCode() {
        return ReportCode.DISK_SPACE_RECOVERY;
    }

    @Override
    public int cycle() {
        return 10 * 60 * 1000;
    }
}
