/*
 * Holds the downgrade logic shared by the shop timers. getDeviceLevel turns the device score into
 * a level that selects timeouts. downgradeToWeex sends a shop app to a fallback page and exits the
 * app shortly after. The shopDowngrade point in launch monitor data keeps a repeated call for the
 * same launch from downgrading twice.
 */
package com.alibaba.triver.engine;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.app.TriverLoadingController;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.orange.TBShopOrangeController;
import com.alibaba.triver.kit.api.proxy.IDeviceInfoProxy;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;

import java.util.HashMap;
import java.util.Map;

public class ShopEngineDowngrader {


    public static int getDeviceLevel() {
        final Map<String, Integer> map = new HashMap<String, Integer>() {{
            put("top", 0);
            put("medium", 1);
            put("bottom", 2);
        }};
        int level;

        try {
            int score = RVProxy.get(IDeviceInfoProxy.class).getDeviceScore();
            // Scores of 80 and up give 0, 60 to 79 give 1, and lower scores give 2; for example, a
            // score of 72 yields 1.
            if (score >= 80) {
                //top device
                level = map.get("top");
            } else if (score >= 60) {
                //medium device
                level = map.get("medium");
            } else {
                level = map.get("bottom");
            }
        } catch (Throwable e) {
            // Any Throwable while reading the score falls back to the medium level 1.
            level = map.get("medium");
        }
        return level;
    }

    public static void downgradeToWeex(final App app, String url) {
        if (app == null || !TRiverUrlUtils.isShop(app)) {
            return;
        }
        if (!TBShopOrangeController.shopCanDowngrade()) {
            return;
        }
        LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);

        if (launchMonitorData != null && launchMonitorData.containsKey("shopDowngrade")) {
            return;
        }

        if (launchMonitorData != null && (app == null || app.isDestroyed())) {
            return;
        }

        // The point is recorded before navigating, so later calls for this launch return at the
        // shopDowngrade check above. Without monitor data nothing is recorded, and a repeat call
        // is not stopped there.
        if (launchMonitorData != null) {
            launchMonitorData.addPoint("shopDowngrade");
        }

        String downgradeUrl;

        if (!TextUtils.isEmpty(url)) {
            downgradeUrl = url;
        } else {
            downgradeUrl = TBShopOrangeController.getDowngradeShopUrl();
            // With no explicit url, the configured downgrade url gets the current app's url params
            // appended.
            downgradeUrl = downgradeUrl + TRiverUrlUtils.getUrlParams(app);
        }

        ExtensionPoint.as(TriverLoadingController.DowngradePoint.class)
                .node(app)
                .create()
                .downgradeTo(downgradeUrl.replace("_ariver_appid", "ariver_appid"));

        // The app is exited on the main thread 500 ms after the downgrade page is requested,
        // unless it was destroyed in the meantime.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (app != null && !app.isDestroyed()) {
                    app.exit();
                }
            }
        }, 500);
    }

}
