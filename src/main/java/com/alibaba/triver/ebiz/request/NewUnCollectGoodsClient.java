/*
 * Passes the "data" object of a successful uncollect-goods response through unchanged. Unlike
 * UnCollectGoodsClient, it does not reduce that object to true.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public class NewUnCollectGoodsClient extends AsyncRequestClient<NewUnCollectGoodsParam, JSONObject, Boolean> {

    public NewUnCollectGoodsClient(NewUnCollectGoodsParam param, CommonListener<JSONObject, Boolean> commonListener) {
        super(param, commonListener);
    }

    @Override
    protected JSONObject configSuccessResponse(byte[] bytes) {
        try{
            // An empty or missing body gives null. A parsed body without "data" also gives null,
            // for example {"ret":[]}.
            if(bytes != null && bytes.length != 0){
                return JSON.parseObject(new String(bytes)).getJSONObject("data");
            }
            else {
                return null;
            }
        } catch (Exception e) {
            // A parse failure is logged with its stack trace under the "AriverTriver" tag and then
            // treated like an empty body.
            RVLogger.e("AriverTriver","NewUnCollectGoodsClient",e);
            return null;
        }
    }

    @Override
    protected Boolean configFailureResponse(byte[] bytes) {
        // Failure responses always carry null.
        return null;
    }
}
