// Stand-in for the Triver SDK's CheckShopFavoredStatusParam (outside SDK; absent from the tree): request parameters of a
// shop gateway call.
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.RequestParams;

public class CheckShopFavoredStatusParam extends RequestParams {
    public CheckShopFavoredStatusParam(String api, String version) {
        super(api, version);
    }
}
