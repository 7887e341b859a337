/*
 * Outcome of one post-login handler, reported back to the manager.
 */
package com.milavan.cnloginsdk.customer.sdk.manager;

public interface LoginPostHandlerSpiCallback {
    void onSuccess();

    void onFail(String errorCode, String msg);
}
