/*
 * Builds a JSI worker ahead of time so a later app launch can take it from the preload scheduler.
 * preLoad stamps a session id and checks for the main process, then commonPreload acts by trigger
 * point. A widget start destroys any cached worker; process creation, app close and page-loaded
 * points build one; other points do nothing. Building passes device blacklist, feature switch and
 * appx resource checks, and reuses a cached worker not yet marked preloaded. Otherwise it makes
 * sure the shared user agent exists before constructing the worker. onSuccess and onFailed report
 * elapsed time and the session id to the monitor, perf log and remote event log.
 */
package com.alibaba.triver.preload.impl.worker;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.preload.callback.PreloadPointCallback;
import com.alibaba.triver.preload.impl.appx.AppxLoadUtils;
import com.alibaba.triver.trace.RemoteLogUtils;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.alibaba.triver.triver_worker.v8worker.extension.WorkerInitUtils;
import com.alibaba.triver.triver_worker.v8worker.jsi.TRVJSIWorker;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * worker 预加载
 */
public class JSIWorkerPreloadJob implements IPreloadJob<TRVJSIWorker>, PreloadPointCallback {

    //跟踪标识，只是一个递增的 id ，并不是 worker id
    private static int preLoadSession = 1;

    /**
     * Set by preLoad and read by commonPreload's logs, so a direct call to commonPreload uses the
     * id from the last preLoad, or null if there was none.
     */
    private String sessionId;

    @Override
    @RunningAfterAppxJob(true)
    public TRVJSIWorker preLoad(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        // Incremented before the process check, so calls that return early still use up an id; the
        // first call gives WorkerPreload_1.
        sessionId = "WorkerPreload_" + preLoadSession++;
        if (!isMainProcess()) {
            return null;
        }
        return commonPreload(params, pointType);
    }

    @Override
    public Class<TRVJSIWorker> getResultClazz() {
        return TRVJSIWorker.class;
    }

    @Override
    public String getJobName() {
        return "JSIWorkerPreloadJob";
    }


    public TRVJSIWorker commonPreload(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        // A widget start discards the cached worker and produces no result.
        if (PreloadScheduler.PointType.WIDGET_START.equals(pointType)) {
            TRVJSIWorker worker = PreloadScheduler.getInstance().getAndRemoveReadyResult(-1, TRVJSIWorker.class);
            if(worker != null){
                worker.destroy();
            }
            return null;
        }else if(PreloadScheduler.PointType.PROCESS_CREATE.equals(pointType)
        ||PreloadScheduler.PointType.CLOSE_APP.equals(pointType)
        ||PreloadScheduler.PointType.AFTER_PAGE_LOADED.equals(pointType)){
            RemoteLogUtils.eventLog("Triver/Preload", "WORKER_PRELOAD_START", sessionId, null);
        } else{
            return null;
        }

        if (TROrangeController.isThisDeviceInPreloadBlackList()) {
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "this device in preload black list ,preload stop");
            return null;
        }

        if (!TROrangeController.enableBasicWorkerPreload()) {
            return null;
        }

        // currentTs is the start time for every cost reported below, failures included.
        long currentTs = System.currentTimeMillis();
        // Failed resource verification is reported with code 203.
        if (!TRiverUtils.verifyAppXResource(AppxLoadUtils.getAppxPackageFromRAM(), "WorkerResourceVerify")) {
            onFailed(System.currentTimeMillis() - currentTs, 203, sessionId);
            return null;
        }

        TRVJSIWorker trvjsiWorker = PreloadScheduler.getInstance().getAndRemoveReadyResult(-1, TRVJSIWorker.class);
        if(trvjsiWorker!=null){
            // A worker already marked preloaded, as JSIWorkerCodePreloadJob does after running app
            // code in it, is destroyed and replaced; an unmarked one is handed back unchanged,
            // without a success report.
            if (!trvjsiWorker.isPreload()) {
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload , jsi worker has cache , reuse");
                return trvjsiWorker;
            } else {
                try {
                    trvjsiWorker.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload , jsi worker has cache , but has already preload ，can not reuse");
            }
        }
        TRVJSIWorker preloadWorker = null;
        prepareUserAgent();
        // The constructor below needs the user agent; if prepareUserAgent could not produce it,
        // code 201 is reported.
        if (PreloadScheduler.UA == null) {
            onFailed(System.currentTimeMillis() - currentTs, 201, sessionId);
            return null;
        }
        try {
            // A constructor exception is printed and leaves preloadWorker null, which reports code
            // 200 instead of success.
            preloadWorker = new TRVJSIWorker(null, PreloadScheduler.UA, null, null, null);
            preloadWorker.setSessionId(sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - currentTs;
        if (preloadWorker != null) {
            onSuccess(costTime, sessionId);
            // The before-app-start notification runs only for a worker built here, not for a
            // reused one.
            WorkerInitUtils.notifyWorkerInitedBeforeAppStart(preloadWorker);
        } else {
            onFailed(costTime, 200, sessionId);
        }
        return preloadWorker;
    }

    /**
     * Fills PreloadScheduler.UA once and shares it with other jobs such as V8WorkerPreLoadJob,
     * which only builds when UA is non-empty. Returns early with UA still null if the web core
     * libraries are not ready.
     */
    public static void prepareUserAgent() {
        if (PreloadScheduler.UA == null) {
            boolean wmlLibsReady = WMLTRWebView.waitForU4Core();
            if (!wmlLibsReady) {
                return;
            }
            // The WebView is created on the UI executor while the calling thread waits on the
            // latch; countDown sits in finally so a failed WebView build still releases the
            // waiter.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        WMLTRWebView wmlTRWebView = new WMLTRWebView(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                        // UA is the WebView's own user agent string, a space, then the engine
                        // suffix.
                        PreloadScheduler.UA = (wmlTRWebView.getUserAgentString() + " " + EngineUtils.getUserAgentSuffix());
                        wmlTRWebView.destroy();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        countDownLatch.countDown();
                    }
                }
            });
            try {
                // The wait is capped at 10 seconds; on timeout or interruption the method returns
                // with UA possibly still null, and the UI task may still set it afterwards.
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(long usedTime, String sessionId) {
        TriverLaunchPointer triverLaunchPointer = TriverLaunchPointer.build().setStatus(1.0).create();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(triverLaunchPointer, "JSIWorker", true, usedTime, 0);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload success , cost = " + usedTime);
        RemoteLogUtils.eventLog("Triver/Preload", "WORKER_PRELOAD_SUCCESS", sessionId, null);
    }

    @Override
    public void onFailed(long usedTime, int errorCode, String sessionId) {
        // Both outcomes commit a launch pointer with status 1.0; success or failure is carried by
        // the boolean flag and the error code, which is 0 on success.
        TriverLaunchPointer triverLaunchPointer = TriverLaunchPointer.build().setStatus(1.0).create();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(triverLaunchPointer, "JSIWorker", false, usedTime, errorCode);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload failed , code = " + errorCode);
        RemoteLogUtils.eventLog("Triver/Preload", "WORKER_PRELOAD_FAILED", sessionId, null);
    }

    /**
     * 判断是否是主进程
     */
    protected boolean isMainProcess() {
        return Triver.isMainProcess(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }


}
