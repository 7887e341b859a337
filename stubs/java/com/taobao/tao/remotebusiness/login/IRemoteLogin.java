/*
 * Stand-in for the mtop business layer's login hook (the real SDK is not served): the app's login
 * SDK implements it and RemoteLogin.setLoginImpl installs it on an Mtop instance; MtopBusiness asks
 * it to log in when the gateway answers that the session is invalid.
 */
package com.taobao.tao.remotebusiness.login;

public interface IRemoteLogin {

    void login(onLoginListener listener, boolean showLoginUI);

    boolean isSessionValid();

    boolean isLogining();

    LoginContext getLoginContext();
}
