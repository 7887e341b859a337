/*
 * Reads from a successful response whether a shop is followed, and returns null when that cannot
 * be determined.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public class CheckShopFavoredStatusClient extends AsyncRequestClient<CheckShopFavoredStatusParam, Boolean, Boolean> {

    public CheckShopFavoredStatusClient(CheckShopFavoredStatusParam param, CommonListener<Boolean, Boolean> commonListener) {
        super(param, commonListener);
    }

    @Override
    protected Boolean configSuccessResponse(byte[] bytes) {
        try {
            // An empty body and a parse error both give null.
            if (bytes == null || bytes.length == 0) {
                return null;
            }

            JSONObject result = JSON.parseObject(new String(bytes)).getJSONObject("data");
            // An absent or empty data object, such as {"data":{}}, gives null rather than false.
            if (result != null && !result.isEmpty()) {
                // Boolean.valueOf is true only for "true" in any letter case. So
                // {"data":{"follow":"true"}} gives true, while "yes" or a missing follow key gives
                // false.
                return Boolean.valueOf(result.getString("follow"));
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
