// Stand-in for the Triver SDK's engine base (outside SDK): init goes through initEngine, renders through renderCreate, a
// worker only when needWorker says so.
package com.alibaba.triver.kernel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.triver.Triver;

public abstract class ABSTriverEngine extends BaseEngineImpl {
    public static class ABSTriverEngineInitCallback {
        private final EngineInitCallback callback;

        public ABSTriverEngineInitCallback(EngineInitCallback callback) {
            this.callback = callback;
        }

        public void success() {
            callback.initResult(true, "success");
        }
    }

    public ABSTriverEngine(String appId, Node node) {
        super(appId, node);
    }

    @Override
    public final void init(InitParams initParams, EngineInitCallback callback) {
        super.init(initParams, callback);
        initEngine(initParams, new ABSTriverEngineInitCallback(callback));
    }

    protected abstract void initEngine(InitParams initParams, ABSTriverEngineInitCallback initCallback);

    protected abstract boolean needWorker();

    protected abstract Render renderCreate(Activity activity, Node node, CreateParams createParams);

    public abstract String getEngineType();

    @Override
    public Render createRender(Activity activity, Node node, CreateParams createParams) {
        Render render = renderCreate(activity, node, createParams);
        setTopRender(render);
        return render;
    }

    /** A worker of this engine kind comes from the container; none when needWorker is false. */
    @Override
    public Worker createWorker(Context context, Node node, String workerId, String userAgent) {
        return null;
    }

    @Override
    public String getInstanceId() {
        return getAppId();
    }

    public <T> T getData(Class<T> clazz) {
        return getNode() instanceof DataNode ? ((DataNode) getNode()).getData(clazz) : null;
    }

    public Application getApplication() {
        return Triver.getApplication();
    }
}
