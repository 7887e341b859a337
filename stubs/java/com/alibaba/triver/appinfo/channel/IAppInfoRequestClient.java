// Stand-in for the Triver SDK's app-info request client (outside SDK; absent from the tree).
package com.alibaba.triver.appinfo.channel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.appinfo.core.AppRequestParams;
import com.alibaba.triver.kit.api.network.CommonResponse;

import java.util.List;

public interface IAppInfoRequestClient {
    CommonResponse<List<TriverAppModel>, JSONObject> requestAppInfo(AppRequestParams params);

    void setRequestInfo(RouterConfigModel.ChannelModel channel);

    RouterConfigModel.GuardConfig getGuardConfig();
}
