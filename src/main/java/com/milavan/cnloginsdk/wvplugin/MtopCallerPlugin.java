/*
 * Bridges the send action to CnJsBridgeMtopSendService and turns its answer into a JSON object
 * with code, msg and data for the page.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.network.CnJsBridgeMtopSendService;
import com.milavan.cnloginsdk.network.callback.MtopCompletionCallback;

/**
 * Legacy JS bridge "MtopCaller": send (params {api, v, data, needLogin}) answers {code, msg, data}.
 */
public class MtopCallerPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!"send".equals(action)) {
            return false;
        }
        CnJsBridgeMtopSendService.getInstance().sendRequest(mContext, params, new MtopCompletionCallback() {
            @Override
            public void onCompletion(String code, String msg, String data) {
                // A null code is what the service sends for unusable input; here it becomes the
                // bare error HY_PARAM_ERR.
                if (code == null) {
                    callback.error("HY_PARAM_ERR");
                    return;
                }
                JSONObject result = new JSONObject();
                result.put("code", code);
                result.put("msg", msg);
                // The data is parsed back into an object, so the page gets nested JSON rather than
                // a quoted string.
                result.put("data", data == null ? null : JSONObject.parseObject(data));
                // Only the exact code SUCCESS goes to success. Any other code still delivers the
                // same code, msg and data, but through error.
                if ("SUCCESS".equals(code)) {
                    callback.success(result.toJSONString());
                } else {
                    callback.error(result.toJSONString());
                }
            }
        });
        // Returns true at once; the page's callback fires later, when the request ends.
        return true;
    }
}
