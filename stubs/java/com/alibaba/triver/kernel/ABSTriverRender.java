// Stand-in for the Triver SDK's render base (outside SDK).
package com.alibaba.triver.kernel;

import android.app.Activity;
import android.view.View;

import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.kernel.api.node.DataNode;

public abstract class ABSTriverRender extends BaseRenderImpl {
    protected final Activity mActivity;

    public ABSTriverRender(RVEngine engine, Activity activity, DataNode node, CreateParams createParams) {
        super(engine, activity, node, createParams);
        this.mActivity = activity;
    }

    public DataNode getPage() {
        return getNode();
    }

    @Override
    public void showErrorView(View errorView) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
