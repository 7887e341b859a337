// Stand-in for the Triver SDK's plugin download callback (outside SDK; absent from the tree).
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.models.PluginModel;

public interface InnerPluginDownloadCallback {
    void onSuccess(PluginModel pluginModel);

    void onFailed(PluginModel pluginModel, int code, String message);
}
