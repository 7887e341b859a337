// Stand-in for the Ariver container's plugin package proxy (outside SDK).
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

public interface RVPluginResourceManager {
    boolean isAvailable(List<PluginModel> plugins);

    void downloadPlugins(List<PluginModel> plugins, PluginDownloadCallback callback);
}
