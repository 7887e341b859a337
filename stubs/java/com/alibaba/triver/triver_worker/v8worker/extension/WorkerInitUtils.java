// Stand-in for the Triver SDK's worker-ready notices (outside SDK).
package com.alibaba.triver.triver_worker.v8worker.extension;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.triver_worker.TRBaseWorker;

public class WorkerInitUtils {
    public static void notifyWorkerInitedBeforeAppStart(TRBaseWorker worker) {
        RVLogger.d("WorkerInit", "worker ready before app start: " + worker.getSessionId());
    }

    public static void notifyWorkerInitedAfterAppStart(TRBaseWorker worker, App app) {
        RVLogger.d("WorkerInit", "worker ready for " + (app == null ? null : app.getAppId()));
    }
}
