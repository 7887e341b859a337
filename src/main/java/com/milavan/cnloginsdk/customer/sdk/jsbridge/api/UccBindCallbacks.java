/*
 * Builds the callback that the bridge's account-binding calls pass to the SDK, turning the flow's
 * success or failure into a WVResult answered on the same bridge context.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.ali.user.open.ucc.UccCallback;

import java.util.Map;

/**
 * Answers a bridge call with the outcome of an account-binding SDK flow: success with the
 * flow's result fields, or its error code and message.
 */
class UccBindCallbacks {

    static UccCallback answer(final WVCallBackContext callbackContext) {
        return new UccCallback() {
            @Override
            public void onSuccess(String site, Map<String, Object> result) {
                WVResult wvResult = new WVResult(WVResult.SUCCESS);
                wvResult.addData("site", site);
                // A null result still answers success, carrying only the site.
                if (result != null) {
                    for (Map.Entry<String, Object> entry : result.entrySet()) {
                        wvResult.addData(entry.getKey(), entry.getValue());
                    }
                }
                callbackContext.success(wvResult);
            }

            @Override
            public void onFail(String site, int code, String message) {
                WVResult wvResult = new WVResult(WVResult.RET_FAIL);
                wvResult.addData("site", site);
                // The numeric code is sent as text, e.g. 17 becomes "17".
                wvResult.addData("errorCode", String.valueOf(code));
                wvResult.addData("errorMessage", message);
                // Failure goes through error(), so the page's failure handler receives it, with
                // site, code and message.
                callbackContext.error(wvResult);
            }
        };
    }
}
