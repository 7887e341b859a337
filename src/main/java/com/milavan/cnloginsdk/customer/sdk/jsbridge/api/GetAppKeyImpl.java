/*
 * Bridge action that always answers success with the app key of the configured app provider. With
 * no config, no provider or a null key, it answers appKey "" instead of an error.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.BaseCnmJsApi;

/**
 * Answers {appKey}; "" when the provider has none.
 */
public class GetAppKeyImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext callbackContext) {
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo() == null ? null : CnmcConfig.getConfigInfo().getAppProvider();
        String appKey = appProvider == null ? null : appProvider.getAppkey();
        WVResult result = new WVResult(WVResult.SUCCESS);
        result.addData("appKey", appKey == null ? "" : appKey);
        callbackContext.success(result);
    }
}
