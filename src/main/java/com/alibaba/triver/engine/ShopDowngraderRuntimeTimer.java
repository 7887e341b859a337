/*
 * Arms a one-shot check for shop apps. After a delay chosen from the device level, it downgrades
 * the shop to the Weex page if the app's launch monitor data still lacks the appLoaded point.
 * destroy cancels the timer and clears the field so the check cannot fire.
 */
package com.alibaba.triver.engine;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.orange.TBShopOrangeController;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ShopDowngraderRuntimeTimer {

    private volatile Timer runtimeTimer;

    public void setShopRuntimeDowngradeTimer(final App app) {
        // Destroyed or non-shop apps get no new timer.
        if (app == null || app.isDestroyed() || !TRiverUrlUtils.isShop(app)) {
            return;
        }

        runtimeTimer = new Timer();

        TimerTask mTimerTask = new TimerTask() {
            public void run() {
                if (app != null) {
                    LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
                    if (launchMonitorData != null && !launchMonitorData.containsKey("appLoaded")) {
                        ShopEngineDowngrader.downgradeToWeex(app, null);
                    }
                }
            }
        };

        int level = ShopEngineDowngrader.getDeviceLevel();

        if (runtimeTimer != null) {
            // The level from getDeviceLevel selects the configured runtime timeout, which is
            // multiplied by 1000 into milliseconds.
            runtimeTimer.schedule(mTimerTask, TBShopOrangeController.getRuntimeTimeOutDowngradeWeexShopDuration(level) * 1000);
        }


    }

    public void destroy(){
        if (this.runtimeTimer!=null) {
            this.runtimeTimer.cancel();
            this.runtimeTimer = null;
        }
    }

}
