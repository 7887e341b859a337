/* Stand-in for the pay app's identity-verification SDK (not served): the result callback. */
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> callbackInfo);
}
