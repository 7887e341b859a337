// Stand-in for the Triver SDK's asynchronous gateway request (outside SDK): sends the parameters
// through the INetworkProxy the container was given and hands the body to the subclass's parsers.
package com.alibaba.triver.kit.api.network;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

public abstract class AsyncRequestClient<P extends RequestParams, S, F> {
    protected final P requestParams;
    protected final CommonListener<S, F> listener;

    public AsyncRequestClient(P requestParams, CommonListener<S, F> listener) {
        this.requestParams = requestParams;
        this.listener = listener;
    }

    protected abstract S configSuccessResponse(byte[] bytes);

    protected abstract F configFailureResponse(byte[] bytes);

    public void executeAsync() {
        INetworkProxy proxy = RVProxy.get(INetworkProxy.class);
        if (proxy == null) {
            if (listener != null) {
                listener.onFailure("NO_NETWORK_PROXY", "network proxy is null", null);
            }
            return;
        }
        proxy.request(requestParams, new INetworkProxy.RequestListener() {
            @Override
            public void onSuccess(byte[] data) {
                if (listener != null) {
                    listener.onSuccess(configSuccessResponse(data));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage, configFailureResponse(null));
                }
            }
        });
    }
}
