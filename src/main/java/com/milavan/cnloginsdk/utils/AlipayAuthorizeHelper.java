/*
 * Reads the configured Alipay credential, builds an authorisation URL with its appKey and runs
 * OpenAuthTask, which hands off to the Alipay app. Every path ends in exactly one listener call.
 * The task's result code picks which one: success with the auth code, cancel, or error with the
 * code and memo.
 */
package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.os.Bundle;

import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthPlatformConfig;
import com.alipay.sdk.app.OpenAuthTask;
import com.milavan.cnloginsdk.model.AlipayAuthorizeListener;
import com.milavan.cnloginsdk.model.AlipayAuthorizeResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay account authorisation through the Alipay app (OpenAuthTask) with the credentials
 * configured for "alipay" (CnmAuthConfig.initAlipayInfo).
 */
public class AlipayAuthorizeHelper {
    private static final String SCOPE = "auth_user";
    private static final String SCHEME = "cnloginsdkAlipayAuth";

    public static void notifyAlipayAuthorize(Activity activity, final AlipayAuthorizeListener listener) {
        final AppCredential credential = OauthPlatformConfig.getOauthConfig("alipay");
        // A missing credential or appKey fails at once with code -1, before Alipay is contacted,
        // so the listener still gets its single answer.
        if (credential == null || credential.appKey == null) {
            listener.onError(-1, "alipay not configured");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The query carries the app id, the fixed auth_user scope and a constant state.
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + credential.appKey
                + "&scope=" + SCOPE + "&state=init");
        new OpenAuthTask(activity).execute(SCHEME, OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String memo, Bundle bundle) {
                // Success needs code 9000 and a bundle. The auth code comes from the bundle, while
                // targetId comes from the configured credential rather than from Alipay. For
                // example, 9000 with a null bundle becomes onError(9000, memo), and 6001 becomes
                // onCancel.
                if (resultCode == 9000 && bundle != null) {
                    listener.onSuccess(new AlipayAuthorizeResult(bundle.getString("auth_code"), credential.targetId, SCOPE));
                } else if (resultCode == 6001) {
                    listener.onCancel();
                } else {
                    listener.onError(resultCode, memo);
                }
            }
        }, true);
    }
}
