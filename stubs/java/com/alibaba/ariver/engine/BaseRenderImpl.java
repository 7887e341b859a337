// Stand-in for the Ariver container's render base (outside SDK): a page view made by an engine.
package com.alibaba.ariver.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;

public abstract class BaseRenderImpl implements Render {
    private final Activity activity;
    private final DataNode node;

    public BaseRenderImpl(RVEngine engine, Activity activity, DataNode node, CreateParams createParams) {
        this.activity = activity;
        this.node = node;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public DataNode getNode() {
        return node;
    }

    @Override
    public final void destroy() {
        onDestroy();
    }

    protected void onDestroy() {
    }

    public abstract void init();

    public void load(LoadParams loadParams) {
    }

    @Override
    public abstract View getView();

    public abstract void showErrorView(View errorView);

    public abstract int getPageId();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback);

    public abstract int getScrollY();

    public abstract Bitmap getCapture(int maxHeight);

    public abstract RenderBridge getRenderBridge();
}
