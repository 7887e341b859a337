// Stand-in for the Ariver container's render-side bridge (outside SDK).
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.fastjson.JSONObject;

public interface RenderBridge {
    void sendToRender(String event, JSONObject data);
}
