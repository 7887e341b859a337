// Stand-in for TinyCanvas/GCanvas's canvas life-cycle listener (outside SDK).
package com.alibaba.mobile.tinycanvas.widget;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

public interface TinyCanvasListener {
    void onCanvasCreate();

    void onCanvasInit();

    void onCanvasChange();

    void onFrameReceive();

    void onFrameRenderStart(String frameId, boolean sync);

    void onFrameRenderFinish(String frameId, boolean sync);

    void onFrameSendFinish();

    void onResume();

    void onPause();

    void onDispose();

    void onGestureEvent(View canvasView, String eventType, JSONObject event);
}
