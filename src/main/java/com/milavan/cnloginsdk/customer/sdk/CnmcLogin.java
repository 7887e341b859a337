package com.milavan.cnloginsdk.customer.sdk;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.sdk.manager.LogoutManager;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

/**
 * Public login entry of the member SDK for the app.
 */
public class CnmcLogin {

    public static void login() {
        LoginManager.getInstance().login();
    }

    /**
     * Same check as LoginManager.checkSessionValid, made on the stored session so that it also
     * answers before the SDK is set up.
     */
    public static boolean checkSessionValid() {
        SessionInfo sessionInfo = LoginInfoContainer.getSessionInfo();
        return sessionInfo != null && sessionInfo.checkSessionValid();
    }

    public static void logout() {
        LogoutManager.logout(CnmcConfig.getConfigInfo() == null ? null : CnmcConfig.getConfigInfo().getContext());
    }
}
