// Stand-in for the Ariver container's app-info update callback (outside SDK).
package com.alibaba.ariver.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.List;

public interface UpdateAppCallback {
    void onSuccess(List<AppModel> appInfos);

    void onError(UpdateAppException e);
}
