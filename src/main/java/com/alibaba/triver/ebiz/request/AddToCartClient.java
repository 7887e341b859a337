/*
 * Turns a successful add-to-cart response body into the JSON object under its "data" key. The
 * failure side of the client always yields null.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public class AddToCartClient extends AsyncRequestClient<AddToCartParams, JSONObject, String> {

    public AddToCartClient(AddToCartParams addToCartRequest, CommonListener<JSONObject, String> commonListener) {
        super(addToCartRequest, commonListener);
    }

    @Override
    protected JSONObject configSuccessResponse(byte[] bytes) {
        try {
            // An empty or missing body gives null before any parsing is attempted.
            if (bytes == null || bytes.length == 0 ) {
                return null;
            }
            // Decodes the bytes with the platform default charset. A body without "data" gives
            // null. A body of literally null parses to null, and the resulting
            // NullPointerException is caught below, so it also yields null.
            return JSON.parseObject(new String(bytes)).getJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected String configFailureResponse(byte[] bytes) {
        // The String failure type is never filled from the body.
        return null;
    }
}
