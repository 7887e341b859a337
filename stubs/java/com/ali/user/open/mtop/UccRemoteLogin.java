// Stand-in for the account-binding (UCC) SDK's gateway login hook (outside SDK, not served): the
// Taobao instance gets its session from the Havana login (login4android Login registers it); a
// login asked of this hook needs the platform's pages, so it fails.
package com.ali.user.open.mtop;

import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class UccRemoteLogin implements IRemoteLogin {
    private final String site;

    private UccRemoteLogin(String site) {
        this.site = site;
    }

    public static IRemoteLogin getUccLoginImplWithSite(String site) {
        return new UccRemoteLogin(site);
    }

    @Override
    public void login(onLoginListener listener, boolean showLoginUI) {
        if (listener != null) {
            listener.onLoginFail();
        }
    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public boolean isLogining() {
        return false;
    }

    @Override
    public LoginContext getLoginContext() {
        return new LoginContext();
    }
}
