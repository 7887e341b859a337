/*
 * Base for the bridge actions, giving them two shared helpers: lenient parsing of the JSON
 * parameter string and a uniform failure answer.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;

/**
 * Shared helpers of the bridge actions: parameter parsing and error answers.
 */
public abstract class BaseCnmJsApi implements CnmJsApi {

    protected JSONObject parseParams(String params) {
        // Null or blank params give an empty object, so actions can read keys without null checks.
        if (params == null || params.trim().length() == 0) {
            return new JSONObject();
        }
        try {
            JSONObject object = JSONObject.parseObject(params);
            return object == null ? new JSONObject() : object;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    protected void callbackError(WVCallBackContext callbackContext, String errorCode, String errorMessage) {
        // Every failure answer carries both errorCode and errorMessage, which stay null if the
        // caller passes null.
        WVResult result = new WVResult(WVResult.RET_FAIL);
        result.addData("errorCode", errorCode);
        result.addData("errorMessage", errorMessage);
        callbackContext.error(result);
    }
}
