/*
 * Bridge action that sends the success answer first and then finishes the page's Activity. With a
 * non-Activity context only the answer is sent.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.customer.sdk.jsbridge.BaseCnmJsApi;

/**
 * Answers success, then closes the page's Activity.
 */
public class CloseWebViewPageImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext callbackContext) {
        callbackContext.success(new WVResult(WVResult.SUCCESS));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
