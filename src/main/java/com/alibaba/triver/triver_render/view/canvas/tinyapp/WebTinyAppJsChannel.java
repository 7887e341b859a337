/*
 * Bridges canvas output back to the script side. Results go to the bridge callback passed in as
 * the id. Events go to the embedding view, which is held weakly.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.misc.BaseJsChannel;

import java.lang.ref.WeakReference;
import java.util.Map;

public class WebTinyAppJsChannel extends BaseJsChannel {

    private WeakReference<EmbedGCanvasView> mRef;

    public WebTinyAppJsChannel(WeakReference<EmbedGCanvasView> view) {
        mRef = view;
    }

    @Override
    public void sendResultToJs(Object callbackJsId, Map<String, Object> values) {
        // Only a BridgeCallback id paired with a JSONObject payload gets an answer. Any other pair
        // is dropped silently.
        if (callbackJsId != null && callbackJsId instanceof BridgeCallback && values instanceof JSONObject) {
            ((BridgeCallback) callbackJsId).sendJSONResponse((JSONObject) values);
        }
    }

    @Override
    public void sendEventToJs(String name, Map<String, Object> params) {
        // The view may already have been collected, and then the event is dropped.
        EmbedGCanvasView view = mRef.get();
        if (view != null && params instanceof JSONObject) {
            view.sendEvent(name, (JSONObject) params, null);
        }
    }
}
