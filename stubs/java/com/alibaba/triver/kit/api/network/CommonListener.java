// Stand-in for the Triver SDK's request listener (outside SDK).
package com.alibaba.triver.kit.api.network;

public interface CommonListener<S, F> {
    void onSuccess(S success);

    void onFailure(String errorCode, String errorMsg, F failure);
}
