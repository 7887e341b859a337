// Stand-in for the Havana login SDK's broadcast actions (outside SDK, not served); the intent
// action is the constant's name.
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGOUT,
    NOTIFY_USER_LOGIN,
    NOTIFY_CHANGE_MOBILE_SUCCESS,
    NOTIFY_CHANGE_PASSWORD_SUCCESS,
    NOTIFY_LOGIN_NETWORK_ERROR
}
