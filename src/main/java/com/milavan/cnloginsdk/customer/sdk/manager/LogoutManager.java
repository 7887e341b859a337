package com.milavan.cnloginsdk.customer.sdk.manager;

import android.content.Context;
import android.util.Log;

import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.taobao.login4android.Login;

/**
 * Ends the SDK session: the server is told first (the request goes with the session), then the
 * stored session and refresh token, the Mtop session, the WebView cookies
 * and the in-progress flag; then the logout notice. The Havana session is ended too unless the
 * logout came from Havana itself.
 */
public class LogoutManager {

    public static void logout(Context context) {
        Log.i("cnm_login", "logout");
        CnMemberServices.getLoginService().logout(null);
        clearLocalSession(context);
        Login.logout();
        if (CnmcConfig.getConfigInfo() != null) {
            SendBroadcastHelper.getInstance().senLogoutBroadcast();
        }
    }

    /**
     * Ends the Havana session only.
     */
    public static void logoutHavana(CnLogoutCallback<Boolean> callback) {
        Login.logout();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * For a logout Havana reported: the SDK session ends, Havana is left alone.
     */
    public static void logoutWithNoLogoutHavana(CnLogoutCallback<Boolean> callback) {
        Log.i("cnm_login", "logoutWithNoLogoutHavana");
        clearLocalSession(Login.getApplicationContext());
        SendBroadcastHelper.getInstance().senLogoutBroadcast();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * Before CnmcConfig.init only the stored session exists (LoginManager needs the config).
     */
    private static void clearLocalSession(Context context) {
        LoginInfoContainer.clear();
        CNSessionManager.getInstance().clear();
        if (CnmcConfig.getConfigInfo() != null) {
            LoginManager.getInstance().initLogin(null);
            LoginManager.getInstance().resetIsLogin();
        }
    }
}
