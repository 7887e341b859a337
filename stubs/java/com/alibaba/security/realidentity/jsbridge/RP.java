// Stand-in for the real-person verification SDK's JS bridge plugin "RP" (outside SDK, not
// served): action "verify" (params {token}) starts a verification and answers with its outcome.
package com.alibaba.security.realidentity.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;

public class RP extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!"verify".equals(action)) {
            return false;
        }
        JSONObject json = params == null || params.isEmpty() ? new JSONObject() : JSONObject.parseObject(params);
        String token = json == null ? null : json.getString("token");
        if (token == null) {
            callback.error(WVResult.RET_PARAM_ERR);
            return true;
        }
        RPVerify.start(mContext, token, new RPEventListener() {
            @Override
            public void onFinish(RPResult result, String code, String message) {
                WVResult wvResult = new WVResult(result == RPResult.AUDIT_PASS ? WVResult.SUCCESS : WVResult.RET_FAIL);
                wvResult.addData("result", result == null ? null : result.name());
                wvResult.addData("code", code);
                if (result == RPResult.AUDIT_PASS) {
                    callback.success(wvResult);
                } else {
                    callback.error(wvResult);
                }
            }
        });
        return true;
    }
}
