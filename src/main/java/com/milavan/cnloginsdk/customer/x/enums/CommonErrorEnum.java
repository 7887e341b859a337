/*
 * Each constant pairs a fixed code string, every one prefixed CNM_LOCAL_ERROR, with a Chinese
 * message meant for display. Both values are final and set once by the constructor.
 */
package com.milavan.cnloginsdk.customer.x.enums;

/**
 * Errors the SDK raises itself, before or instead of a server answer.
 */
public enum CommonErrorEnum {
    PARAM_EMPTY("CNM_LOCAL_ERROR_PARAM_EMPTY", "参数为空"),
    NETWORK_ERROR("CNM_LOCAL_ERROR_NETWORK", "网络异常，请稍后重试"),
    SYSTEM_ERROR("CNM_LOCAL_ERROR_SYSTEM", "系统繁忙，请稍后重试"),
    NOT_LOGIN("CNM_LOCAL_ERROR_NOT_LOGIN", "未登录");

    /**
     * Callers match on this code; the message can be shown as is.
     */
    private final String errorCode;
    private final String errorMessage;

    CommonErrorEnum(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
