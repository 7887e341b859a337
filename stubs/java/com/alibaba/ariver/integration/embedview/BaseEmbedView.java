// Stand-in for the Ariver container's embedded native view base (outside SDK): a page component
// whose type a manifest's getEmbedViews names; its events go to the page it is in. No render of
// this host asks the container for an embedded view.
package com.alibaba.ariver.integration.embedview;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class BaseEmbedView {
    protected Page mOuterPage;
    protected App mOuterApp;

    public void onCreate(Map<String, String> params) {
    }

    public Page getOuterPage() {
        return mOuterPage;
    }

    public abstract String getType();

    public abstract View getView(int width, int height, String viewId, String type, Map<String, String> params);

    public abstract void onReceivedMessage(String action, JSONObject data, BridgeCallback callback);

    public abstract void onReceivedRender(JSONObject data, BridgeCallback callback);

    public void sendEvent(String eventName, JSONObject data, BridgeCallback callback) {
        if (mOuterPage instanceof PageNode) {
            ((PageNode) mOuterPage).sendEventToWeb(eventName, data);
        }
        if (callback != null) {
            callback.sendJSONResponse(data);
        }
    }

    public void onWebViewResume() {
    }

    public void onWebViewPause() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onEmbedViewVisibilityChanged(int visibility) {
    }

    public Bitmap getSnapshot() {
        return null;
    }

    public void onAttachedToWebView() {
    }

    public void onDetachedToWebView() {
    }
}
