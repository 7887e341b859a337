// Stand-in for the Ariver container's JS-API result callback (outside SDK).
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {
    void sendJSONResponse(JSONObject data);

    void sendBridgeResponse(BridgeResponse response);
}
