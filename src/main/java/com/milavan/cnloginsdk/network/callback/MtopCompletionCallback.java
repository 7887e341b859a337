/*
 * Receives a gateway answer as strings; CnJsBridgeMtopSendService passes three nulls for unusable
 * input.
 */
package com.milavan.cnloginsdk.network.callback;

public interface MtopCompletionCallback {
    void onCompletion(String code, String msg, String data);
}
