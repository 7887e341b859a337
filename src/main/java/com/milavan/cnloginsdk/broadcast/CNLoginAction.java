package com.milavan.cnloginsdk.broadcast;

/**
 * Broadcast actions of the legacy SDK generation.
 */
public enum CNLoginAction {
    CN_NOTIFY_LOGIN_SUCCESS,
    CN_NOTIFY_LOGIN_FAILED,
    CN_NOTIFY_LOGIN_CANCEL,
    CN_NOTIFY_LOGOUT,
    CN_ACCOUNT_DELETE,
    CN_NOTIFY_LOGIN_PRECHECK_ERROR
}
