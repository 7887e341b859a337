/* Stand-in for the mtop business layer's login result listener (the real SDK is not served). */
package com.taobao.tao.remotebusiness.login;

public interface onLoginListener {

    void onLoginSuccess();

    void onLoginFail();

    void onLoginCancel();
}
