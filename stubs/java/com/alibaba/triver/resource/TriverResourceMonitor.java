// Stand-in for the Triver SDK's package hit-rate monitor (outside SDK; absent from the tree): written to the device log.
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;

public class TriverResourceMonitor {
    public static void resourceHitRate(AppModel appModel, boolean hit, boolean zcache, String reason) {
        RVLogger.d("TriverResource", (appModel == null ? null : appModel.getAppId()) + " hit=" + hit + " zcache=" + zcache + " " + reason);
    }
}
