// Stand-in for TinyCanvas/GCanvas's embedded canvas (outside SDK): opens the canvas session with the page's payload, makes the
// canvas view and tells the listener when it is created and initialised; drawing commands need
// the GCanvas native renderer, which the stand-in host does not have, so they are answered with
// an error.
package com.alibaba.mobile.tinycanvas.view;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.misc.TinyAppEnv;
import com.alibaba.mobile.tinycanvas.session.TinyCanvasSessionManager;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasWidget;

import java.util.Map;

public class EmbedCanvas {
    private final TinyCanvasWidget widget;
    private boolean created;
    private boolean paused;

    @SuppressWarnings("unchecked")
    public EmbedCanvas(Context context, Map<String, Object> params) {
        widget = new TinyCanvasWidget(context);
        TinyAppEnv env = (TinyAppEnv) params.get("tinyAppEnv");
        TinyCanvasSessionManager.getInstance().openCanvasSession(env == null ? null : env.getAppSessionId(),
                (Map<String, Object>) params.get("canvasSessionPayload"));
    }

    public TinyCanvasWidget getTinyCanvasWidget() {
        return widget;
    }

    public View getView(Map<String, Object> data) {
        if (!created) {
            created = true;
            if (widget.getListener() != null) {
                widget.getListener().onCanvasCreate();
                widget.getListener().onCanvasInit();
            }
        }
        return widget.getView();
    }

    public void onReceivedMessage(String type, JSONObject message, BridgeCallback callback) {
        if (callback != null) {
            callback.sendBridgeResponse(BridgeResponse.newError(3, "canvas renderer not available"));
        }
    }

    public void onReceivedRender(JSONObject message, BridgeCallback callback) {
        if (callback != null) {
            callback.sendBridgeResponse(BridgeResponse.newError(3, "canvas renderer not available"));
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void onWebViewPause() {
        paused = true;
        if (widget.getListener() != null) {
            widget.getListener().onPause();
        }
    }

    public void onWebViewResume() {
        paused = false;
        if (widget.getListener() != null) {
            widget.getListener().onResume();
        }
    }

    public void onWebViewDestory() {
        if (widget.getListener() != null) {
            widget.getListener().onDispose();
        }
    }
}
