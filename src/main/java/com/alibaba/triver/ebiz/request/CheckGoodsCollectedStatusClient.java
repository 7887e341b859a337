/*
 * Reads from a successful response whether goods are collected, and returns null when that cannot
 * be determined.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public class CheckGoodsCollectedStatusClient extends AsyncRequestClient<CheckGoodsCollectedStatusParam, Boolean, Boolean> {

    public CheckGoodsCollectedStatusClient(CheckGoodsCollectedStatusParam param, CommonListener<Boolean, Boolean> commonListener) {
        super(param, commonListener);
    }

    @Override
    protected Boolean configSuccessResponse(byte[] bytes) {
        // An empty body and a parse error both give null.
        try { if (bytes == null || bytes.length == 0) {
            return null;
        }

            JSONObject result = JSON.parseObject(new String(bytes)).getJSONObject("data");
            // An absent or empty data object, such as {"data":{}}, gives null, which is distinct
            // from a false answer.
            if (result != null && !result.isEmpty()) {
                // Boolean.valueOf is true only for "true" in any letter case. So "TRUE" gives
                // true, while "1" or a missing isFav key gives false.
                return Boolean.valueOf(result.getString("isFav"));
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected Boolean configFailureResponse(byte[] bytes) {
        // Failure responses always carry null.
        return null;
    }
}
