// Stand-in for the Triver SDK's WebView render (outside SDK): shows a page in a WMLTRWebView (a preloaded one when the
// engine hands it over) and loads the page URL into it.
package com.alibaba.triver.triver_render.render;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.triver.kit.api.render.ITRRender;

public class WVRenderImpl extends BaseRenderImpl implements ITRRender {
    /** Template snapshot data a page carries, set by the container when the app has one. */
    public static class TSRData {
        public String data;
    }

    private final Page page;
    private final WMLTRWebView webView;

    public WVRenderImpl(RVEngine engine, Activity activity, Page page, CreateParams createParams, WMLTRWebView webView, Handler channelHandler) {
        super(engine, activity, page, createParams);
        this.page = page;
        this.webView = webView != null ? webView : new WMLTRWebView(activity);
        if (createParams != null && createParams.createUrl != null) {
            this.webView.loadUrl(createParams.createUrl);
        }
    }

    public static String getTSRData(Page page) {
        TSRData data = page == null ? null : page.getData(TSRData.class);
        return data == null ? null : data.data;
    }

    public WMLTRWebView getWebView() {
        return webView;
    }

    @Override
    public void init() {
    }

    @Override
    public void load(LoadParams loadParams) {
        if (loadParams != null && loadParams.url != null) {
            webView.loadUrl(loadParams.url);
        }
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void showErrorView(View errorView) {
    }

    @Override
    public int getPageId() {
        return page == null ? 0 : page.getPageId();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {
    }

    @Override
    public int getScrollY() {
        return webView.getScrollY();
    }

    @Override
    public Bitmap getCapture(int maxHeight) {
        return null;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return null;
    }

    @Override
    public void evaluateJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
    }
}
