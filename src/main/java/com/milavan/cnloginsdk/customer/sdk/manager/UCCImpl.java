package com.milavan.cnloginsdk.customer.sdk.manager;

import android.app.Activity;

import com.ali.user.mobile.ucc.UccHelper;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;

import java.util.Map;

/**
 * The account-binding helper the Havana login screen uses for third-party (Taobao) login: it
 * runs the SDK's Taobao authorisation login.
 */
public class UCCImpl implements UccHelper {

    @Override
    public void uccOAuthLogin(Activity activity, String site, Map<String, String> params) {
        CnmSsoLogin.taobaoAuthLogin(activity, params);
    }
}
