/*
 * Callback pair that CNGLLoginManager.isValidLogin uses to report the result of a session check.
 */
package com.milavan.cntec.leader.module.login;

public interface CNGLonLoginListener {

    void onLoginSuccess();

    void onLoginFailed();

}
