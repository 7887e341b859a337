package com.milavan.cnloginsdk.customer.sdk.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * One action of the "CnMemberSdk" JS bridge; it must answer the callback.
 */
public interface CnmJsApi {
    void execute(String params, Context context, WVCallBackContext callbackContext);
}
