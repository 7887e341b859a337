// Stand-in for the Triver SDK's network (gateway) proxy interface (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.triver.kit.api.model.RequestParams;

public interface INetworkProxy {
    void request(RequestParams params, RequestListener listener);

    interface RequestListener {
        void onSuccess(byte[] data);

        void onFailure(String errorCode, String errorMessage);
    }
}
