/*
 * Arms a one-shot check for shop apps. After a delay picked from the device level, the timer task
 * looks for the packageLoadFinish point in the app's launch monitor data. If that point is still
 * absent, it downgrades the shop to the Weex page. destroy cancels the pending check and clears
 * the field.
 */
package com.alibaba.triver.engine;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.orange.TBShopOrangeController;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ShopDowngraderResourceTimer {
    private volatile Timer resourceLoadTimer;

    public void setShopResourceLoadDowngradeTimer(final App app) {
        if (app == null || app.isDestroyed() || !TRiverUrlUtils.isShop(app)) {
            return;
        }
        resourceLoadTimer = new Timer();

        TimerTask mTimerTask = new TimerTask() {
            public void run() {
                if (app != null) {
                    LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
                    // Runs on the Timer's own background thread, and no downgrade happens without
                    // monitor data.
                    if (launchMonitorData != null && !launchMonitorData.containsKey("packageLoadFinish")) {
                        ShopEngineDowngrader.downgradeToWeex(app, null);
                    }
                }
            }
        };

        int level = ShopEngineDowngrader.getDeviceLevel();

        if (resourceLoadTimer != null) {
            // The configured duration is scaled by 1000 to the milliseconds schedule expects, so a
            // value of 5 fires the check once, 5000 ms later.
            resourceLoadTimer.schedule(mTimerTask, TBShopOrangeController.getResourceTimeOutDowngradeWeexShopDuration(level) * 1000);
        }

    }

    public void destroy() {
        if (this.resourceLoadTimer!=null) {
            this.resourceLoadTimer.cancel();
            this.resourceLoadTimer = null;
        }
    }
}
