/*
 * Hosts a tiny-canvas EmbedCanvas as an embedded view: onCreate boots the canvas runtime, sets up
 * Phenix, builds the app environment and a session payload holding the outer page, then constructs
 * the canvas and registers a listener. Later lifecycle, message and render callbacks are forwarded
 * to that canvas, and the first render that finds app info sends one APM record. A static counter
 * of live instances, guarded by the class lock, lets onDestroy clear the shared image-cache group
 * only when the last instance goes away.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.misc.TinyAppEnv;
import com.alibaba.mobile.tinycanvas.misc.TinyImageCache;
import com.alibaba.mobile.tinycanvas.view.EmbedCanvas;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasFeature;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasListener;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.intf.Phenix;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * GCanvas 的 EmbedView 组件，创建时先初始化 CanvasBooter，再构造 EmbedCanvas
 */
public class EmbedGCanvasView extends BaseEmbedView {
    /**
     * 组件的类型，约定为 "canvas"
     */
    public static final String TYPE = "canvas";

    /**
     * canvas 组件的引用，即 EmbedCanvas 对象
     */
    private EmbedCanvas mCanvas;

    /**
     * 会话数据中当前 Page 引用的键
     */
    public static final String H5_PAGE_REF = "H5_PAGE_REF";
    /**
     * TAG 信息
     */
    private static final String TAG = "EmbedGCanvasView";

    private Context mContext;
    private TinyCanvasFeature canvasFeature;
    private TinyAppEnv tinyAppEnv;
    private String sessionId;
    public static final String DEFAULT_SESSION_ID ="DefaultCanvasSession";
    /**
     * Number of instances between onCreate and onDestroy across all pages; read and written only
     * under the EmbedGCanvasView.class lock.
     */
    private static int sLiveCount = 0;

    /**
     * 初始化参数信息
     */
    @Override
    public void onCreate(Map<String, String> params) {
        super.onCreate(params);

        CanvasBooter.init();
        // init context
        mContext = initContext();  // construct context for gcanvas use;
        // Uses mContext, so it must follow initContext.
        initPhenix();  // construct phenix with context pass to EmbedCanvas

        // Init CanvasFeature & TinyEnvData & SessionData
        canvasFeature = initCanvasFeature();
        // Also sets sessionId, which onDestroy later uses as the image-cache group key.
        tinyAppEnv = initTinyEnvData();
        Map<String, Object> embedParams = new HashMap<>();
        embedParams.put("tinyAppEnv", tinyAppEnv);
        embedParams.put("tinyCanvasFeature", canvasFeature);
        // The channel holds this view only through a WeakReference.
        embedParams.put("tinyJsChannel", new WebTinyAppJsChannel(new WeakReference<>(this)));
        Map<String, Object> sessionPayload = sessionPayload();
        embedParams.put("canvasSessionPayload", sessionPayload);

        // construct EmbedCanvas
        mCanvas = new EmbedCanvas(mContext, embedParams);
        synchronized (EmbedGCanvasView.class) {
            // Counted only after the EmbedCanvas constructor returns, so a throwing constructor
            // leaves the count unchanged.
            sLiveCount++;
        }
        // Registered last, after tinyAppEnv and mCanvas are assigned, because onCanvasInit reads
        // both.
        mCanvas.getTinyCanvasWidget().setListener(canvasListener);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public View getView(int width, int height, String viewID, String animatedImage, Map<String, String> pageParams) {
        Map<String, Object> data = new HashMap<>();
        data.put("width", width);
        data.put("height", height);
        data.put("viewId", viewID);
        // pageParams is copied after the fixed keys, so a page parameter named width, height or
        // viewId replaces the value set above; pageParams must be non-null.
        for (String key : pageParams.keySet()) {
            data.put(key, pageParams.get(key));
        }
        return mCanvas.getView(data);
    }

    @Override
    public void onAttachedToWebView() {  // 生命周期里的 onAttachedToWebView 回调，直接忽略
    }

    @Override
    public void onDetachedToWebView() {  // 生命周期里的 onDetachedToWebView 回调，直接忽略
    }

    @Override
    public void onReceivedMessage(String type, JSONObject message, BridgeCallback bridgeCallback) { // custom 的 js 消息，交给 canvas 处理
        mCanvas.onReceivedMessage(type, message, bridgeCallback);
    }

    @Override
    public void onReceivedRender(JSONObject message, BridgeCallback bridgeCallback) {
        mCanvas.onReceivedRender(message, bridgeCallback);
        // Success is answered right after forwarding, whatever the canvas did with the message.
        bridgeCallback.sendBridgeResponse(BridgeResponse.SUCCESS);
        // Only a non-empty type replaces mCanvasType, so a later message without a type keeps the
        // previous one.
        if(message != null && !TextUtils.isEmpty(message.getString("type"))) {
            mCanvasType = message.getString("type");
        }
        // commitApm sets mHasReport only after a successful report, so each render retries the
        // report until app info is available.
        if(!mHasReport){
            commitApm();
        }
    }

    @Override
    public void onWebViewResume() { // 生命周期里的 onWebViewResume 回调
        mCanvas.onWebViewResume();
    }

    @Override
    public void onWebViewPause() { // 生命周期里的 onWebViewPause 回调
        mCanvas.onWebViewPause();
    }

    @Override
    public Bitmap getSnapshot() {
        return null; // API 仍为预留，暂无支持
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCanvas.onWebViewDestory();
        // When the last live canvas is destroyed, this removes the cached images grouped under
        // sessionId, which initTinyEnvData set.
        boolean last;
        synchronized (EmbedGCanvasView.class) {
            // Clamped at zero so an extra onDestroy cannot drive the count negative.
            sLiveCount = Math.max(0, sLiveCount - 1);
            last = sLiveCount == 0;
        }
        // Every instance uses DEFAULT_SESSION_ID, so the group is shared and is cleared only when
        // no canvas remains.
        if (last) {
            TinyImageCache.getInstance().removeGroup(sessionId);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // API 仍为预留，暂无支持
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
        // API 仍为预留，暂无支持
    }

    /**
     * 初始化 context 信息
     */
    private Context initContext() {
        return  mOuterApp.getAppContext().getContext();
    }

    /**
     * 初始化 phenix 组件，actual do setup phenix
     */
    private void initPhenix() {
        Phenix.instance().with(mContext);
        TBScheduler4Phenix.setupScheduler(true, true);
        Phenix.instance().build();
    }

    private TinyAppEnv initTinyEnvData(){
        // Every instance gets the same fixed session id, not one per page.
        sessionId = DEFAULT_SESSION_ID;
        String appId = getOuterPage().getApp().getAppId();
        String pagePath = getOuterPage().getPageURI();
        TinyAppEnv tinyAppEnv = new TinyAppEnv();
        tinyAppEnv.setAppId(appId);
        tinyAppEnv.setAppSessionId(sessionId);
        tinyAppEnv.setPagePath(pagePath);
        // The page id is stored in its string form.
        tinyAppEnv.setPageId(getOuterPage().getPageId() + "");
        return tinyAppEnv;
    }

    /**
     * 初始化 TinyCanvasFeature
     */
    private TinyCanvasFeature initCanvasFeature() {
        return new TinyCanvasFeature();
    }

    /**
     * 用于存储G-Canvas与H5的约定数据
     */
    private Map<String, Object> sessionPayload() {
        HashMap<String, Object> sessionPayload = new HashMap<String, Object>();
        // ImagePluginImpl looks a session's page up under this same key when an image or save
        // request carries no page reference.
        sessionPayload.put(H5_PAGE_REF, getOuterPage());  // 约定所需检索的 H5Page Key 值为 H5_PAGE_REF
        return sessionPayload;
    }

    private String mCanvasType = "";
    private boolean mHasReport = false;

    private void commitApm() {
        try {
            // Skips when already reported or when there is no outer app; a missing AppInfoModel
            // leaves mHasReport false so a later call can try again.
            if(!mHasReport && mOuterApp != null) {
                AppInfoModel appInfoModel = mOuterApp.getData(AppModel.class).getAppInfoModel();
                if(appInfoModel != null) {
                    // Page URI falls back to an empty string when there is no outer page.
                    LaunchMonitorUtils.commitApmCanvas("gcanvas", mCanvasType, appInfoModel, mOuterPage != null ? mOuterPage.getPageURI() : "");
                    mHasReport = true;
                }
            }
        } catch (Exception e){
            RVLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * canvas listener
     */
    TinyCanvasListener canvasListener = new TinyCanvasListener() {
        @Override
        public void onCanvasCreate() {

        }

        @Override
        public void onCanvasInit() {
            //gcanvas init时设置datatrace
            TriverCanvasDataTrace dataTrace = new TriverCanvasDataTrace(tinyAppEnv);
            mCanvas.getTinyCanvasWidget().getGCanvasObject().setCanvasDataTrace(dataTrace);
        }

        @Override
        public void onCanvasChange() {

        }

        @Override
        public void onFrameReceive() {

        }

        @Override
        public void onFrameRenderStart(String s, boolean b) {

        }

        @Override
        public void onFrameRenderFinish(String s, boolean b) {

        }

        @Override
        public void onFrameSendFinish() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onDispose() {

        }

        @Override
        public void onGestureEvent(View canvasView, String eventType, JSONObject event) {

        }
    };
}
