/*
 * Treats a low battery charge as a fault state, checked every five minutes.
 */
package com.milavan.wenger_core.monitors.points;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.milavan.wenger_core.configure.ConfigureCenter;
import com.milavan.wenger_entities.code.ReportCode;

public class BatteryMonitorPoint extends StateMonitorPoint {
    @Override
    protected boolean isFault() {
        // Registering a null receiver for the sticky battery intent returns its last broadcast
        // without subscribing, so nothing has to be unregistered.
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return false;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Missing extras count as no fault. The percent is computed with integer division, so
        // level 29 of scale 200 gives 14, which is below the default 15 and counts as low.
        if (level < 0 || scale <= 0) return false;
        return level * 100 / scale < ConfigureCenter.config().minBatteryPercent;
    }

    @Override
    protected String faultCode() {
        return ReportCode.BATTERY_LOW;
    }

    @Override
    protected String recoveryCode() {
        return ReportCode.BATTERY_RECOVERY;
    }

    @Override
    public int cycle() {
        return 5 * 60 * 1000;
    }
}
