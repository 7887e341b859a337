// Stand-in for the Ariver container's JS-API result (outside SDK): success, or an error with
// {error, errorMessage}.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public class BridgeResponse {
    public static final BridgeResponse SUCCESS = new BridgeResponse(successData());

    private final JSONObject data;

    public BridgeResponse(JSONObject data) {
        this.data = data;
    }

    private static JSONObject successData() {
        JSONObject data = new JSONObject();
        data.put("success", true);
        return data;
    }

    public static BridgeResponse newError(int code, String message) {
        return new Error(code, message);
    }

    public JSONObject get() {
        return data;
    }

    public static class Error extends BridgeResponse {
        public Error(int code, String message) {
            super(errorData(code, message));
        }

        private static JSONObject errorData(int code, String message) {
            JSONObject data = new JSONObject();
            data.put("error", code);
            data.put("errorMessage", message);
            return data;
        }
    }
}
