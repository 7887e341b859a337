/* Stand-in for the SNS sign-in SDK's web-page plugin (not served): action "auth" {snsType:
 * "alipay"} starts the pay-app sign-in set up through SNSAuth and answers with the auth code. */
package com.taobao.android.sns4android.jsbridge;

import android.app.Activity;
import android.support.v4.app.Fragment;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.android.sns4android.SNSSignInListener;

public class SNSJsbridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!"auth".equals(action)) {
            return false;
        }
        JSONObject request = params == null || params.isEmpty() ? new JSONObject() : JSON.parseObject(params);
        if (!"alipay".equals(request.getString("snsType")) || !(mContext instanceof Activity)) {
            callback.error(WVResult.RET_PARAM_ERR);
            return true;
        }
        boolean started = SNSAuth.signIn(SNSPlatform.PLATFORM_ALIPAY3, (Activity) mContext, new SNSSignInListener() {
            @Override
            public void onSucceed(Activity activity, Fragment fragment, SNSSignInAccount account) {
                WVResult result = new WVResult();
                result.addData("authCode", account.token);
                result.addData("snsType", account.snsType);
                callback.success(result);
            }

            @Override
            public void onCancel(Activity activity, Fragment fragment, String snsType) {
                callback.error("HY_FAILED_CANCEL");
            }

            @Override
            public void onError(Activity activity, Fragment fragment, String snsType, int errorCode, String errorMessage) {
                WVResult result = new WVResult();
                result.addData("errorCode", String.valueOf(errorCode));
                result.addData("errorMessage", errorMessage);
                callback.error(result);
            }
        });
        if (!started) {
            callback.error(WVResult.RET_FAIL);
        }
        return true;
    }
}
