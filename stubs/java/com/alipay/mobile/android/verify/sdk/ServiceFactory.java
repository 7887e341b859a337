/* Stand-in for the pay app's identity-verification SDK (not served). The verification itself runs in
 * the pay app (a host): startService hands the certify URL to it with a VIEW intent and answers 9001
 * (waiting for the pay app, whose return link then reaches the app); without a screen to start from
 * it answers 6002. */
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    public static ServiceFactory build() {
        return INSTANCE;
    }

    /** The business code the server's certify request is made for. */
    public String getBizCode(Context context) {
        return "FACE_SDK";
    }

    public void startService(Activity activity, JSONObject params, ICallback callback) {
        Map<String, String> result = new HashMap<>();
        String url = params == null ? null : params.getString("url");
        if (activity == null || url == null || url.isEmpty()) {
            result.put("resultStatus", "6002");
            callback.onResponse(result);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(url)));
        activity.startActivity(intent);
        result.put("resultStatus", "9001");
        callback.onResponse(result);
    }
}
