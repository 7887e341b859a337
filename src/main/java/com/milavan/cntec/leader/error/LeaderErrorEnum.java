/*
 * Pairs each app error with a string code and a message; UnSupportedState gives code "1001" and
 * message "unsupported state".
 */
package com.milavan.cntec.leader.error;

/**
 * The app's error codes, each with its message.
 */
public enum LeaderErrorEnum {

    UnSupportedState("1001", "unsupported state");

    private final String errorCode;

    private final String errorMessage;

    /**
     * Both values are final, fixed per constant.
     */
    LeaderErrorEnum(String errorCode, String errorMessage) {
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
