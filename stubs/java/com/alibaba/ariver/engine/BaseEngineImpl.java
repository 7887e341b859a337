// Stand-in for the Ariver container's engine base (outside SDK): keeps the app id, node, init
// parameters and the renders created for it.
package com.alibaba.ariver.engine;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.api.node.Node;

public abstract class BaseEngineImpl implements RVEngine {
    protected InitParams initParams;
    private final String appId;
    private final Node node;
    private Render topRender;
    private boolean destroyed;

    public BaseEngineImpl(String appId, Node node) {
        this.appId = appId;
        this.node = node;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Node getNode() {
        return node;
    }

    @Override
    public void init(InitParams initParams, EngineInitCallback callback) {
        this.initParams = initParams;
    }

    @Override
    public Render getTopRender() {
        return topRender;
    }

    public void setTopRender(Render render) {
        this.topRender = render;
    }

    @Override
    public final void destroy() {
        if (!destroyed) {
            destroyed = true;
            onDestroy();
        }
    }

    protected void onDestroy() {
        if (topRender != null) {
            topRender.destroy();
            topRender = null;
        }
    }
}
