/*
 * Relays a web page's account-deleted notice to native listeners as a broadcast and answers
 * success at once. It then closes the page if the JSON params carry needClosePage set to true.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.BaseCnmJsApi;

import mtopsdk.common.util.StringUtils;

public class NotifyAccountDeleteImpl extends BaseCnmJsApi {
    private static final String NEED_CLOSE_PAGE = "needClosePage";
    @Override
    public void execute(String params, Context context, WVCallBackContext callbackContext) {
        SendBroadcastHelper.getInstance().sendAccountDeleteBroadcast();
        WVResult result = new WVResult(WVResult.SUCCESS);
        // Success is sent before params are parsed, so the page gets its reply even if the close
        // step follows. Blank params just skip the close.
        callbackContext.success(result);

        if(StringUtils.isNotBlank(params)){
            JSONObject paramJson = JSONObject.parseObject(params);
            if(paramJson != null){
                Boolean needCloseWebkitPage = paramJson.getBoolean(NEED_CLOSE_PAGE);
                if(needCloseWebkitPage != null && needCloseWebkitPage){
                    // Only an Activity context is finished; any other context leaves the page
                    // open. {"needClosePage":true} closes it, while false or a missing key does
                    // not.
                    if(context instanceof Activity){
                        ((Activity) context).finish();
                    }
                }
            }

        }
    }
}
