/*
 * Dispatches three bridge actions, and each answers the page at once. login and logout report
 * success right after they start, not when they finish. isLogin returns the current session
 * validity as data. Unknown actions return false, so the bridge treats them as not handled.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;

/**
 * Legacy JS bridge "CnMemberLogin": login (opens the login), logout, isLogin.
 */
public class CnMemberLoginPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        switch (action) {
            case "login":
                CnmcLogin.login();
                callback.success();
                return true;
            case "logout":
                // A null callback is passed, so the page's answer does not wait for logout to
                // complete.
                CNLoginManager.logout(null);
                callback.success();
                return true;
            case "isLogin":
                WVResult result = new WVResult(WVResult.SUCCESS);
                result.addData("isLogin", CnmcLogin.checkSessionValid());
                callback.success(result);
                return true;
            default:
                return false;
        }
    }
}
