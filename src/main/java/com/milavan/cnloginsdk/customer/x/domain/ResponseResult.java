/*
 * Result wrapper built only through its factories: success carries data, failure carries an error
 * code and message, the enum overload reading both from an error enum.
 */
package com.milavan.cnloginsdk.customer.x.domain;

import com.milavan.cnloginsdk.customer.x.enums.CommonErrorEnum;

/**
 * Outcome of one server call: data on success, else the server's (or a local) error code with
 * its message.
 */
public class ResponseResult<T> {
    private boolean success;
    private T data;
    private String errorCode;
    private String errorMessage;
    /**
     * Starts as the error message on failure and can be replaced by setMessage without changing
     * errorMessage.
     */
    private String message;

    public static <T> ResponseResult<T> success(T data) {
        ResponseResult<T> result = new ResponseResult<>();
        // A success has null errorCode and errorMessage; data may itself be null, so callers check
        // it too.
        result.success = true;
        result.data = data;
        return result;
    }

    /**
     * Lets a fixed local error enum produce the same shape as a server error.
     */
    public static <T> ResponseResult<T> failure(CommonErrorEnum errorEnum) {
        return failure(errorEnum.getErrorCode(), errorEnum.getErrorMessage());
    }

    public static <T> ResponseResult<T> failure(String errorCode, String errorMessage) {
        ResponseResult<T> result = new ResponseResult<>();
        result.success = false;
        result.errorCode = errorCode;
        result.errorMessage = errorMessage;
        result.message = errorMessage;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResponseResult{success=" + success + ", errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", data=" + data + "}";
    }
}
