package com.milavan.cnloginsdk.customer.sdk;

import android.app.Activity;
import android.util.Log;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfigInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Taobao authorisation login: the account-binding SDK runs the Taobao authorisation (H5 only with
 * h5Only=1) on the configured custom site. On success it leaves a Havana session and Havana
 * announces the login; the login observer screen then trades it for an SDK session through the
 * login filter. A failure is announced as a failed login.
 */
public class CnmSsoLogin {

    public static void taobaoAuthLogin(final Activity activity, Map<String, String> params) {
        CnmcConfigInfo configInfo = CnmcConfig.getConfigInfo();
        String site = configInfo == null ? "taobao" : configInfo.getCustomSite();
        Map<String, String> uccParams = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        AliMemberSDK.getService(UccService.class).trustLogin(activity, site, uccParams, new UccCallback() {
            @Override
            public void onSuccess(String site, Map<String, Object> result) {
                Log.i("cnm_login", "taobaoAuthLogin|success|" + site);
            }

            @Override
            public void onFail(String site, int code, String message) {
                Log.i("cnm_login", "taobaoAuthLogin|fail|" + code);
                SendBroadcastHelper.getInstance().sendLoginFailedBroadcast(String.valueOf(code), message);
            }
        });
    }
}
