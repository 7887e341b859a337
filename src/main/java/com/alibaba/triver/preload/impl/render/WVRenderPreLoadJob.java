/*
 * Builds a warmed-up WebView for rendering mini-app pages ahead of use and returns it as a
 * RenderPreloadResource. preLoad runs gating checks and then getRenderPreloadResource. That method
 * takes the appx package from memory, checks its version and integrity, and reuses a ready result
 * from PreloadScheduler if one exists. Otherwise it creates the WebView on the UI thread while the
 * calling thread waits on a latch. The WebView client serves the index page, appx css/js and
 * subclass-supplied scripts, and releases the latch when the page finishes. Failures go through
 * onFailed, which sets a volatile flag that both threads check, and the static
 * canDoRenderPreloadJob window is rechecked at each stage.
 */
package com.alibaba.triver.preload.impl.render;

import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.alibaba.ariver.app.NodeInstance;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.content.AppxResourcePackage;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.cache.ResourceFallbackCenter;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.kit.api.utils.VersionCompareUtils;
import com.alibaba.triver.preload.callback.PreloadPointCallback;
import com.alibaba.triver.preload.impl.appx.AppxLoadUtils;
import com.alibaba.triver.resource.TriverAppxResourcePackage;
import com.alibaba.triver.trace.RemoteLogUtils;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base for render preload jobs; subclasses must supply af-appx.min.js and may override the
 * index.js, templateSnapshot.js and verify-failure hooks.
 */
public abstract class WVRenderPreLoadJob implements IPreloadJob<RenderPreloadResource>, PreloadPointCallback {

    protected static int preLoadSession = 1;
    /**
     * Epoch milliseconds; getCostTime subtracts startTime from endTime, so startTime must be set
     * by the caller for the cost to be a duration.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Volatile because onFailed may run on the UI thread (web client callbacks, the Runnable)
     * while the waiting worker thread reads it after the latch.
     */
    private volatile boolean failed = false;
    /**
     * Defaults to true, so canDoRenderPreloadJob passes until setHasRegisterWorker(false) is
     * called.
     */
    private static volatile boolean hasRegisterWorker = true;//已注册RenderWorker的话，就不限制预启
    /**
     * Zero means no app start recorded, which canDoRenderPreloadJob treats as allowed.
     */
    private static long lastAppStartTime = 0;
    /**
     * Passed unchanged to onFailed and copied into the built result.
     */
    protected String sessionId;

    @Override
    @PreloadThreadType(ExecutorType.IDLE)
    @RunningAfterAppxJob(true)
    public RenderPreloadResource preLoad(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        RVLogger.e("WVRenderPreLoadJob preload start");
        RenderPreloadResource result = null;

        // Any Throwable from these environment checks is only logged and the job carries on to the
        // time-window check.
        try {
            if (!Triver.isInitUCJSEngine()) {
                // Without the UC JS engine the job reports error code 1 and stops; the process
                // check below returns null without reporting.
                onFailed(getCostTime(), 1, sessionId);
                return result;
            }
            if (isARProcess()) {
                RVLogger.e("WVRenderPreLoadJob", "current process is wml5 , do not open preload render");
                return result;
            }
        } catch (Throwable throwable) {
            RVLogger.e("Render预启失败：" + throwable.getMessage());
        }

        // Gate checked before touching the appx package; it is checked again on the UI thread and
        // in every intercepted request because an app may start while the preload is under way.
        if (!canDoRenderPreloadJob()) {
            onFailed(getCostTime(), 15, sessionId);
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "canDoRenderPreloadJob : false");
            return result;
        }
        return getRenderPreloadResource();
    }

    @Override
    public Class<RenderPreloadResource> getResultClazz() {
        return RenderPreloadResource.class;
    }

    /**
     * Returns a cached ready result if one exists, otherwise builds a new WebView; null on every
     * failure path, each of which calls onFailed with its own code except when isFailed is already
     * set after the wait.
     */
    public RenderPreloadResource getRenderPreloadResource() {
        TriverAppxResourcePackage appxPackage = AppxLoadUtils.getAppxPackageFromRAM();
        if (appxPackage == null) {
            RVLogger.w("WVRenderPreLoadJob", "Appx package not found in global!");
            onFailed(getCostTime(), 3, sessionId);
            return null;
        }
        // Both models are needed because the developer version below is read from the app info
        // model.
        if (appxPackage.getAppModel() == null || appxPackage.getAppModel().getAppInfoModel() == null) {
            RVLogger.e("WVRenderPreLoadJob", "Appx pkg appModel or appInfoModel is null");
            onFailed(getCostTime(), 4, sessionId);
            return null;
        }

        String currentAppXVersion = appxPackage.getAppModel().getAppInfoModel().getDeveloperVersion();

        RVLogger.d("WVRenderPreLoadJob", "Appx package already in global!");

        try {
            if (!VersionCompareUtils.aBiggerThanB(currentAppXVersion, "1.23.4.0")) {
                RVLogger.w("WVRenderPreLoadJob", "appx 不高于 1.23.4.0");
                onFailed(getCostTime(), 5, sessionId);
                return null;
            }
        } catch (Throwable throwable) {
            RVLogger.e("Render预启失败：" + throwable.getMessage());
        }

        RenderPreloadResource result = null;

        final TriverAppxResourcePackage appxResourcePackage = appxPackage;

        // A ready result left in the scheduler is taken and removed instead of building a second
        // WebView; the BasicMiniAppRenderPreloadJob subclass looks for its own result type so it
        // does not take a plain render result.
        try {
            if (this instanceof BasicMiniAppRenderPreloadJob) {
                BasicMiniAppRenderPreloadResource tempResult = PreloadScheduler.getInstance().getAndRemoveReadyResult(-1, BasicMiniAppRenderPreloadResource.class);
                if (tempResult != null) {
                    RVLogger.d("WVRenderPreLoadJob", "preload resource reuse.");
                    return tempResult;
                }
            } else {
                result = PreloadScheduler.getInstance().getAndRemoveReadyResult(-1, RenderPreloadResource.class);
                if (result != null) {
                    RVLogger.d("WVRenderPreLoadJob", "preload resource reuse.");
                    return result;
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e("Render预启失败：" + throwable.getMessage());
        }

        // Integrity check of the package before its files are served to the WebView; on failure
        // code 9 is reported and the subclass hook runs.
        if (!verifyAppXResource(appxResourcePackage)) {
            onFailed(getCostTime(), 9, sessionId);
            onVerifyFailed();
            return null;
        }
        try {
            // Counted down once by onPageFinished or by the early-exit and error paths of the
            // Runnable, releasing the await below.
            final CountDownLatch countDownLatch = new CountDownLatch(1);

            final long nodeId = NodeInstance.generateNodeId();
            // One-element array so the anonymous Runnable can hand the WebView it creates back to
            // this thread.
            final WMLTRWebView[] webview = new WMLTRWebView[1];
            final ErrorCodeWrap errorCodeWrap = new ErrorCodeWrap();

            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI)
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The latch is never null here, so in practice this branch fires
                                // only when no application context is available; it reports
                                // through code 7 and releases the waiter at once.
                                if (countDownLatch == null ||
                                        RVProxy.get(RVEnvironmentService.class).getApplicationContext() == null) {
                                    webview[0] = null;
                                    errorCodeWrap.setCode(7);
                                    if (countDownLatch != null) {
                                        countDownLatch.countDown();
                                    }
                                    return;
                                }
                                // Returning here does not count down the latch; onFailed has set
                                // the failed flag, which the waiter checks once await returns or
                                // times out.
                                if (!canDoRenderPreloadJob()) {
                                    onFailed(getCostTime(), 15, sessionId);
                                    RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "canDoRenderPreloadJob : false");
                                    return;
                                }
                                webview[0] = new WMLTRWebView(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                                // The client gets the same latch so that onPageFinished ends the
                                // wait.
                                webview[0].setWebViewClient(getPreloadWebViewClient(appxResourcePackage, countDownLatch));
                                webview[0].setPreload(true);


                                // Reads the bridge script from assets and substitutes the
                                // placeholder with a token built from this node id, e.g. nodeId 42
                                // gives "bridge_token_42", so the bridge matches the nodeId stored
                                // in the result.
                                String bridge = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "h5_bridge_part1.js");
                                bridge = bridge.replace("{bridge_token}", "bridge_token_" + nodeId);
                                webview[0].injectJsEarly(bridge);

                                // Rechecked after the costly setup; the WebView is destroyed here
                                // because this code already runs on the UI thread.
                                if (!canDoRenderPreloadJob()) {
                                    webview[0].destroy();
                                    webview[0] = null;
                                    onFailed(getCostTime(), 15, sessionId);
                                    RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "canDoRenderPreloadJob : false");
                                    return;
                                }
                                // This exact URL is matched by equality in shouldInterceptRequest,
                                // which answers it with the package's index.html, so the two
                                // strings must stay identical.
                                webview[0].loadUrl("https://hybrid.miniapp.taobao.com/index.html#pages/index/index");

                                //在这获取下注册的ua
                                PreloadScheduler.UA = webview[0].getUserAgentString() + " " + EngineUtils.getUserAgentSuffix();

                            } catch (Throwable throwable) {
                                // Creation errors leave webview[0] as null or partly set up; code
                                // 8 is reported only if webview[0] stayed null.
                                errorCodeWrap.setCode(8);
                                if (countDownLatch != null) {
                                    countDownLatch.countDown();
                                }
                            }

                        }
                    });
            // Waits at most 6 seconds and ignores whether the latch reached zero, so after a
            // timeout the flags and webview[0] decide the outcome.
            countDownLatch.await(6, TimeUnit.SECONDS);
            // A failure reported on either thread discards the WebView; destroy is posted to the
            // UI thread because Android WebView methods must run there.
            if (isFailed()) {
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI)
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                if (webview[0] != null) {
                                    webview[0].destroy();
                                    webview[0] = null;
                                }
                            }
                        });
                return null;
            }

            // Reached when the Runnable produced no WebView; reports 7, 8, or the default 100 if
            // the Runnable had not yet set anything.
            if (webview[0] == null) {
                onFailed(getCostTime(), errorCodeWrap.getCode(), sessionId);
                return null;
            }

            result = new RenderPreloadResource(webview[0], nodeId);
            // Records the hashCode of the package instance the WebView was built from.
            result.setAppxDepolyVersion(appxResourcePackage.hashCode());
            result.setSessionId(sessionId);

        } catch (Throwable throwable) {
            RVLogger.e("Render预启失败：" + throwable.getMessage());
            onFailed(getCostTime(), 100, sessionId);
            return null;
        }

        RVLogger.e("WVRenderPreLoadJob", "Render preload success");
        return result;
    }

    /**
     * Mutable holder so the UI-thread Runnable can pass an error code back; 100 is reported when
     * nothing set it.
     */
    private static class ErrorCodeWrap {
        private int code = 100;

        public void setCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Concatenates two arrays; if one is null the other array itself is returned, not a copy, and
     * if both are null an empty array is returned. Example: {1,2} and {3} give a new array
     * {1,2,3}.
     */
    public static byte[] mergeByteArray(byte[] arrayOne, byte[] arrayTwo) {
        if (arrayOne == null && arrayTwo != null) {
            arrayOne = arrayTwo;
        } else if (arrayTwo == null && arrayOne != null) {
            arrayTwo = arrayOne;
        } else if (arrayOne != null && arrayTwo != null) {
            final byte[] newArray = new byte[arrayOne.length + arrayTwo.length];
            System.arraycopy(arrayOne, 0, newArray, 0, arrayOne.length);
            System.arraycopy(arrayTwo, 0, newArray, arrayOne.length, arrayTwo.length);
            arrayTwo = newArray;
        } else {
            arrayTwo = new byte[0];
        }
        return arrayTwo;
    }

    /** 获取预热webview的 WebViewClient */
    private WVUCWebViewClient getPreloadWebViewClient(final TriverAppxResourcePackage appxResourcePackage,
                                                      final CountDownLatch countDownLatch) {
        WVUCWebViewClient webViewClient = new WVUCWebViewClient(RVProxy.get(RVEnvironmentService.class).getApplicationContext()) {
            // Runs for every request of the preload WebView and serves known files from the appx
            // package or fallbacks; a null return lets the WebView load the URL normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(
                    WebView webView,
                    WebResourceRequest webResourceRequest) {
                WebResourceResponse webResourceResponse = null;

                // After any failure no more files are served, so a discarded preload does no
                // further work.
                if (isFailed()) {
                    return webResourceResponse;
                }
                if (!canDoRenderPreloadJob()) {
                    onFailed(getCostTime(), 15, sessionId);
                    RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "canDoRenderPreloadJob : false");
                    return webResourceResponse;
                }
                if (webResourceRequest == null || webResourceRequest.getUrl() == null || TextUtils.isEmpty(webResourceRequest.getUrl().toString())) {
                    return webResourceResponse;
                }
                final String url = webResourceRequest.getUrl().toString();
                // Matching is by substring, checked in this order, so any URL containing
                // "index.js" goes to the index.js hook first; these two hooks' responses are
                // returned as they are, without headers or the super fallback.
                if (url.contains("index.js")) {
                    //拿index.js
                    webResourceResponse = getIndexJsResource();
                } else if (url.contains("templateSnapshot.js")) {
                    //拿templateSnapshot.js
                    webResourceResponse = getTemplateJs();
                } else if (url.equals("https://hybrid.miniapp.taobao.com/index.html#pages/index/index")) {
                    //去index.html
                    try {
                        final InputStream inputStream = getIndexHtmlInputStream(appxResourcePackage);
                        if (inputStream != null) {
                            // If no html stream is found the response stays null and this branch
                            // returns null without consulting super.
                            webResourceResponse = new WebResourceResponse("text/html", "utf-8", inputStream);
                            Map<String, String> responseHeader = new HashMap<>();
                            responseHeader.put("Access-Control-Allow-Origin", "*");
                            responseHeader.put("Cache-Control", "no-cache");
                            webResourceResponse.setResponseHeaders(responseHeader);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only af-appx.min.css and af-appx.min.js under the appx host are served here;
                    // any other URL falls through to super below.
                    if (url.startsWith("https://appx/")) {
                        // 资源拦截，这里先需要拦截Appx包下面的js和css
                        if (url.startsWith("https://appx/af-appx.min.css")) {
                            //需要去拿一下css代码
                            final InputStream inputStream = getAppxCssResource(url, appxResourcePackage);
                            if (inputStream != null) {
                                webResourceResponse = new WebResourceResponse("text/css", "utf-8", inputStream);
                            }
                        } else if (url.startsWith("https://appx/af-appx.min.js")) {
                            //需要去拿一下af-appx.min.js代码
                            final InputStream inputStream = getAppxJsResource(url, appxResourcePackage);
                            if (inputStream != null) {
                                webResourceResponse = new WebResourceResponse("application/javascript", "utf-8", inputStream);
                            }
                        }
                    }
                    // Every response built in this branch gets a wildcard CORS header and no-cache
                    // so the page can load the files across origins.
                    if (webResourceResponse != null) {
                        //WebResourceResponse的Header都在这里跨域
                        Map<String, String> responseHeader = new HashMap<>();
                        responseHeader.put("Access-Control-Allow-Origin", "*");
                        responseHeader.put("Cache-Control", "no-cache");
                        webResourceResponse.setResponseHeaders(responseHeader);
                    } else {
                        webResourceResponse = super.shouldInterceptRequest(webView, webResourceRequest);
                    }
                }
                return webResourceResponse;
            }

            // Counting down here ends the worker's wait as soon as the first page load completes,
            // so the preload is treated as ready at that point.
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                RVLogger.e("WVRenderPreLoadJob", "onPageFinish : " + url);
                try {
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return webViewClient;
    }

    /** 预热时提供index.js资源，默认返回null */
    protected WebResourceResponse getIndexJsResource() {
        return null;
    }

    /** 预热时提供templateSnapshot.js资源，默认返回null */
    public WebResourceResponse getTemplateJs() {
        return null;
    }

    /** 预热时提供af-appx.min.js资源 */
    public abstract InputStream getAppxJsResource(String url, AppxResourcePackage appxResourcePackage);


    /**
     * Looks the requested URL up in the package; if that is absent or the package is null, falls
     * back to the built-in css content under a fixed URL, encoded with the platform default
     * charset. Returns null if both fail.
     */
    public InputStream getAppxCssResource(String url, AppxResourcePackage appxResourcePackage) {
        InputStream result = null;
        Resource resoure = null;
        if (appxResourcePackage != null) {
            resoure = appxResourcePackage.get(new ResourceQuery(url));
        }
        if (resoure != null) {
            result = resoure.getStream();
        } else {

            try {
                String fileContentStr = ResourceFallbackCenter.getAppxAssertResource("https://appx/af-appx.min.css");
                if (fileContentStr != null) {
                    result = new ByteArrayInputStream(fileContentStr.getBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * True when the current process name ends with "wml5"; preLoad skips rendering in that
     * process.
     */
    protected boolean isARProcess() {
        String processName = ProcessUtils.getProcessName();
        return processName != null && processName.endsWith("wml5");
    }

    protected boolean isMainProcess() {
        return Triver.isMainProcess(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }


    /**
     * Uses the package's index.html when present, otherwise the built-in copy; may return null if
     * neither exists.
     */
    public InputStream getIndexHtmlInputStream(TriverAppxResourcePackage appxResourcePackage) {
        InputStream inputStream = null;
        if (appxResourcePackage == null) {
            inputStream = getLocalIndexHtmlStream();
        } else {
            Resource htmlResource = appxResourcePackage.get(new ResourceQuery("https://appx/index.html"));
            if (htmlResource != null) {
                inputStream = htmlResource.getStream();
            } else {
                inputStream = getLocalIndexHtmlStream();
            }
        }
        return inputStream;
    }

    /**
     * Converts the fallback html string to a stream with the platform default charset; errors are
     * printed and give null.
     */
    private InputStream getLocalIndexHtmlStream() {
        InputStream result = null;

        try {
            String fileContentStr = ResourceFallbackCenter.getAppxAssertResource("https://appx/index.html");
            if (fileContentStr != null) {
                result = new ByteArrayInputStream(fileContentStr.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Delegates to TRiverUtils with a fixed tag naming this check.
     */
    public boolean verifyAppXResource(ResourcePackage appXResourcePackage) {
        return TRiverUtils.verifyAppXResource(appXResourcePackage, "RenderResourceVerify");
    }

    /** 主动返回校验失败的失败时的回调 */
    public void onVerifyFailed() {
        return;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRenderType() {
        return "WVRender";
    }

    /**
     * Fixes endTime on the first call only, so later calls return the same value. Example: start
     * 1000, first call at 1500 gives 500, and a call at 2000 still gives 500.
     */
    public long getCostTime() {
        if (getEndTime()==0) {
            setEndTime(System.currentTimeMillis());
        }
        return getEndTime() - getStartTime();
    }

    @Override
    public void onSuccess(long costTime,String sessionId) {
        TriverLaunchPointer launchPointer = TriverLaunchPointer.build()
                .setStatus(1.0)
                .create();

        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(launchPointer,getRenderType(),true,costTime,0);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", getRenderType()+" render preload success , costTime = :" + costTime);
        if (this instanceof BasicMiniAppRenderPreloadJob) {
            RemoteLogUtils.eventLog("Triver/Preload", "RENDER_PRELOAD_SUCCESS", sessionId, null);
        }
    }

    @Override
    public void onFailed(long costTime, int errorCode,String sessionId) {
        setFailed(true);
        TriverLaunchPointer launchPointer = TriverLaunchPointer.build()
                .setStatus(1.0)
                .create();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(launchPointer,getRenderType(),false,costTime,errorCode);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", getRenderType()+" render preload failed ,code =  " + errorCode);
        if (this instanceof BasicMiniAppRenderPreloadJob) {
            RemoteLogUtils.eventLog("Triver/Preload", "RENDER_PRELOAD_FAILED", sessionId, null);
        }
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public static void setLastAppStartTime(long lastAppStartTime) {
        WVRenderPreLoadJob.lastAppStartTime = lastAppStartTime;
    }

    public static void setHasRegisterWorker(boolean hasRegister) {
        WVRenderPreLoadJob.hasRegisterWorker = hasRegister;
    }

    /** 如果距离上次启动超过3s或者已注册RenderWorker的情况下，可以做预启 */
    public static boolean canDoRenderPreloadJob() {
        return System.currentTimeMillis() - lastAppStartTime >= 3000 || lastAppStartTime == 0 || hasRegisterWorker;
    }

}
