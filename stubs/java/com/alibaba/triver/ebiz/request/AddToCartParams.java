// Stand-in for the Triver SDK's AddToCartParams (outside SDK; absent from the tree): request parameters of a
// shop gateway call.
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.RequestParams;

public class AddToCartParams extends RequestParams {
    public AddToCartParams(String api, String version) {
        super(api, version);
    }
}
