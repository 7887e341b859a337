package com.milavan.cnloginsdk.customer.sdk.manager;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

/**
 * The gateway's login hook: a call whose session is missing or expired logs in through the SDK.
 * The constructor touches nothing, since the gateway is set up before the SDK.
 */
public class MtopLoginRemoteImpl implements IRemoteLogin {

    @Override
    public void login(onLoginListener listener, boolean showLoginUI) {
        // Before CnmcConfig.init there is no login to run (LoginManager needs the config).
        if (CnmcConfig.getConfigInfo() == null) {
            if (listener != null) {
                listener.onLoginFail();
            }
            return;
        }
        LoginManager.getInstance().login(listener, showLoginUI);
    }

    @Override
    public boolean isSessionValid() {
        SessionInfo sessionInfo = LoginInfoContainer.getSessionInfo();
        return sessionInfo != null && sessionInfo.checkSessionValid();
    }

    @Override
    public boolean isLogining() {
        return CnmcConfig.getConfigInfo() != null && LoginManager.getInstance().isLogin();
    }

    @Override
    public LoginContext getLoginContext() {
        LoginContext loginContext = new LoginContext();
        SessionInfo sessionInfo = LoginInfoContainer.getSessionInfo();
        if (sessionInfo != null) {
            loginContext.sid = sessionInfo.getSessionId();
            loginContext.userId = sessionInfo.getCnAccountId() == null ? null : String.valueOf(sessionInfo.getCnAccountId());
        }
        return loginContext;
    }
}
