// Stand-in for the Triver SDK's launch timing helpers (outside SDK): one record per app and per page, kept as node data.
package com.alibaba.triver.kit.api.appmonitor;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;

public class LaunchMonitorUtils {
    private static LaunchMonitorData of(DataNode node) {
        if (node == null) {
            return null;
        }
        LaunchMonitorData data = node.getData(LaunchMonitorData.class);
        if (data == null) {
            data = new LaunchMonitorData();
            node.setData(LaunchMonitorData.class, data);
        }
        return data;
    }

    public static LaunchMonitorData getSubMonitorData(App app) {
        return of(app);
    }

    public static LaunchMonitorData getSubMonitorData(Page page) {
        return page == null ? null : of(page.getApp());
    }

    public static LaunchMonitorData getPageMonitorData(Page page) {
        return of(page);
    }

    public static void commitApmCanvas(String type, String canvasType, AppInfoModel appInfoModel, String pageUrl) {
        RVLogger.d("LaunchMonitor", "canvas " + type + " " + canvasType + " " + pageUrl);
    }
}
