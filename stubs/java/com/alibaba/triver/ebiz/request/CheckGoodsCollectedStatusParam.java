// Stand-in for the Triver SDK's CheckGoodsCollectedStatusParam (outside SDK; absent from the tree): request parameters of a
// shop gateway call.
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.RequestParams;

public class CheckGoodsCollectedStatusParam extends RequestParams {
    public CheckGoodsCollectedStatusParam(String api, String version) {
        super(api, version);
    }
}
