/*
 * Reports a successful uncollect-goods response as true when it carries a "data" object, and as
 * null otherwise; it never yields false.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public class UnCollectGoodsClient extends AsyncRequestClient<UnCollectGoodsParam, Boolean, Boolean> {

    public UnCollectGoodsClient(UnCollectGoodsParam param, CommonListener<Boolean, Boolean> commonListener) {
        super(param, commonListener);
    }

    @Override
    protected Boolean configSuccessResponse(byte[] bytes) {
        try {
            if (bytes == null || bytes.length == 0 ) {
                return null;
            }

            // Any data object, even {}, counts as success because its contents are not read. A
            // body that has no data gives null.
            JSONObject result = JSON.parseObject(new String(bytes)).getJSONObject("data");
            if ( result == null) {
                return null;
            } else {
                return true;
            }
        } catch (Exception e) {
            // A non-JSON body throws inside parseObject and ends up here as null.
            return null;
        }
    }

    @Override
    protected Boolean configFailureResponse(byte[] bytes) {
        // Failure responses always carry null.
        return null;
    }
}
