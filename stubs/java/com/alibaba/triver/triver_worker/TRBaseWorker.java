// Stand-in for the Triver SDK's worker base (outside SDK): the stand-in host has no JS engine, so a worker keeps its app,
// ids and plugins and runs posted tasks on its own thread.
package com.alibaba.triver.triver_worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

public class TRBaseWorker implements Worker {
    private App app;
    private final String userAgent;
    private List<PluginModel> pluginModels;
    private String workerId;
    private String sessionId;
    private boolean preload;
    private boolean renderReady;
    private boolean bridgeReady;
    private boolean destroyed;
    private final HandlerThread thread;
    private final Handler handler;

    public TRBaseWorker(App app, String userAgent, List<PluginModel> plugins, Handler handler) {
        this.app = app;
        this.userAgent = userAgent;
        this.pluginModels = plugins;
        if (handler == null) {
            thread = new HandlerThread("TRWorker");
            thread.start();
            this.handler = new Handler(thread.getLooper());
        } else {
            thread = null;
            this.handler = handler;
        }
    }

    public App getApp() { return app; }
    public void setApp(App app) { this.app = app; }
    public String getUserAgent() { return userAgent; }
    public List<PluginModel> getPluginModelList() { return pluginModels; }
    public void setPluginModelList(List<PluginModel> plugins) { this.pluginModels = plugins; }
    @Override
    public String getWorkerId() { return workerId; }
    public void setWorkerId(String workerId) { this.workerId = workerId; }
    public void updateWorkerId(App app) { this.workerId = app == null ? workerId : app.getAppId(); }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public boolean isPreload() { return preload; }
    public void setPreload(boolean preload) { this.preload = preload; }
    public boolean isRenderReady() { return renderReady; }
    public void setRenderReady() { renderReady = true; }
    public void AlipayJSBridgeReady() { bridgeReady = true; }
    public boolean isBridgeReady() { return bridgeReady; }
    public Handler getWorkerHandler() { return handler; }
    public int getAppxVersionHashCode() { return 0; }
    public void registerExtensionPoint() { }
    private boolean prefetchJsExecuted;
    /** The stand-in has no JS engine; it records that the app's prefetch script was asked for. */
    public void executePrefetchJs() { prefetchJsExecuted = true; }
    public boolean isPrefetchJsExecuted() { return prefetchJsExecuted; }
    private final java.util.Map<String, String> preloadedPlugins = new java.util.HashMap<>();
    public boolean isThisPluginPreloaded(String pluginId) { return preloadedPlugins.containsKey(pluginId); }
    public String getPreloadPluginVersion(String pluginId) { return preloadedPlugins.get(pluginId); }
    public boolean isDestroyed() { return destroyed; }

    @Override
    public void destroy() {
        destroyed = true;
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
