/*
 * Creates and tears down the two runtime halves of a mini-app, the page render and the JavaScript
 * worker, and prefers handing out preloaded instances when their checks pass. init reports to the
 * callback whether the web view core is available, and for groups other than TRIVER_GROUP it waits
 * once for that core before deciding. createRender returns either an authorization render or a
 * WVRenderImpl, and the latter's web view comes from a preloaded resource on the page when the
 * snapshot, appx hash and template checks allow it. createWorker picks a JSI or V8 worker from
 * remote config switches and takes a preloaded one from PreloadScheduler by the app's start token
 * when it can. Preloaded workers and web views that are taken but not used are released on the
 * main thread 10 seconds later, and most launch milestones are written to LaunchMonitorData behind
 * containsKey guards so they are recorded once.
 */
package com.alibaba.triver.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.ariver.resource.api.snapshot.ISnapshotProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TBShopOrangeController;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.point.TemplateSnapshotPoint;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.point.TriverAnalyticsPoint;
import com.alibaba.triver.preload.impl.appx.AppxLoadUtils;
import com.alibaba.triver.preload.impl.render.BasicMiniAppRenderPreloadResource;
import com.alibaba.triver.preload.impl.render.RenderPreloadResource;
import com.alibaba.triver.preload.impl.render.WVRenderPreLoadJob;
import com.alibaba.triver.preload.impl.worker.ShopWorkerPreloadResource;
import com.alibaba.triver.resource.TriverAppxResourcePackage;
import com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRender;
import com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRenderNew;
import com.alibaba.triver.trace.RemoteLogUtils;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.alibaba.triver.triver_render.render.WVRenderImpl;
import com.alibaba.triver.triver_worker.v8worker.TRV8Worker;
import com.alibaba.triver.triver_worker.v8worker.jsi.TRJsApiHandler;
import com.alibaba.triver.triver_worker.v8worker.jsi.TRVJSIWorker;
import com.alibaba.triver.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds state shared by every render and worker this engine creates: the last worker built by
 * createWorker, one background thread whose looper drives every render's handler, and a timer for
 * the shop downgrade.
 */
public class TriverEngineImpl extends BaseEngineImpl {
    private static final String TAG             = "TriverEngineImpl";
    /**
     * The app group value that changes three things: the appType trace field, init failing at once
     * without waiting for the core, and createRender always taking the common preload path even
     * for shop apps.
     */
    private static final String TRIVER_GROUP = "AriverApp";
    private static final String TRIVER_RENDER_LOG_TAG = "Triver/Runtime/Render";
    private static final String TRIVER_WORKER_LOG_TAG = "Triver/Runtime/Worker";
    /**
     * Assigned only by createWorker and destroyed in onDestroy; it stays null until a worker is
     * built successfully.
     */
    private Worker              mWorker         = null;
    /**
     * Started in the constructor. Its looper is handed, wrapped in a new Handler, to every
     * WVRenderImpl, so all renders of this engine share one channel thread.
     */
    private HandlerThread       mRenderChannelThread  = new HandlerThread("TriverRenderChannelThread");
    /**
     * Armed once per page in createRender for that page's app, and destroyed in onDestroy.
     */
    private ShopDowngraderRuntimeTimer downgraderRuntimeTimer;

    /**
     * The thread has to be started here because HandlerThread.getLooper returns null for a thread
     * that has not started, and createRender needs a live looper.
     */
    public TriverEngineImpl(String appId, Node node) {
        super(appId, node);
        downgraderRuntimeTimer = new ShopDowngraderRuntimeTimer();
        mRenderChannelThread.start();
    }

    @Override
    public void setup(Bundle startParams, Bundle sceneParams, EngineSetupCallback setupCallback) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Message passed to callback.initResult when the core is available.
     */
    private static final String UC_INIT_SUCCESS = "uc init success";
    private static final String UC_INIT_FAIL = "uc core init fail";
    /**
     * Error code used only in the remote error logs and never passed to the callback.
     */
    private static final String UC_INIT_FAIL_CODE = "-9001";

    /**
     * Reports the result through callback.initResult. It succeeds at once when
     * WMLTRWebView.isU4Core is true. In TRIVER_GROUP it fails at once without waiting. Any other
     * group calls waitForU4Core once and then checks again. For example, a non-TRIVER_GROUP app
     * whose core turns ready during the wait gets initResult(true, UC_INIT_SUCCESS). Any
     * exception, including one from super.init, is reported as UC_INIT_FAIL.
     */
    @Override
    public void init(InitParams initParams, EngineInitCallback callback) {
        try {
            // The base engine is initialised before the core check, so a failure there skips the
            // check entirely and goes to the catch.
            super.init(initParams, callback);
            JSONObject traceExtra = new JSONObject();
            // Records which group launched the engine; every INIT_ENGINE log in this method reuses
            // this traceExtra.
            if (TRIVER_GROUP.equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                traceExtra.put("appType", TRIVER_GROUP);
            } else {
                traceExtra.put("appType", "AliApp");
            }
            // A null initParams only suppresses logging, because the session id is read from its
            // startParams; the callback is still invoked on every path.
            if (initParams != null) {
                RemoteLogUtils.eventLog(TRIVER_RENDER_LOG_TAG, "INIT_ENGINE_START",
                        TRiverUtils.getSessionId(initParams.startParams), getAppId(), traceExtra);
            }
            if (!WMLTRWebView.isU4Core()) {
                // This group gets no wait. A core that is not ready at this moment means immediate
                // failure.
                if (TRIVER_GROUP.equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                    callback.initResult(false, UC_INIT_FAIL);
                    if (initParams != null) {
                        RemoteLogUtils.errorLog(TRIVER_RENDER_LOG_TAG, "INIT_ENGINE_FAIL",
                                TRiverUtils.getSessionId(initParams.startParams), getAppId(),
                                UC_INIT_FAIL_CODE, UC_INIT_FAIL, traceExtra);
                    }
                } else {
                    WMLTRWebView.waitForU4Core();
                    if (traceExtra != null) {
                        // Stores the configured wait time from TROrangeController, not the time
                        // actually spent in waitForU4Core.
                        traceExtra.put("waitUCTime", TROrangeController.waitUCInitTime());
                    }
                    // The core is checked again because waiting does not guarantee it became
                    // ready. A second miss takes the failure branch below.
                    if (WMLTRWebView.isU4Core()) {
                        if (initParams != null) {
                            RemoteLogUtils.eventLog(TRIVER_RENDER_LOG_TAG, "INIT_ENGINE_SUCCESS",
                                    TRiverUtils.getSessionId(initParams.startParams), getAppId(),
                                    traceExtra);
                        }
                        callback.initResult(true, UC_INIT_SUCCESS);
                    } else {
                        if (initParams != null) {
                            RemoteLogUtils.errorLog(TRIVER_RENDER_LOG_TAG, "INIT_ENGINE_FAIL",
                                    TRiverUtils.getSessionId(initParams.startParams), getAppId(),
                                    UC_INIT_FAIL_CODE, UC_INIT_FAIL, traceExtra);
                        }
                        callback.initResult(false, UC_INIT_FAIL);
                    }
                }
            } else {
                if (initParams != null) {
                    RemoteLogUtils.eventLog(TRIVER_RENDER_LOG_TAG, "INIT_ENGINE_SUCCESS",
                            TRiverUtils.getSessionId(initParams.startParams), getAppId(), traceExtra);
                }
                callback.initResult(true, UC_INIT_SUCCESS);
            }
        } catch (Exception e) {
            callback.initResult(false, UC_INIT_FAIL);
        }

    }

    /**
     * Builds the render for one page. Auth pages get an AuthorizeSettingRender variant, and every
     * other page gets a WVRenderImpl that may carry a preloaded web view. Any Throwable inside the
     * main try triggers ShopEngineDowngrader.downgradeToWeex for the app and returns null, so
     * callers must accept a null render.
     */
    @Override
    public Render createRender(Activity activity, Node node, CreateParams createParams) {
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render",
                "Start create render");
        // The global WVJsBridge is switched on only when the remote switch allows it; this method
        // never switches it off.
        if (TROrangeController.enableWVJSBridgeEnable()) {
            WVJsBridge.getInstance().setEnabled(true);
        }
        Render render;
        // Debug builds only; the panel is posted 2 seconds later on the main thread, so it does
        // not delay render creation.
        showPrefetchDebugPanel(activity, node);

        App app = null;
        // A null node yields a null page and app. The page-property block and the timer below are
        // skipped for null, but later steps read page directly.
        Page page = (Page) node;

        if (node != null) {
            app = ((Page) node).getApp();
        }
        try {
            if (page != null) {
                try {
                    // Non-shop apps tag the hosting activity for the monitor. The current page
                    // gets isMiniApp and the next page gets fromMiniApp, both with the config
                    // bucket id. Shop apps get neither.
                    if (!TRiverUrlUtils.isShop(page.getApp())) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("miniAppBucketId", String.valueOf(TROrangeController.bucketId));
                        params.put("isMiniApp", "true");
                        RVProxy.get(ITriverMonitorProxy.class).updatePageProperties(((Page) node).getPageContext().getActivity(), params);
                    }
                    if (!TRiverUrlUtils.isShop(page.getApp())) {
                        HashMap<String, String> nextParams = new HashMap<>();
                        nextParams.put("miniAppBucketId", String.valueOf(TROrangeController.bucketId));
                        nextParams.put("fromMiniApp", "true");
                        RVProxy.get(ITriverMonitorProxy.class).updateNextPageProperties(((Page) node).getPageContext().getActivity(), nextParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Left empty and shared by every render log below; it exists so the log calls have an
            // extra object.
            JSONObject traceExtra = new JSONObject();
            if (createParams != null) {
                RemoteLogUtils.eventLog(TRIVER_RENDER_LOG_TAG, "CREATE_RENDER_START",
                        TRiverUtils.getSessionId(createParams.startParams), page, traceExtra);
            }

            // Starts the shop runtime downgrade timer for this page's app each time a render is
            // created.
            if (page != null && downgraderRuntimeTimer != null){
                downgraderRuntimeTimer.setShopRuntimeDowngradeTimer(page.getApp());
            }

            // Auth pages never use a preloaded web view and never get the render channel handler.
            if (TRiverUtils.isAuthPage(page.getOriginalURI())) {
                if (createParams != null) {
                    RemoteLogUtils.eventLog(TRIVER_RENDER_LOG_TAG, "CREATE_AUTHORIZE_RENDER",
                            TRiverUtils.getSessionId(createParams.startParams), page, traceExtra);
                }
                // The config default is "true", so the new authorization render is used unless the
                // switch is set to something else. For example, a value of "false" selects
                // AuthorizeSettingRender.
                if ("true".equals(RVProxy.get(IConfigProxy.class).getConfigsByGroupAndName(
                        "triver_common_config", "subscribeSwitch", "true"))) {
                    render = new AuthorizeSettingRenderNew(this, activity, page,
                            createParams);
                } else {
                    render = new AuthorizeSettingRender(this, activity, page,
                            createParams);
                }


            } else {
                // Stays null on a preload miss or when the block below throws, and is passed to
                // WVRenderImpl as it is.
                WMLTRWebView webView = null;

                // If a snapshot file exists for the app, both preload paths skip the preloaded web
                // view and only record a snapshot miss.
                boolean isSnapShotEnable = false;
                try {
                    ISnapshotProxy snapshotProxy = RVProxy.get(ISnapshotProxy.class);
                    if (snapshotProxy != null) {
                        isSnapShotEnable = snapshotProxy.isSnapshotFileExist(page.getApp());
                    }

                    // In TRIVER_GROUP the shop check is skipped, so shop apps there read
                    // BasicMiniAppRenderPreloadResource rather than RenderPreloadResource.
                    if (TRIVER_GROUP.equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                        webView = createRenderForCommon(page, isSnapShotEnable);
                    } else {
                        if (TRiverUrlUtils.isShop(page.getApp())) {
                            webView = createRenderForShop(page, isSnapShotEnable);
                        } else {
                            webView = createRenderForCommon(page, isSnapShotEnable);
                        }
                    }
                } catch (Exception e) {
                    // A failure while taking the preloaded web view is reported to RVMonitor, but
                    // creation goes on with webView null instead of failing the render.
                    Map<String, Object> map = new HashMap<>();
                    map.put("exception", e.toString());
                    RVProxy.get(RVMonitor.class)
                        .error(null, "RV_PAGE_ABNORMAL",
                                "\u5c0f\u7a0b\u5e8f-\u767d\u5c4f-Crash5", "createRenderForCommon",
                                new HashMap<String, String>(), map);
                }

                // Logging and the renderStart point are kept in their own try, so a monitor
                // failure cannot prevent the WVRenderImpl from being built.
                try {
                    if (createParams != null) {
                        RemoteLogUtils.eventLog(TRIVER_RENDER_LOG_TAG, "CREATE_RENDER_SUCCESS",
                                TRiverUtils.getSessionId(createParams.startParams), page, traceExtra);
                    }
                    LaunchMonitorData launchMonitorData = LaunchMonitorUtils
                            .getSubMonitorData(page);

                    // The containsKey guard keeps renderStart at its first timestamp when several
                    // renders share the same monitor data.
                    if (launchMonitorData != null
                            && !launchMonitorData.containsKey("renderStart")) {
                        launchMonitorData.addPoint("renderStart");
                    }
                } catch (Exception e) {
                    RVLogger.w(TAG, e.getMessage());
                }

                // Each render gets a fresh Handler, but all of them post to the single
                // mRenderChannelThread looper owned by this engine.
                render = new WVRenderImpl(this, activity, (Page) node, createParams, webView,new Handler(mRenderChannelThread.getLooper()));
            }
        } catch (Throwable e) {
            ShopEngineDowngrader.downgradeToWeex(app, null);
            render = null;
        }

        return render;
    }

    /**
     * Builds the worker and stores it in mWorker. JSI is chosen when shopForceUseJSI is true, or
     * when the JSI switch is on, V8 is not forced and the app is not blacklisted. For example, JSI
     * enabled together with forceUseV8Worker true gives V8, while shopForceUseJSI true gives JSI
     * whatever the other three flags are. On failure it downgrades the app and returns whatever
     * mWorker held before this call.
     */
    @Override
    public Worker createWorker(Context context, Node node, String workerId, String userAgent) {
        // Tells the render preload job that a worker has been registered, and stores the user
        // agent in the static PreloadScheduler.UA so later preloads use it.
        WVRenderPreLoadJob.setHasRegisterWorker(true);
        PreloadScheduler.UA = userAgent;
        // The App is found by walking up from the node. It may be null, which the later null
        // checks allow for.
        App app = node.bubbleFindNode(App.class);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker",
                "register worker");
        try {
            LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
            if (launchMonitorData != null) {
                launchMonitorData.addPoint("workerStart");
            }
            boolean forceUseV8Worker = TROrangeController.needForceUseV8Worker(app);
            boolean enableJSIWorker = TROrangeController.enableJSIWorkerByAppIdAndTemplateId(app);
            boolean isAppInJSIBlackList = TROrangeController.isAppInJSIWorkerBlackList(app);
            boolean shopForceUseJSI = TBShopOrangeController.shopForceUseJSI(app);

            // JSI selection; see the method comment for how the four flags combine.
            if ((enableJSIWorker && !forceUseV8Worker && !isAppInJSIBlackList) || shopForceUseJSI) {
                JSONObject traceExtra = new JSONObject();
                traceExtra.put("core", "JSI");
                RemoteLogUtils.eventLog(TRIVER_WORKER_LOG_TAG, "CREATE_WORKER",
                        TRiverUtils.getSessionId(app), app, traceExtra);
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker",
                        "register worker ,use jsi worker");
                mWorker = createJSIWorker(app, userAgent, workerId);
            } else {
                JSONObject traceExtra = new JSONObject();
                traceExtra.put("core", "V8");
                RemoteLogUtils.eventLog(TRIVER_WORKER_LOG_TAG, "CREATE_WORKER",
                        TRiverUtils.getSessionId(app), app, traceExtra);
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker",
                        "register worker ,use v8 worker , forceUseV8Worker = " + forceUseV8Worker);
                // The V8 path records workerAppxLoaded here unconditionally, guarded once by
                // containsKey. The JSI path records it only on a preload hit inside
                // createJSIWorker.
                mWorker = createV8Worker(app, userAgent, workerId);
                if (launchMonitorData != null
                        && !launchMonitorData.containsKey("workerAppxLoaded")) {
                    launchMonitorData.addPoint("workerAppxLoaded");

                }
            }
            // The scene params are marked workerAppxLoaded for either engine, but only after
            // worker creation returns without throwing.
            Bundle sceneParmas = null;
            if (app != null) {
                sceneParmas = app.getSceneParams();
            }

            if (sceneParmas != null) {
                sceneParmas.putBoolean("workerAppxLoaded", true);
            }

            // The frameworkLoaded stage is reported only on success, since an exception jumps past
            // it.
            RVProxy.get(
                    ITriverMonitorProxy.class).addStagePerformance(app,
                    "frameworkLoaded");

        } catch (Exception e) {
            // The map is empty, so the report carries no exception details.
            Map<String, Object> map = new HashMap<>();

            RVProxy.get(RVMonitor.class)
                .error(null, "RV_NATIVE_CUSTOM_ERROR",
                        "Failed to initialize JSEngine.", "createWorker",
                        new HashMap<String, String>(), map);
            ShopEngineDowngrader.downgradeToWeex(app, null);
        }
        // Runs after the try/catch, so the active page's template snapshot point gets workerStart
        // even when worker creation failed.
        if (app != null) {
            Page page = app.getActivePage();
            if (page != null) {
                ExtensionPoint.as(TemplateSnapshotPoint.class).node(page).create()
                    .workerStart();
            }
        }

        return mWorker;
    }

    /**
     * The worker is destroyed before the base engine is torn down. The channel thread and timer
     * are stopped afterwards, inside a try, so a failure there cannot hide the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (mWorker != null) {
            mWorker.destroy();
        }
        super.onDestroy();

        try {
            // quitSafely exists from API 18. It lets messages already due on the render channel
            // run before the looper stops, whereas quit drops every pending message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mRenderChannelThread.quitSafely();
            } else {
                mRenderChannelThread.quit();
            }
            if (downgraderRuntimeTimer != null) {
                downgraderRuntimeTimer.destroy();
            }
        } catch (Throwable e) {
            RVLogger.e("mRenderChannelThread quit error", e);
        }
    }

    @Override
    public String getInstanceId() {
        return null;
    }

    /**
     * Takes a preloaded TRV8Worker for the app's start token, using -1 when app is null, unless
     * the app is the debug control panel; otherwise it builds a new one. All startup calls are
     * posted to the worker's own handler, so they run on the worker thread after this method has
     * returned.
     */
    private TRV8Worker createV8Worker(final App app, String userAgent, final String workerId) {
        long startToken = -1;
        if (app != null) {
            startToken = app.getStartToken();
        }

        TRV8Worker worker = null;
        if (!TRiverUtils.isDebugControlPanelApp(app)) {
            worker = PreloadScheduler.getInstance().getAndRemoveReadyResult(startToken,
                    TRV8Worker.class);
        }

        if (worker == null) {
            RVLogger.e("TRV8Worker preLoad miss");
            RVLogger.printPerformanceLog("V8Worker", "V8Worker preload miss");
            // Plugins are passed only when the list is non-empty; an empty list is passed as null,
            // just like a missing one.
            AppModel appModel = app.getData(AppModel.class);
            List<PluginModel> plugins = null;
            if (appModel != null && appModel.getAppInfoModel() != null
                    && appModel.getAppInfoModel().getPlugins() != null
                    && appModel.getAppInfoModel().getPlugins().size() > 0) {
                plugins = appModel.getAppInfoModel().getPlugins();
            }
            worker = new TRV8Worker(app, userAgent, plugins, null, null);
        } else {
            RVLogger.e("TRV8Worker preLoad hit");
            RVLogger.printPerformanceLog("V8Worker", "V8Worker preload hit");
            // workerPreloadHit is recorded only on this preload-hit branch and only once per
            // monitor data.
            LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
            if (launchMonitorData != null
                    && !launchMonitorData.containsKey("workerPreloadHit")) {
                launchMonitorData.addPoint("workerPreloadHit");
            }
        }
        final TRV8Worker finalWorker = worker;

        // A preloaded worker with code preload enabled only needs setRenderReady. It does not
        // receive workerId or AlipayJSBridgeReady here, and callRenderReady is recorded at once on
        // the calling thread.
        if (worker.isPreload() && TROrangeController.enableWorkerCodePreload()) {
            worker.getWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    finalWorker.setRenderReady();

                }
            });
            LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
            if (launchMonitorData != null
                    && !launchMonitorData.containsKey("callRenderReady")) {
                launchMonitorData.addPoint("callRenderReady");

            }
        } else {
            // Every other worker gets its id, then setRenderReady, then the bridge-ready call, in
            // that order on the worker thread, and callRenderReady is recorded from inside the
            // posted task.
            worker.getWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    finalWorker.setWorkerId(workerId);
                    finalWorker.setRenderReady();
                    LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
                    if (launchMonitorData != null
                            && !launchMonitorData.containsKey("callRenderReady")) {
                        launchMonitorData.addPoint("callRenderReady");

                    }
                    finalWorker.AlipayJSBridgeReady();
                    RVLogger.e("TRiver Use TRV8Worker");
                }
            });
        }

        return worker;
    }

    /**
     * Picks a JSI worker in four steps: take a preloaded candidate, drop it on a bad bucket or
     * appx hash mismatch, then adopt it if it is still marked preloaded or else build a new one
     * synchronously, and finally schedule any leftover candidate for destruction. A hit is
     * detected when the returned worker is the same reference as the candidate.
     */
    private TRVJSIWorker createJSIWorker(final App app, String userAgent, final String workerId) {
        long startToken = -1;
        if (app != null) {
            startToken = app.getStartToken();
        }

        TRVJSIWorker worker = null;
        if (!TRiverUtils.isDebugControlPanelApp(app)) {
            // Shop apps get their worker wrapped in a ShopWorkerPreloadResource. It is accepted
            // only when every plugin it preloaded matches the developer version the app declares.
            if (TRiverUrlUtils.isShop(app)) {
                ShopWorkerPreloadResource shopWorkerResource = PreloadScheduler.getInstance().getAndRemoveReadyResult(
                    startToken,
                    ShopWorkerPreloadResource.class);
                if (shopWorkerResource == null) {
                    worker = null;
                } else {
                    worker = shopWorkerResource.getWorker();
                    boolean isVersionMatch = checkWorkerPreloadPluginVersionIsMatch(app, worker);
                    if (!isVersionMatch) {
                        // The rejected worker is destroyed 10 seconds later, not at once.
                        destoryCanNotUseWorker(worker);
                        worker = null;
                    }
                }
            } else {
                worker = PreloadScheduler.getInstance().getAndRemoveReadyResult(startToken,
                    TRVJSIWorker.class);
            }

        }

        // Check worker appx hashCode
        if (TROrangeController.isBadBucket() || !isWorkerAppxVersionMatch(worker)) {
            // The log is sent only for a real candidate. With worker null,
            // isWorkerAppxVersionMatch returns false and this block still runs, posting a destroy
            // task that does nothing for null.
            if (worker != null) {
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker",
                        "worker appX version not match");
            }
            destoryCanNotUseWorker(worker);
            worker = null;
        }

        // Read from app directly. Plugins are passed only when the list is non-empty and are used
        // only by the new-worker branch.
        AppModel appModel = app.getData(AppModel.class);
        List<PluginModel> plugins = null;
        if (appModel != null && appModel.getAppInfoModel() != null
                && appModel.getAppInfoModel().getPlugins() != null
                && appModel.getAppInfoModel().getPlugins().size() > 0) {
            plugins = appModel.getAppInfoModel().getPlugins();
        }

        // Keeps a reference to the candidate so it can be compared with the worker returned below,
        // whether it was adopted or replaced.
        TRVJSIWorker workerInCache = worker;
        LaunchMonitorData launchMonitorData = null;
        // Adoption rebinds the preloaded worker to this app and refreshes its worker id.
        // setRenderReady is posted to the worker's handler, while both monitor points are recorded
        // at once.
        if (worker != null && worker.isPreload()) {
            JSONObject traceExtra = new JSONObject();
            traceExtra.put("workerPreloadCtx", worker.getSessionId());
            RemoteLogUtils.eventLog(TRIVER_WORKER_LOG_TAG, "WORKER_PRELOAD_HIT",
                    TRiverUtils.getSessionId(app), app, traceExtra);
            final TRVJSIWorker finalWorker = worker;
            worker.setApp(app);
            worker.updateWorkerId(app);
            finalWorker.getWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    finalWorker.setRenderReady();
                }
            });
            launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
            if (launchMonitorData != null
                    && !launchMonitorData.containsKey("callRenderReady")) {
                launchMonitorData.addPoint("callRenderReady");

            }
            launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
            if (launchMonitorData != null
                    && !launchMonitorData.containsKey("workerAppxLoaded")) {
                launchMonitorData.addPoint("workerAppxLoaded");
            }
        } else {
            // A freshly built worker is started synchronously on the calling thread. Unlike the V8
            // path, AlipayJSBridgeReady is called here before setRenderReady.
            worker = new TRVJSIWorker(app, userAgent, plugins, null, null);
            worker.setWorkerId(workerId);
            worker.AlipayJSBridgeReady();
            worker.setRenderReady();
            launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
            if (launchMonitorData != null
                    && !launchMonitorData.containsKey("callRenderReady")) {
                launchMonitorData.addPoint("callRenderReady");

            }

        }

        //Destory not use worker
        if (workerInCache != null && !workerInCache.isPreload()) {
            destoryCanNotUseWorker(workerInCache);
        }

        //show shop worker precall api
        if (workerInCache == worker) {
            if (TRiverUrlUtils.isShop(app)) {
                showShopWorkerPreCallApi(worker);
            }
            // The toast only shows in debug builds, going by the helper's name.
            TRiverUtils.toastInDebug(
                        "JSI Worker 预启动命中");
            //处理Worker预取监控
            if (app != null) {
                RVLogger.printPerformanceLog("Worker", "Worker preload 命中");
                launchMonitorData = LaunchMonitorUtils.getSubMonitorData(app);
                // Unlike the other points, workerPreloadHit here has no containsKey guard, so each
                // hit adds it again.
                if (launchMonitorData != null) {
                    launchMonitorData.addPoint("workerPreloadHit");
                }
            }

        }

        return worker;
    }

    /**
     * A worker matches only when its recorded appx hash equals the hashCode of the appx package
     * currently in RAM. For example, 12345 against 12345 matches, and a null worker or missing
     * package gives false.
     */
    private boolean isWorkerAppxVersionMatch(TRVJSIWorker worker) {

        boolean isWorkerMatch = false;
        if (worker != null) {
            TriverAppxResourcePackage resourcePackage = AppxLoadUtils.getAppxPackageFromRAM();
            if (resourcePackage != null) {
                int ramAppXHashCode = resourcePackage.hashCode();
                int workerAppXHashCode = worker.getAppxVersionHashCode();
                if (workerAppXHashCode == ramAppXHashCode) {
                    isWorkerMatch = true;
                }
            }
        }

        return isWorkerMatch;
    }

    /**
     * Destruction is posted to the main looper and runs 10 seconds later, so the worker stays
     * alive until then. A null worker is ignored, and exceptions from destroy are printed rather
     * than thrown.
     */
    private void destoryCanNotUseWorker(final TRVJSIWorker worker) {

        Handler destroyWorkerHandler = new Handler(Looper.getMainLooper());
        destroyWorkerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    if (worker != null) {
                        worker.destroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 10000);
    }

    /**
     * Lists, one per line, the APIs the shop worker called during preload, and shows them in a
     * debug alert on the top render's activity. Nothing is shown without a top render, without a
     * TRJsApiHandler or with an empty set.
     */
    private void showShopWorkerPreCallApi(TRVJSIWorker worker) {
        if (getTopRender() != null && worker != null) {
            Activity activity = getTopRender().getActivity();
            if (worker.getJsApiHandler() instanceof TRJsApiHandler) {
                Set<String> calledApi = ((TRJsApiHandler) worker.getJsApiHandler()).getPreCallApiSet();
                StringBuilder sb = new StringBuilder();
                for (String api : calledApi) {
                    sb.append(api).append("\n");
                }
                if (sb.length() != 0) {
                    TRiverUtils.alertInDebug(activity, sb.toString(), "店铺Worker预加载信息");
                }
            }
        }
    }

    /**
     * Returns false when the app, its AppModel or its AppInfoModel is missing, and true when there
     * is no plugin list. Only plugins the worker actually preloaded are compared. For example, a
     * declared version 1.2 against a preloaded version 1.1 logs the pair and returns false.
     */
    private boolean checkWorkerPreloadPluginVersionIsMatch(App app, TRVJSIWorker worker) {

        if (app == null) {
            return false;
        }

        AppModel appModel = app.getData(AppModel.class);

        if (appModel == null) {
            return false;
        }

        AppInfoModel infoModel = appModel.getAppInfoModel();
        if (infoModel == null) {
            return false;
        }

        List<PluginModel> pluginModels = infoModel.getPlugins();

        if (pluginModels != null) {
            for (PluginModel model : pluginModels) {

                String pluginId = model.getAppId();
                if (worker.isThisPluginPreloaded(pluginId)) {
                    String version = model.getDeveloperVersion();
                    String preloadPluginVersion = worker.getPreloadPluginVersion(pluginId);
                    // TextUtils.equals treats two nulls as equal, so a plugin with no version on
                    // either side counts as a match.
                    if (!TextUtils.equals(version, preloadPluginVersion)) {
                        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("ShopWorker", "plugin = " + pluginId + " preload plugin version = " + preloadPluginVersion + " , pluginModel version is = " + version + ", not match");
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Compares the deploy version stored with the preloaded render against the hashCode of the
     * appx package in RAM. It is false when either the package or the resource is null.
     */
    private boolean checkPreloadRenderAppxVersionIsMatch(RenderPreloadResource resource) {

        TriverAppxResourcePackage resourcePackage = AppxLoadUtils.getAppxPackageFromRAM();
        boolean isAppxHashCodeMatch = false;
        if (resourcePackage != null && resource != null) {
            int renderPreloadAppxDepolyVersion = resource.getAppxDepolyVersion();
            int ramAppxHashCode = resourcePackage.hashCode();
            if (renderPreloadAppxDepolyVersion == ramAppxHashCode) {
                isAppxHashCodeMatch = true;
            }
        }

        return isAppxHashCodeMatch;
    }



    /**
     * True only when the app declares a non-null template version equal to the one the resource
     * was preloaded with. For example, declared 2.0 against a preloaded null gives false, and so
     * does a missing template config.
     */
    private boolean checkTemplateConfigIsMatch(RenderPreloadResource resource, App app) {
        if (app != null && resource != null) {
            AppModel appModel = app.getData(AppModel.class);
            if (appModel != null) {
                TemplateConfigModel templateConfigModel = appModel.getAppInfoModel().getTemplateConfig();

                if (templateConfigModel != null) {
                    String appConfigTemplateVersion = templateConfigModel.getTemplateVersion();
                    String preloadTemplateVersion = resource.getTemplateVerion();
                    if (appConfigTemplateVersion != null) {
                        return appConfigTemplateVersion.equals(preloadTemplateVersion);
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns a preloaded web view for a shop page, or null. The debug control panel app, an
     * existing snapshot, a vhost outside the preload list or any failed check all give null, and
     * createRender then passes null on to WVRenderImpl.
     */
    private WMLTRWebView createRenderForShop(Page page, boolean isSnapShotEnable) {
        WMLTRWebView webView = null;

        if (TRiverUtils.isDebugControlPanelApp(page.getApp())) {
            return null;
        }

        if (isSnapShotEnable) {
            addRenderPreloadMissPointBySnapshotEnable(page);
        } else {
            if (CommonUtils.isRrenderPreloadVHost(CommonUtils.getVhost(page.getApp()))) {
                RenderPreloadResource resource = page
                        .getData(RenderPreloadResource.class);

                // The resource is cleared from the page before checking, so it is consumed on the
                // first attempt whether or not it is used.
                page.setData(RenderPreloadResource.class, null);

                if (resource != null) {
                    if (checkPreloadRenderAppxVersionIsMatch(resource)) {
                        // If the app is not a shop here, webView stays null and the resource is
                        // released without a miss point being recorded.
                        if (TRiverUrlUtils.isShop(page.getApp())) {
                            // Template renders must also match the app's template version.
                            // Non-template preloaded web views are used after the appx check
                            // alone.
                            if (resource.getWebView().isTemplateRender()) {
                                if (checkTemplateConfigIsMatch(resource,page.getApp())) {
                                    webView = resource.getWebView();
                                    JSONObject traceExtra = new JSONObject();
                                    traceExtra.put("renderPreloadCtx",
                                            resource.getSessionId());
                                    RemoteLogUtils.eventLog(TRIVER_RENDER_LOG_TAG,
                                            "RENDER_PRELOAD_HIT",
                                            TRiverUtils.getSessionId(page), page, traceExtra);
                                } else {
                                    addRenderPreloadMissPointByTemplateVersionMiss(page);
                                }
                            } else {
                                webView = resource.getWebView();
                            }
                        }

                    } else {
                        addRenderPreloadMissPointByAppXMiss(page);
                    }

                }

                // On a miss, the resource taken from the page (possibly null) is released 10
                // seconds later. resource is non-null whenever webView is set, so the hit branch
                // can read it.
                if (webView != null) {
                    addRenderPreloadHitMonitor(page, resource.getWebView().isTemplateRender());
                } else {
                    destroyRenderPreloadResource(resource);
                    RVLogger.e("Render", "Webview preLoad miss");
                }

            } else {
                RVLogger.e("Render", "preload switch disable");
            }

        }
        return webView;
    }

    /**
     * Release runs on the main thread 10 seconds after the call. A null resource schedules
     * nothing.
     */
    private void destroyRenderPreloadResource(final RenderPreloadResource resource) {
        if (resource != null) {
            try {
                Handler destoryHandler = new Handler(Looper.getMainLooper());
                destoryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RVLogger.e("Render", "release missed webview");
                        resource.releaseResource();
                    }
                }, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as createRenderForShop, but it reads BasicMiniAppRenderPreloadResource and applies
     * only the appx hash check, with no template version check.
     */
    private WMLTRWebView createRenderForCommon(final Page page, boolean isSnapShotEnable) {
        WMLTRWebView webView = null;
        if (TRiverUtils.isDebugControlPanelApp(page.getApp())) {
            return null;
        }
        if (isSnapShotEnable) {
            addRenderPreloadMissPointBySnapshotEnable(page);
        } else {
            if (CommonUtils.isRrenderPreloadVHost(CommonUtils.getVhost(page.getApp()))) {
                RenderPreloadResource resource = page
                        .getData(BasicMiniAppRenderPreloadResource.class);

                // The resource is consumed from the page before checking, so a rejected preload
                // cannot be picked up by a later render.
                page.setData(BasicMiniAppRenderPreloadResource.class, null);

                if (resource != null) {
                    if (checkPreloadRenderAppxVersionIsMatch(resource)) {
                        webView = resource.getWebView();
                        JSONObject traceExtra = new JSONObject();
                        traceExtra.put("renderPreloadCtx", resource.getSessionId());
                        RemoteLogUtils.eventLog(TRIVER_RENDER_LOG_TAG, "RENDER_PRELOAD_HIT",
                                TRiverUtils.getSessionId(page), page, traceExtra);
                    } else {
                        addRenderPreloadMissPointByAppXMiss(page);
                    }
                }

                if (webView != null) {
                    // A common render is always reported as a non-template hit, so
                    // templateSnapshotHit is never recorded from this path.
                    addRenderPreloadHitMonitor(page, false);
                } else {
                    destroyRenderPreloadResource(resource);
                    RVLogger.e("Render", "Webview preLoad miss");
                }
            } else {
                RVLogger.e("Render", "preload switch disable");
            }
        }

        return webView;
    }

    /**
     * Records that the preloaded render was built against a different appx package than the one in
     * RAM.
     */
    private void addRenderPreloadMissPointByAppXMiss(final Page page) {
        RVLogger.e("Render", "Preload Render APPX version do not match the appx version in memory.");
        LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(page);
        if (launchMonitorData != null) {
           launchMonitorData.addPoint("renderPreloadAppxMiss");
        }
    }

    /**
     * In a debug APK the toast is posted to the UI executor, because this can run off the main
     * thread. renderPreloadHit is recorded for every hit, plus templateSnapshotHit for template
     * renders. Any failure is only logged.
     */
    private void addRenderPreloadHitMonitor(final Page page, boolean isTemplateRender) {
        RVLogger.e("Render", "Webview preLoad hit");
        RVLogger.printPerformanceLog("Render", "Render preload 命中");
        //Debug模式下，Toast提示Webview预加载命中
        try {
            final Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            if (context != null && com.alibaba.triver.kit.api.utils.CommonUtils.isApkDebug(context)) {
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,
                                "命中 Render预启", Toast.LENGTH_LONG).show();
                    }
                });
            }

            if (page != null) {
                LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(page);
                if (launchMonitorData != null) {
                    launchMonitorData.addPoint("renderPreloadHit");
                }
                if (isTemplateRender && null != launchMonitorData) {
                    launchMonitorData.addPoint("templateSnapshotHit");
                }
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "snapshot hit monitor error!");
        }
    }

    /**
     * Called instead of any preload lookup when a snapshot exists, so the preloaded resource is
     * left on the page untouched.
     */
    private void addRenderPreloadMissPointBySnapshotEnable(final Page page) {
        LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(page);
        if (launchMonitorData != null ) {
           launchMonitorData.addPoint("renderPreloadSnapshotMiss");
        }
        RVLogger.e("Render", "snapshot enable , will not use preload webView");
    }

    /**
     * Records a template render whose template version did not match; the caller then releases its
     * resource.
     */
    private void addRenderPreloadMissPointByTemplateVersionMiss(final Page page) {
        LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(page);
        if (launchMonitorData != null) {
            launchMonitorData.addPoint("renderPreloadTemplateVersionMiss");
        }
        RVLogger.e("Render", "template version miss , will not use preload webView");
    }




    /**
     * In debug builds, except for the debug control panel app, this adds a red Prefetch label to
     * the activity's decor view 2 seconds later. The label is vertically centered at the start
     * edge, and a tap opens the prefetch activity for this node through TriverAnalyticsPoint.
     */
    private void showPrefetchDebugPanel(final Activity activity, final Node node) {
        if (CommonUtils.isApkDebug() && !TRiverUtils.isDebugControlPanelApp(TRiverUtils.getAppByNode(node))) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        try {
                            View decorView = activity.getWindow().getDecorView();
                            // The label is added only when the decor view is a ViewGroup, and it
                            // is given FrameLayout params.
                            if (decorView != null && decorView instanceof ViewGroup) {
                                TextView prefetch = new TextView(activity);
                                prefetch.setText("Prefetch");
                                prefetch.setTextColor(Color.RED);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                                ((ViewGroup) decorView).addView(prefetch, layoutParams);
                                prefetch.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((TriverAnalyticsPoint) ExtensionPoint.as(TriverAnalyticsPoint.class).create()).showPrefetchActivity(activity, node);
                                    }
                                });
                            }

                        } catch (Throwable t) {
                            // Any failure while adding the label, such as an activity without a
                            // window, is printed and ignored.
                            t.printStackTrace();
                        }
                    }
                }
            }, 2000);
        }
    }
}
