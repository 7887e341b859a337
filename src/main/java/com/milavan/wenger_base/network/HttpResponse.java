/*
 * Holds the outcome of one request: isSuccess stays false unless the API reported success, and
 * Error carries just the code and message handed to the callback error hooks.
 */
package com.milavan.wenger_base.network;

/**
 * 网络请求响应数据
 *
 */

public class HttpResponse<T> {
    public boolean isSuccess = false;
    public String code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "HttpResponse{" +
                "isSuccess=" + isSuccess +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Error{
        public String code;
        public String msg;
    }
}
