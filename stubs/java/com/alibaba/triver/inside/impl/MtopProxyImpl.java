// Stand-in for the Triver SDK's network proxy (outside SDK): a mini app's request through the
// app's gateway client (mtopsdk), on the instance getMtopInstance gives.
package com.alibaba.triver.inside.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopProxyImpl implements INetworkProxy {
    protected Mtop getMtopInstance(String key, RequestParams requestParams) {
        return Mtop.instance(key, Triver.getApplication());
    }

    @Override
    public void request(RequestParams params, final RequestListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(params.api);
        request.setVersion(params.version);
        request.setData(JSON.toJSONString(params.data));
        request.setNeedSession(params.needLogin);
        MtopBusiness.build(getMtopInstance(params.mtopInstanceId, params), request)
                .registerListener(new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                        listener.onSuccess(response.getBytedata());
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object context) {
                        listener.onFailure(response.getRetCode(), response.getRetMsg());
                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object context) {
                        listener.onFailure(response.getRetCode(), response.getRetMsg());
                    }
                })
                .startRequest();
    }
}
