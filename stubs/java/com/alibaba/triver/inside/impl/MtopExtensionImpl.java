// Stand-in for the Triver SDK's gateway proxy (outside SDK): sends a mini app's gateway call
// through the app's gateway client (mtopsdk), on the instance getMtopInstance gives.
package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.app.api.mtop.IMtopProxy;
import com.alibaba.ariver.app.api.mtop.SendMtopParams;
import com.alibaba.ariver.app.api.mtop.SendMtopResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.Triver;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopExtensionImpl implements IMtopProxy {
    protected Mtop getMtopInstance(String mtopInstanceId, SendMtopParams sendMtopParams) {
        return Mtop.instance(mtopInstanceId, Triver.getApplication());
    }

    @Override
    public void requestInnerAsync(SendMtopParams params, final Callback callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(params.api);
        request.setVersion(params.v);
        request.setData(JSON.toJSONString(params.data));
        request.setNeedSession(params.needLogin);
        MtopBusiness.build(getMtopInstance(params.mtopInstanceId, params), request)
                .registerListener(new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                        callback.onResult(new SendMtopResponse(true, response.getBytedata(), null, null));
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object context) {
                        callback.onResult(new SendMtopResponse(false, null, response.getRetCode(), response.getRetMsg()));
                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object context) {
                        callback.onResult(new SendMtopResponse(false, null, response.getRetCode(), response.getRetMsg()));
                    }
                })
                .startRequest();
    }
}
