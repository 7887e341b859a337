/* Stand-in for the SNS sign-in SDK (not served). A registry: init creates, for the pay app, the
 * sign-in helper the app bundles (alipay3.Alipay3SignInHelper) with its configuration; signIn and
 * onActivityResult hand on to that helper. */
package com.taobao.android.sns4android;

import android.app.Activity;
import android.content.Intent;

import com.taobao.android.sns4android.alipay3.Alipay3SignInHelper;

import java.util.EnumMap;
import java.util.Map;

public class SNSAuth {

    private static final Map<SNSPlatform, SNSSignInAbstractHelper> HELPERS = new EnumMap<>(SNSPlatform.class);

    public static synchronized void init(SNSConfig config) {
        if (config.platform == SNSPlatform.PLATFORM_ALIPAY3) {
            HELPERS.put(config.platform, Alipay3SignInHelper.create(config));
        }
    }

    public static void init(SNSPlatform platform, String appId, String pid, String targetId) {
        SNSConfig config = new SNSConfig();
        config.platform = platform;
        config.app_id = appId;
        config.pid = pid;
        config.target_id = targetId;
        init(config);
    }

    /** Starts the platform's sign-in; false when no helper was set up for it. */
    public static synchronized boolean signIn(SNSPlatform platform, Activity activity, SNSSignInListener listener) {
        SNSSignInAbstractHelper helper = HELPERS.get(platform);
        if (helper == null) {
            return false;
        }
        helper.setSNSSignInListener(listener);
        helper.signIn(activity);
        return true;
    }

    public static synchronized void onActivityResult(SNSPlatform platform, int requestCode, int resultCode, Intent data) {
        SNSSignInAbstractHelper helper = HELPERS.get(platform);
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
