/*
 * Two-way result of a logout: a typed result on success, or an int code with a message.
 */
package com.milavan.cnloginsdk.network.callback;

public interface CnLogoutCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
