// Stand-in for the Triver SDK's worker base (outside SDK): the stand-in host has no JS engine, so a worker keeps its
// session id and preload mark, runs posted tasks on its own thread and has no script, ready state or plugins to keep.
package com.alibaba.triver.triver_worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

public class TRBaseWorker implements Worker {
    private String sessionId;
    private boolean preload;
    private final HandlerThread thread;
    private final Handler handler;

    public TRBaseWorker(App app, String userAgent, List<PluginModel> plugins, Handler handler) {
        if (handler == null) {
            thread = new HandlerThread("TRWorker");
            thread.start();
            this.handler = new Handler(thread.getLooper());
        } else {
            thread = null;
            this.handler = handler;
        }
    }

    public void setApp(App app) { }
    public void setPluginModelList(List<PluginModel> plugins) { }
    public void setWorkerId(String workerId) { }
    public void updateWorkerId(App app) { }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public boolean isPreload() { return preload; }
    public void setPreload(boolean preload) { this.preload = preload; }
    public void setRenderReady() { }
    public void AlipayJSBridgeReady() { }
    public Handler getWorkerHandler() { return handler; }
    public int getAppxVersionHashCode() { return 0; }
    public void registerExtensionPoint() { }
    public void executePrefetchJs() { }
    public boolean isThisPluginPreloaded(String pluginId) { return false; }
    public String getPreloadPluginVersion(String pluginId) { return null; }

    @Override
    public void destroy() {
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
