/*
 * Turns the bridge call's params into string extras and hands them, with the configured site, to
 * the account-binding SDK's OAuth login; the shared callback answers the page.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccService;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.BaseCnmJsApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Taobao authorisation through the account-binding SDK; the page gets the flow's result (auth code).
 */
public class TaobaoOauthImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext callbackContext) {
        // The SDK call takes an Activity, so any other context is refused.
        if (!(context instanceof Activity)) {
            callbackError(callbackContext, "CNM_PARAM_INVALID", "no activity");
            return;
        }
        Map<String, String> extParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : parseParams(params).entrySet()) {
            // Each value becomes its toString(), e.g. the number 5 becomes "5"; null stays null.
            extParams.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
        }
        AliMemberSDK.getService(UccService.class).uccOAuthLogin((Activity) context, customSite(), extParams,
                UccBindCallbacks.answer(callbackContext));
    }

    private static String customSite() {
        // Without config the site falls back to "taobao"; with config the configured custom site
        // is used as is, even when null.
        return CnmcConfig.getConfigInfo() == null ? "taobao" : CnmcConfig.getConfigInfo().getCustomSite();
    }
}
