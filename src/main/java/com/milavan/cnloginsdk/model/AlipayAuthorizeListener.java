/*
 * Receives what AlipayAuthorizeHelper reports: success, user cancel, or an error code with its
 * text.
 */
package com.milavan.cnloginsdk.model;

public interface AlipayAuthorizeListener {
    void onSuccess(AlipayAuthorizeResult result);

    void onCancel();

    void onError(int errorCode, String alipayRetInfo);
}
