/*
 * Callback for a registration attempt: success brings the device id and its auth token, failure
 * brings a message.
 */
package com.milavan.wenger_init.manager;

public interface OnRegisterListener {
    void onSuccess(String deviceId, String authToken);

    void onError(String errorMsg);
}
