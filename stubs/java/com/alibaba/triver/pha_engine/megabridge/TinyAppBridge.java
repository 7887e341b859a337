// Stand-in for the Triver SDK's JS interface "__tiny_app_bridge__" of H5 pages in the mix engine (outside SDK): a page's
// call goes to the container's JS bridge for the app's active page; the answer is posted back
// to the page.
package com.alibaba.triver.pha_engine.megabridge;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.webkit.JavascriptInterface;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.engine.api.bridge.BridgeDispatcher;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TinyAppBridge {
    private final Activity activity;
    private final WVUCWebView webView;

    public TinyAppBridge(Activity activity, WVUCWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void call(String api, String params, final String callbackId) {
        AppManager manager = RVProxy.get(AppManager.class);
        App app = manager == null ? null : manager.getTopApp();
        BridgeDispatcher.getInstance().call(app == null ? null : app.getActivePage(), api,
                params == null ? new JSONObject() : JSON.parseObject(params), new BridgeCallback() {
                    @Override
                    public void sendJSONResponse(JSONObject data) {
                        answer(callbackId, data);
                    }

                    @Override
                    public void sendBridgeResponse(BridgeResponse response) {
                        answer(callbackId, response.get());
                    }
                });
    }

    private void answer(final String callbackId, final JSONObject data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("window.__tiny_app_callback__ && window.__tiny_app_callback__("
                        + JSON.toJSONString(callbackId) + "," + data.toJSONString() + ")", null);
            }
        });
    }
}
