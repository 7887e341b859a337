/*
 * Preloads a V8 worker for an app being created, and only when the JSI worker path is off for that
 * app. preLoad skips widgets and yields to the JSI worker when that is enabled. Otherwise, if
 * worker code preload is switched on and the app is not a debug control panel, it clears the
 * cached V8 worker on app close and replaces it with a new one on app creation. The new worker
 * gets the app, the shared user agent and the app's plugins. Its bridge-ready callback hands it to
 * the WorkerPreloadPoint extension for that app.
 */
package com.alibaba.triver.preload.impl.worker;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.point.WorkerPreloadPoint;
import com.alibaba.triver.triver_worker.v8worker.TRV8Worker;

import java.util.List;
import java.util.Map;

public class V8WorkerPreLoadJob implements IPreloadJob<TRV8Worker> {
    @Override
    @PreloadThreadType(ExecutorType.URGENT)
    public TRV8Worker preLoad(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Preload" ,"Start V8WorkerPreLoadJob");
        TRV8Worker v8Worker = null;
        App app = (App) params.get("app");
        if(TRiverUtils.isWidget(app)){
            // widget 不执行 v8 worker
            return v8Worker;
        }

        // When JSI is enabled this job only logs and returns null; JSIWorkerCodePreloadJob runs
        // only under that same condition, so the two never prepare a worker for the same app.
        if (TROrangeController.enableJSIWorkerByAppIdAndTemplateId(app)){
            // jsi worker 开启时，启动不执行 v8 worker
            RVLogger.e("TRV8Worker","jsi worker enable , v8worker close");
        }
        else if (TROrangeController.enableWorkerCodePreload()
                && !TRiverUtils.isDebugControlPanelApp(app)
                && !TRiverUtils.isWidget(app)) {
            // On app close the cached worker is dropped and null returned. On app creation the old
            // worker is dropped and a new one built, but only when the UC JS engine is initialized
            // and the shared UA is non-empty. This job does not fill UA itself;
            // JSIWorkerPreloadJob.prepareUserAgent does.
            if (PreloadScheduler.PointType.CLOSE_APP == pointType) {
                PreloadScheduler.getInstance().getAndRemoveReadyResult(-1, TRV8Worker.class);
            } else if (PreloadScheduler.PointType.CREATE_APP == pointType && !TextUtils.isEmpty(PreloadScheduler.UA) && Triver.isInitUCJSEngine()) {
                //remove old preloaded worker
                PreloadScheduler.getInstance().getAndRemoveReadyResult(-1, TRV8Worker.class);
                // A missing "app" entry leaves app null, so nothing is built and null is returned,
                // though the old worker has already been removed.
                if (app != null) {
                    try {
                        AppModel appModel = app.getData(AppModel.class);
                        List<PluginModel> pluginModels = null;
                        // pluginModels stays null when the app has no model data or an empty
                        // plugin list.
                        if (appModel != null && appModel.getAppInfoModel()!=null
                                && appModel.getAppInfoModel().getPlugins()!=null
                                && appModel.getAppInfoModel().getPlugins().size() > 0) {
                            pluginModels = appModel.getAppInfoModel().getPlugins();
                        }
                        // 预加载UCWorker
                        RVLogger.printPerformanceLog("V8Worker", "V8Worker preload start");
                        v8Worker = new TRV8Worker(app, PreloadScheduler.UA, pluginModels, null, new TRV8Worker.V8WorkerInitListener() {
                            @Override
                            public void onInitFinished(TRV8Worker worker) {
                                RVLogger.printPerformanceLog("V8Worker", "V8Worker preload end");
                            }

                            @Override
                            public void onJSBridgeReady(TRV8Worker worker) {
                                // The extension is looked up on the app's node, so extensions
                                // registered for this app are told the worker is ready.
                                WorkerPreloadPoint workerPreloadPoint = ExtensionPoint.as(WorkerPreloadPoint.class).node(app).create();
                                workerPreloadPoint.onWorkerPreloaded(app, worker);
                            }
                        });
                        v8Worker.setPreload(true);
                    } catch (Throwable t) {
                        // If the constructor throws, the error is logged and v8Worker stays null,
                        // so the scheduler receives null.
                        RVLogger.e("TRV8Worker preLoad exception!");
                    }
                    RVLogger.e("TRV8Worker preLoad success!");
                    RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Preload" ,"End V8WorkerPreLoadJob");
                }
            }
        }
        // Non-null only after a CREATE_APP build whose constructor returned.
        return v8Worker;
    }

    @Override
    public Class<TRV8Worker> getResultClazz() {
        return TRV8Worker.class;
    }

    @Override
    public String getJobName() {
        return "v8worker-preload";
    }
}
