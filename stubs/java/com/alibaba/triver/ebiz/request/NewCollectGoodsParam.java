// Stand-in for the Triver SDK's NewCollectGoodsParam (outside SDK; absent from the tree): request parameters of a
// shop gateway call.
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.RequestParams;

public class NewCollectGoodsParam extends RequestParams {
    public NewCollectGoodsParam(String api, String version) {
        super(api, version);
    }
}
