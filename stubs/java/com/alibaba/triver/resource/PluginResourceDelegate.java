// Stand-in for the Triver SDK's plugin package delegate (outside SDK; absent from the tree).
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PluginResourceDelegate {
    boolean isAvailable(AppModel appModel, PluginModel pluginModel);

    String downloadApp(AppModel appModel, PluginModel pluginModel);

    String downloadAppAsync(AppModel appModel, PluginModel pluginModel, InnerPluginDownloadCallback callback);

    String getInstallPath(AppModel appModel, PluginModel pluginModel);
}
