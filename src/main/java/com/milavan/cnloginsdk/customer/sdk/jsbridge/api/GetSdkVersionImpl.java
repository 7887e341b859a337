/*
 * Replies to the bridge's version request with a success result whose "version" field is a fixed
 * string, kept equal to GetAppInfoImpl's sdkVersion; params and context are not read.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.customer.sdk.jsbridge.BaseCnmJsApi;

public class GetSdkVersionImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext callbackContext) {
        WVResult result = new WVResult(WVResult.SUCCESS);
        result.addData("version", "6.0.2.0");
        callbackContext.success(result);
    }
}
