// Stand-in for the Triver SDK's PHA page render (outside SDK): the stand-in host has no Weex/PHA runtime, so the page is shown as its URL
// and the page's error view says so.
package com.alibaba.triver.pha_engine.mix.pha;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kernel.ABSTriverRender;

public class PHARenderV2 extends ABSTriverRender {
    private final String url;
    private TextView view;

    public PHARenderV2(RVEngine engine, Activity activity, DataNode node, CreateParams createParams, JSONObject pushWindowParam) {
        super(engine, activity, node, createParams);
        this.url = createParams == null ? null : createParams.createUrl;
    }

    @Override
    public void init() {
        view = new TextView(getActivity());
    }

    @Override
    public void load(LoadParams loadParams) {
        if (view != null) {
            view.setText(url);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {
    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public Bitmap getCapture(int maxHeight) {
        return null;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return null;
    }
}
