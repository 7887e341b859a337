/*
 * Returns the "data" object of a favor-shop response re-serialized as a JSON string, or null when
 * there is no body, no data, or the parse fails.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public class FavorShopClient extends AsyncRequestClient<FavorShopParam, String, String> {

    public FavorShopClient(FavorShopParam favorShopRequest, CommonListener<String, String> commonListener) {
        super(favorShopRequest, commonListener);
    }

    @Override
    protected String configSuccessResponse(byte[] bytes) {
        try {
            if (bytes == null || bytes.length == 0) {
                return null;
            }

            // Decodes the bytes with the platform default charset. A body that is not JSON throws
            // and is caught below as null.
            JSONObject result = JSON.parseObject(new String(bytes)).getJSONObject("data");
            if ( result == null) {
                return null;
            } else {
                // fastjson's toString produces JSON text, so {"data":{}} returns the string "{}"
                // and the listener receives a string, not an object.
                return result.toString();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected String configFailureResponse(byte[] bytes) {
        // Failure responses always carry null.
        return null;
    }
}
