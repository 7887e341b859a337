// Stand-in for the Triver SDK's FavorShopParam (outside SDK; absent from the tree): request parameters of a
// shop gateway call.
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.RequestParams;

public class FavorShopParam extends RequestParams {
    public FavorShopParam(String api, String version) {
        super(api, version);
    }
}
