/*
 * Shows a page in a UC WebView placed inside a full-size FrameLayout. The constructor keeps the
 * page node and the URL the engine chose, and init builds the root view. load then hands rendering
 * to the UI executor, which either takes a preloaded WebView or builds one that gets the bridge
 * script, a JS interface and the URL. onDestroy detaches and destroys the WebView, while the
 * remaining render hooks are empty or return fixed values.
 */
package com.alibaba.triver.pha_engine.mix.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kernel.ABSTriverRender;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.pha_engine.DefaultPHATinyAssetsHandler;
import com.alibaba.triver.pha_engine.megabridge.TinyAppBridge;
import com.alibaba.triver.pha_engine.mix.preload.MixEnginePreloadResource;
import com.alibaba.triver.pha_engine.mix.weex.WeexRenderBridge;

public class H5Render extends ABSTriverRender {
    private static final String TAG = "WeexRender";
    private Page mPage;
    private RenderBridge mRenderBridge;
    private ViewGroup mRootView;
    private String mUrl;
    private WVUCWebView mWebView;

    public H5Render(RVEngine engine, Activity activity, DataNode node, CreateParams createParams, JSONObject pushWindowParam) {
        super(engine, activity, node, createParams);
        // Reuses the bridge type of the Weex render for this H5 page.
        mRenderBridge = new WeexRenderBridge(node);
        if (node instanceof Page) {
            mPage = (Page) node;
        }
        if(createParams != null){
            // This is the URL after renderCreate has mapped it and merged query params; it stays
            // null without createParams.
            mUrl = createParams.createUrl;
        }
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return mRenderBridge;
    }

    @Override
    public void init() {
        // init must run before load's UI task, because that task adds the WebView to mRootView;
        // getView returns null until then.
        mRootView = new FrameLayout(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mRootView.setLayoutParams(lp);

    }

    @Override
    public void load(LoadParams loadParams) {
        super.load(loadParams);
        // A null loadParams shows an error through the splash view and stops without rendering.
        if (loadParams == null) {
            RVLogger.e("WeexRender load params is null, show error view!");
            showErrorView("LOAD_PARAMS_NULL", "页面启动参数为空");
            return;
        }
        // Nothing is rendered when the node is not a Page.
        if (mPage != null) {
            doRenderWebView(mUrl);
        }
    }

    private boolean showErrorView(String errCode, String errorDetail) {
        // Walks from page to app to app context to splash view; if any link is missing, the error
        // is only logged.
        Page page = (Page) getPage();
        if (page != null) {
            App app = page.getApp();
            if (app != null) {
                AppContext appContext = app.getAppContext();
                if (appContext != null) {
                    SplashView splashView = appContext.getSplashView();
                    if (splashView != null) {
                        splashView.showError(errCode, errorDetail, null);
                        return true;
                    }
                }
            }
        }
        RVLogger.e("WeexRender show error view failed!");
        return true;
    }

    private void doRenderWebView(final String url) {
        // WebView creation and view tree changes are posted to the UI executor, since Android
        // requires them on the UI thread.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
            @Override
            public void run() {
                // The preload result is taken and removed, so one preloaded WebView serves a
                // single render.
                MixEnginePreloadResource preloadResource = PreloadScheduler.getInstance().getAndRemoveReadyResult(-1, MixEnginePreloadResource.class);
                if (preloadResource != null && preloadResource.getWebView() != null) {
                    if(CommonUtils.isApkDebug()) {
                        Toast.makeText(mActivity, "WebView Hit", Toast.LENGTH_SHORT).show();
                    }
                    // The preloaded WebView is used as it is: mUrl is not loaded into it here.
                    mWebView = preloadResource.getWebView();
                } else {
                    if(CommonUtils.isApkDebug()) {
                        Toast.makeText(mActivity, "WebView miss", Toast.LENGTH_SHORT).show();
                    }
                    mWebView = new WVUCWebView(mActivity);
                    DefaultPHATinyAssetsHandler assetsHandler = new DefaultPHATinyAssetsHandler();
                    // The bridge script is both injected early and evaluated at once, before the
                    // URL starts loading.
                    mWebView.injectJsEarly(assetsHandler.getPHABridgeJSContent());
                    mWebView.evaluateJavascript(assetsHandler.getPHABridgeJSContent(), null);
                    // Page scripts reach the tiny app bridge through the global name
                    // "__tiny_app_bridge__".
                    mWebView.addJavascriptInterface(new TinyAppBridge(getActivity(), mWebView), "__tiny_app_bridge__");
                    mWebView.loadUrl(url);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                mWebView.setLayoutParams(params);
                // Clearing first keeps a repeated load from stacking WebViews in the root view.
                mRootView.removeAllViews();
                mRootView.addView(mWebView);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            if (mRootView != null) {
                // The WebView is detached from its parent before it is destroyed, and the field is
                // nulled so a second call does nothing.
                mRootView.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * The pause, resume, stop and activity result hooks do nothing for this render.
     */
    public void onRealPause() {

    }

    public void onRealResume() {

    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int getPageId() {
        // Has no page id, capture or scroll tracking: it returns 0, null and 0, and ignores the
        // scroll callback.
        return 0;
    }

    @Nullable
    @Override
    public Bitmap getCapture(int ratio) {
        return null;
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {

    }

    @Override
    public int getScrollY() {
        return 0;
    }
}
