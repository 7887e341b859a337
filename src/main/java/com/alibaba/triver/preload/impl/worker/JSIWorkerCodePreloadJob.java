/*
 * Attaches an already preloaded JSI worker to a starting app and runs its business code early.
 * preLoad turns away widgets, debug control panel apps, apps forced onto the V8 worker and apps
 * where the JSI worker is not enabled. It then takes the worker from the scheduler's ready results
 * and binds the app and its plugins on the calling thread. The bridge-ready, prefetch and
 * init-notify steps are posted to the worker's own handler. The TRVJSIWorker it reads is the
 * result type that JSIWorkerPreloadJob produces, and the preload flag set here is what stops that
 * job from reusing the worker later.
 */
package com.alibaba.triver.preload.impl.worker;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.triver_worker.v8worker.extension.WorkerInitUtils;
import com.alibaba.triver.triver_worker.v8worker.jsi.TRVJSIWorker;

import java.util.List;
import java.util.Map;

/*
 * worker code  预加载
 * */
public class JSIWorkerCodePreloadJob implements IPreloadJob<Boolean> {

    @Override
    public Class<Boolean> getResultClazz() {
        return Boolean.class;
    }

    @Override
    @PreloadThreadType(ExecutorType.URGENT)
    public Boolean preLoad(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        App app = (App)params.get("app");
        if(TRiverUtils.isWidget(app)){
            return false;
        }else if(TRiverUtils.isDebugControlPanelApp(app)){
            return false;
        }else if (TROrangeController.needForceUseV8Worker(app)) {
            return false;
        }else if(!TROrangeController.enableJSIWorkerByAppIdAndTemplateId(app)){
            return false;
        }else{
            // Returns null when no worker is ready, so the job reports false without touching the
            // worker or the app.
            final TRVJSIWorker worker =  getWorkerByAppType(app);
            if(worker != null){
                AppModel appModel = app.getData(AppModel.class);
                List<PluginModel> pluginModels = null;
                // pluginModels stays null both when the app has no model data and when its plugin
                // list is empty, so the worker sees one shape for no plugins.
                if (appModel != null && appModel.getAppInfoModel()!=null
                        && appModel.getAppInfoModel().getPlugins()!=null
                        && appModel.getAppInfoModel().getPlugins().size() > 0) {
                    pluginModels = appModel.getAppInfoModel().getPlugins();
                }
                // App binding, extension registration and worker id update are done before
                // posting, so they have already happened when the posted task starts on the worker
                // handler.
                worker.setApp(app);
                worker.setPluginModelList(pluginModels);
                worker.registerExtensionPoint();
                worker.updateWorkerId(app);
                worker.getWorkerHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        worker.AlipayJSBridgeReady();
                        // Marking the worker as preloaded is what makes JSIWorkerPreloadJob
                        // destroy it rather than reuse it if it shows up in the cache again.
                        worker.setPreload(true);
                        worker.executePrefetchJs();
                        WorkerInitUtils.notifyWorkerInitedAfterAppStart(worker, app);
                    }
                });
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker" ,"JSI worker start execute biz worker code , and prefetch js");
                // true only means the task was posted; the bridge and prefetch steps may not have
                // run yet.
                return true;
            } else{
                return false;
            }
        }
    }

    private TRVJSIWorker getWorkerByAppType(App app){
        TRVJSIWorker worker = null;
        // Shop apps get their worker wrapped in a ShopWorkerPreloadResource, and other apps read a
        // TRVJSIWorker result directly; a missing wrapper leaves worker null.
        if(TRiverUrlUtils.isShop(app)){
            ShopWorkerPreloadResource shopWorkerPreloadResource = PreloadScheduler.getInstance().getReadyResult(-1,ShopWorkerPreloadResource.class);
            if(shopWorkerPreloadResource != null){
                worker = shopWorkerPreloadResource.getWorker();
            }
        }else{
            worker = PreloadScheduler.getInstance().getReadyResult(-1,TRVJSIWorker.class);
        }
        return worker;
    }

    @Override
    public String getJobName() {
        return "JSIWorkerCodePreloadJob";
    }
}
