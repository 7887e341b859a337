package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * Actions of the SDK's local broadcasts; the action string is the constant's name.
 */
public enum CnmNotificationEnum {
    CNM_NOTIFY_LOGIN_SUCCESS,
    CNM_NOTIFY_AUTO_LOGIN_SUCCESS,
    CNM_NOTIFY_SWITCH_EMPLOYEE_SUCCESS,
    CNM_NOTIFY_LOGIN_FAILED,
    CNM_NOTIFY_LOGIN_CANCEL,
    CNM_NOTIFY_LOGOUT,
    CNM_NOTIFY_ACCOUNT_DELETE,
    CNM_NOTIFY_REFRESH_COOKIE,
    CNM_OPEN_LOGIN_PAGE,
    CNM_NOTIFY_MOBILE_MODIFY_SUCCESS,
    CNM_NOTIFY_AVATAR_MODIFY_SUCCESS,
    CNM_NOTIFY_MODIFY_LANGUAGE;

    /**
     * Null for an unknown or null name.
     */
    public static CnmNotificationEnum getByName(String name) {
        if (name == null) {
            return null;
        }
        for (CnmNotificationEnum value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
