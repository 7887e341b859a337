/*
 * Picks a render for each page of an app that mixes Weex, H5 and PHA pages. Construction registers
 * JS bridge plugins and a Weex module, then reads the "registerPages" list from the app's extend
 * infos under "mixPage". When a render is requested, renderCreate matches the create URL's path,
 * or the path inside its fragment, against each registered pagePath. On a match it swaps in that
 * entry's pageUrl and pageType, appends start parameters as query parameters, and returns a Weex,
 * H5 or one of two PHA renders. initEngine reports success at once and then may block while the UC
 * core prepares.
 */
package com.alibaba.triver.pha_engine.mix.engine;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.extra.core.WVCore;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.CoreEventCallback;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kernel.ABSTriverEngine;
import com.alibaba.triver.kernel.EngineType;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;
import com.alibaba.triver.pha_engine.PHAJsApiHandler;
import com.alibaba.triver.pha_engine.PHATriverBridge;
import com.alibaba.triver.pha_engine.mix.h5.H5Render;
import com.alibaba.triver.pha_engine.mix.pha.PHARenderV2;
import com.alibaba.triver.pha_engine.mix.pha.v2.PHARenderNew;
import com.alibaba.triver.pha_engine.mix.weex.TinyAppWXModule;
import com.alibaba.triver.pha_engine.mix.weex.WeexRender;
import com.taobao.pha.core.PHAAdapter;
import com.taobao.pha.core.PHAGlobal;
import com.taobao.pha.core.tabcontainer.ITabContainer;
import com.taobao.pha.core.tabcontainer.ITabContainerConfig;
import com.taobao.pha.core.utils.LogUtils;
import com.taobao.weex.WXSDKEngine;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public class MixEngine extends ABSTriverEngine implements Serializable {


    private JSONObject mExtendInfos;
    private JSONObject mMixPage;
    /**
     * Holds entries read with the keys pagePath, pageUrl and pageType. It stays null when the node
     * is not an App, has no AppModel, or lacks a mixPage object, and then renderCreate skips URL
     * mapping and query merging entirely.
     */
    private JSONArray mRegisterPages;

    public MixEngine(String engineType, Node targetNode) {
        super(engineType, targetNode);
        // When the remote switch is on, the about entry is hidden by setting a scene parameter on
        // the app.
        if (TROrangeController.closePHAAbout()) {
            ((App) targetNode).getSceneParams().putString("hideAbout", "true");
        }
        // Exposes the two bridge classes to WindVane JS under the names "Triver" and
        // "TriverEvent".
        WVPluginManager.registerPlugin("Triver", PHAJsApiHandler.class);
        WVPluginManager.registerPlugin("TriverEvent", PHATriverBridge.class);
        //register TinyApp weex module
        try {
            // A failed registration is only logged, so engine construction still goes on.
            WXSDKEngine.registerModule("TinyApp", TinyAppWXModule.class);
        } catch (Throwable t) {
            RVLogger.e("Register TinyApp Module Faild: " + t.getMessage());
        }

        if(targetNode instanceof App){
            AppModel appModel = ((App)targetNode).getData(AppModel.class);
            if(appModel != null){
                mExtendInfos = appModel.getExtendInfos();
                if(mExtendInfos != null){
                    mMixPage = mExtendInfos.getJSONObject("mixPage");
                    if(mMixPage != null){
                        mRegisterPages = mMixPage.getJSONArray("registerPages");
                    }
                }

            }
        }
    }

    @Override
    public boolean isReady() {
        // No asynchronous preparation is tracked, so the engine reports ready straight away.
        return true;
    }

    @Override
    protected void initEngine(InitParams initParams, ABSTriverEngineInitCallback initCallback) {
        // Success is reported before the UC check, so the wait below does not delay the callback
        // but does hold the calling thread.
        initCallback.success();
        ITabContainerConfig config = PHAGlobal.instance().tabContainerConfig();
        if (config != null && config.enableInitCheck()) {
            try {
                if (!WVCore.getInstance().isUCSupport()) {
                    LogUtils.logi("WVCore is not inited");
                    //如果没有 初始化起来，按配置的超时时间（秒）等待
                    int time = config.initCheckTimeout();
                    CountDownLatch cdl = new CountDownLatch(1);
                    WVCore.getInstance().initUCCore(getApplication(), new CoreEventCallback() {
                        @Override
                        public void onUCCorePrepared() {
                            super.onUCCorePrepared();
                            LogUtils.logi("WVCore onUCCorePrepared");
                            cdl.countDown();
                        }
                    });
                    // The wait ends on countdown or on timeout, and the result is ignored, so init
                    // carries on either way.
                    cdl.await(time * 1000, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setup does nothing with the bundles or the callback.
     */
    @Override
    public void setup(Bundle bundle, Bundle bundle1, EngineSetupCallback engineSetupCallback) {

    }

    @Override
    protected boolean needWorker() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tab container is stored as data on this engine and is destroyed along with it.
        ITabContainer result = getData(ITabContainer.class);
        if (result != null) {
            result.onDestroy();
        }
        PHAAdapter adapter = PHAGlobal.instance().adapter();
        if (adapter != null) {
            // The adapter is a process-wide instance, so the handlers are cleared here to keep it
            // from holding them after this engine ends.
            adapter.setTabContainerHandler(null);
            adapter.setDowngradeHandler(null);
            adapter.setLoadCallbackHandler(null);
        }
    }

    @Override
    public String getEngineType() {
        return EngineType.MIX.name();
    }

    @Override
    protected Render renderCreate(Activity activity, Node node, CreateParams createParams) {
        // Starts from the global V2 switch. When start params exist, the value is replaced by the
        // per-URL check on ori_url, so it can only ever turn a true into false.
        boolean isVendorUrl = PHAGlobal.instance().isOpenV2_triver();
        if (isVendorUrl && createParams != null && createParams.startParams != null) {
            String oriUrl = createParams.startParams.getString("ori_url");
            isVendorUrl = PHAGlobal.instance().isOpenV2_triver(oriUrl);
        }
        String pageEngineType = "";
        JSONObject pushWindowParam = null;
        Page page = (Page) node;
        if(page != null && mRegisterPages != null){
            if(!TextUtils.isEmpty(createParams.createUrl)){
                for(int i = 0; i < mRegisterPages.size(); i++){
                    JSONObject registerPage = mRegisterPages.getJSONObject(i);
                    String urlPath = null;
                    try{
                        urlPath = Uri.parse(createParams.createUrl).getPath();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    String decodeUrl = null;
                    try{
                        decodeUrl = Uri.parse(createParams.createUrl).getEncodedFragment();
                        decodeUrl = Uri.parse(decodeUrl).getPath();
                    }catch (Exception e){
                        e.printStackTrace();
                        decodeUrl = null;
                    }
                    if(registerPage != null){
                        String pagePath = registerPage.getString("pagePath");
                        // Each side is compared with and without a leading slash, so pagePath
                        // "pages/index" matches "/pages/index". The first matching entry wins
                        // because of the break below.
                        if(!(TextUtils.equals(urlPath, pagePath) || TextUtils.equals(urlPath, "/" + pagePath)
                            || TextUtils.equals(decodeUrl, pagePath) || TextUtils.equals(decodeUrl, "/" + pagePath))){
                            continue;
                        }
                        // The registered pageUrl replaces the create URL, so the query merging
                        // below applies to it.
                        createParams.createUrl = registerPage.getString("pageUrl");
                        pageEngineType = registerPage.getString("pageType");
                        break;
                    }
                }

                // Used when no entry matched or the matched entry had no pageType. The param is
                // read from the URL, which may already have been replaced.
                if(TextUtils.isEmpty(pageEngineType)){
                    // 从 URL 参数中读取页面引擎类型
                    pageEngineType = TRiverUrlUtils.getUrlParamByKey(createParams.createUrl, "triver_page_engine_type");
                }
                if(createParams != null && createParams.startParams != null){
                    Uri.Builder uriBuilder =  Uri.parse(createParams.createUrl).buildUpon();
                    try {
                        // URL Query 参数合并
                        pushWindowParam = (JSONObject) createParams.startParams.getSerializable("pushWindowParam");
                        if (pushWindowParam != null) {
                            Set<Map.Entry<String, Object> > entrySet = pushWindowParam.entrySet();
                            for(Map.Entry<String, Object> entry : entrySet) {
                                if (entry.getKey() != null && uriBuilder != null) {
                                    // 跳过 JSON 对象和 Null 对象，其余值合并到 URL Query 参数
                                    try {
                                        Object value = pushWindowParam.get(entry.getKey());
                                        // Nested objects or arrays and nulls are skipped; for
                                        // example, {"a":1,"b":{"c":2}} adds only a=1.
                                        if (!(value instanceof JSON) && value != null) {
                                            uriBuilder = uriBuilder.appendQueryParameter(entry.getKey().toString(), value.toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }else {
                            Map<String, String> urlParams = TRiverUrlUtils.getAllUrlParam(page.getApp());
                            for(Map.Entry<String, String> entry : urlParams.entrySet()) {
                                if (entry.getKey() != null && uriBuilder != null) {
                                    try {
                                        uriBuilder = uriBuilder.appendQueryParameter(entry.getKey().toString(), urlParams.get(entry.getKey()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        if(uriBuilder != null){
                            // If anything above throws, including the cast of pushWindowParam,
                            // createUrl keeps the value it had before merging.
                            createParams.createUrl = uriBuilder.build().toString();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

        }
        // Order of precedence: an explicit weex type, then h5, then the vendor flag picks
        // PHARenderNew over PHARenderV2. pushWindowParam is null unless it was read from start
        // params.
        if(TextUtils.equals(pageEngineType, "weex")){
            return new WeexRender(this, activity, (DataNode) node, createParams, pushWindowParam);
        }else if(TextUtils.equals(pageEngineType, "h5")){
            return new H5Render(this, activity, (DataNode) node, createParams, pushWindowParam);
        }else if (isVendorUrl) {
            return new PHARenderNew(this, activity, (DataNode) node, createParams, pushWindowParam);
        } else {
            return new PHARenderV2(this, activity, (DataNode) node, createParams, pushWindowParam);
        }
    }
}
